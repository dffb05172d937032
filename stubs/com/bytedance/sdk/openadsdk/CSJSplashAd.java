/*
 * Stand-in for the CSJ (Toutiao) ad SDK's splash ad, com.bytedance.sdk.openadsdk.CSJSplashAd. Its view
 * shows the title: attached to a window it shows, a click on it is a click, its "×" skips it (close
 * type 1) and it ends by itself after AdStandIn.SPLASH_MS (close type 2). When a splash card listener
 * is set, the ad offers its card as it closes; shown, the same view is the card, whose "×" closes it.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import stubads.AdStandIn;

public class CSJSplashAd {
    private final Context context;
    private final String title;
    private View view;
    private SplashAdListener listener;
    private SplashCardListener cardListener;
    private boolean card;

    CSJSplashAd(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public View getSplashView() {
        if (view == null) {
            view = AdStandIn.splash(context, title, () -> {
                if (listener != null) {
                    listener.onSplashAdShow(this);
                }
            }, this::click, this::skip, () -> close(2));
        }
        return view;
    }

    private void click() {
        if (card) {
            cardListener.onSplashCardClick();
        } else if (listener != null) {
            listener.onSplashAdClick(this);
        }
    }

    private void skip() {
        if (card) {
            cardListener.onSplashCardClose();
        } else {
            close(1);
        }
    }

    private void close(int closeType) {
        if (cardListener != null) {
            cardListener.onSplashCardReadyToShow(this);
        }
        if (listener != null) {
            listener.onSplashAdClose(this, closeType);
        }
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void setSplashCardListener(SplashCardListener listener) {
        cardListener = listener;
    }

    /** The host has put the splash view up as the card: from now on it acts as the card. */
    public void showSplashCardView(ViewGroup group, Activity activity) {
        card = cardListener != null;
    }

    /** The click-eye window is not offered by the stand-in. */
    public void setSplashClickEyeListener(SplashClickEyeListener listener) {
    }

    /** 3: opens a landing page (the stand-in has no download ads). */
    public int getInteractionType() {
        return 3;
    }

    /** Not a download ad: no download events. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public interface SplashCardListener {
        void onSplashCardReadyToShow(CSJSplashAd ad);

        void onSplashCardClick();

        void onSplashCardClose();
    }

    /** The host's click-eye listener; the stand-in never calls it. */
    public interface SplashClickEyeListener {
    }
}
