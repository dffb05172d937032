/*
 * A singleton that holds a splash ad's card view and shows it over an activity. prepare stores the
 * CSJSplashAd, the card view and a callback, and registers a listener. show wraps the card in a
 * FrameLayout on the activity's decor view and rebinds the listener to that activity. When the
 * card is reported ready, the listener marks it shown and attaches it again through restore. On
 * close, the listener removes the card, calls onClose and clears the stored references.
 */
package com.fenvezo.polyunion;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvezo.polyunion.listener.Callback;
import com.fenvezo.polyunion.util.UIUtils;
import com.bytedance.sdk.openadsdk.CSJSplashAd;

import java.lang.ref.SoftReference;

public class SplashAdManager {
    final boolean keepOnReturn = true;
    final boolean useCache = false;
    final boolean closeOnClick = true;
    /**
     * The ad, the callback and, inside the listener, the activity are held by soft references, so
     * they may be reclaimed under memory pressure; each use checks for null.
     */
    private SoftReference<CSJSplashAd> splashAdRef;
    private View cardView;
    private ViewGroup container;
    private static volatile SplashAdManager instance;
    private SplashCardListenerImpl listener;
    private SoftReference<Callback> callbackRef;
    private boolean shown = false;

    //curView -> top content view
    private ViewGroup attachToGroup(View cardView, ViewGroup curView, Activity activity) {
        // onStart fires before any view work, every time the card is attached, including
        // reattachment by restore.
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().onStart();
        }

        // A view can have only one parent, so the card is detached from any earlier one before it
        // is wrapped in a new full-size FrameLayout.
        UIUtils.removeFromParent(cardView);
        FrameLayout frameLayout = new FrameLayout(cardView.getContext());
        frameLayout.addView(cardView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        curView.addView(frameLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        showCardView(curView, activity);

        return frameLayout;
    }


    private void clearRefs() {
        splashAdRef = null;
        cardView = null;
        container = null;
        shown = false;
    }

    public static SplashAdManager getInstance() {
        if (instance == null) {
            synchronized (SplashAdManager.class) {
                if (instance == null) {
                    instance = new SplashAdManager();
                }
            }
        }
        return instance;
    }

    private CSJSplashAd getSplashAd() {
        if (splashAdRef != null) {
            return splashAdRef.get();
        } else {
            return null;
        }
    }

    public void prepare(final Activity activity, CSJSplashAd splashAd, View cardView, Callback callback) {
        // The shown flag and container are reset on every call, even when a null argument stops
        // anything else from being stored.
        shown = false;
        container = null;
        if (activity == null || splashAd == null || cardView == null) return;

        splashAdRef = new SoftReference<CSJSplashAd>(splashAd);

        this.cardView = cardView;
        callbackRef = new SoftReference<>(callback);
        listener = new SplashCardListenerImpl(activity, callbackRef.get());
        splashAd.setSplashCardListener(listener);
    }


    public boolean isShown() {
        if (shown) return true;
        else return false;
    }

    private void showCardView(ViewGroup curView, Activity activity) {
        CSJSplashAd splashAd = SplashAdManager.getInstance().getSplashAd();
        if (splashAd != null) {
            splashAd.showSplashCardView(curView, activity);
        }
    }

    private void attachCard(View cardView, ViewGroup curView, Activity activity) {

        container = attachToGroup(cardView, curView, activity);

    }

    private void setShown(boolean shown) {
        this.shown = shown;
    }

    public void show(final Activity activity, Callback callback) {
        if (activity == null) return;
        if (splashAdRef == null) return;
        if (splashAdRef.get() == null) return;
        if (cardView == null) return;

        attachCard(cardView, (ViewGroup) activity.getWindow().getDecorView(), activity);

        if (container != null) {
            // Suppresses the activity transition animation once the card has been attached.
            activity.overridePendingTransition(0, 0);
        }

        CSJSplashAd splashAd = SplashAdManager.getInstance().getSplashAd();
        // This listener replaces the one from prepare, so click and close events reach this call's
        // callback. It also receives the container, which onSplashCardClose removes.
        listener = new SplashCardListenerImpl(activity, callback);
        listener.setCardView(container);

        if (splashAd != null) {
            splashAd.setSplashCardListener(listener);
        }
    }

    private void restore(Activity activity) {
        // Does nothing until the card is marked shown. It then reattaches the card, which builds a
        // new container, and points the listener at that container.
        if (!isShown()) return;

        if (activity == null) return;
        if (splashAdRef == null) return;
        if (cardView == null) return;

        attachCard(cardView, (ViewGroup) activity.getWindow().getDecorView(), activity);

        if (listener != null) {
            listener.setCardView(container);
        }
    }

    private static class SplashCardListenerImpl implements CSJSplashAd.SplashCardListener {
        private final SoftReference<Activity> activityRef;
        private final SoftReference<Callback> callbackRef;
        private SoftReference<View> cardViewRef;

        public SplashCardListenerImpl(Activity activity, Callback callback) {
            activityRef = new SoftReference<>(activity);
            callbackRef = new SoftReference<>(callback);
        }

        public void setCardView(View cardView) {
            cardViewRef = new SoftReference<View>(cardView);
        }


        @Override
        public void onSplashCardClick() {
            if (callbackRef.get() != null) {
                callbackRef.get().onSplashCardClick();
            }
        }

        @Override
        public void onSplashCardClose() {
            // Hides and detaches the container given through setCardView. clearRefs then drops the
            // ad, card and container and resets the flag, so show returns early until prepare runs
            // again.
            if (cardViewRef != null && cardViewRef.get() != null) {
                cardViewRef.get().setVisibility(View.GONE);
                UIUtils.removeFromParent(cardViewRef.get());
            }
            if (callbackRef.get() != null) {
                callbackRef.get().onClose();
            }

            SplashAdManager.getInstance().clearRefs();
        }

        @Override
        public void onSplashCardReadyToShow(CSJSplashAd ad) {
            // The flag is set just before the check, so restore passes its shown test here; a
            // reclaimed activity still makes restore return early.
            SplashAdManager.getInstance().setShown(true);

            if (SplashAdManager.getInstance().isShown()) {
                SplashAdManager.getInstance().restore(activityRef.get());
            }
        }
    }
}
