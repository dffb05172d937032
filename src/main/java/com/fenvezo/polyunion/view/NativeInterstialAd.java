/*
 * Call order matters: setListener first, then showAd once onAdReady has arrived, since showAd does
 * nothing while response is null. The dialog, closeView and countdown are only touched on the main
 * thread, where the handler runs each countdown step. A close tap, the countdown's end or the ad's
 * own close all go through closeAd, so they end in the dialog's dismiss listener, which cancels
 * the next step and reports onAdDismissed. onDestroyAd is the one path that dismisses without that
 * report.
 */
package com.fenvezo.polyunion.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvezo.polyunion.listener.NativeAdsListener;
import com.fenvezo.polyunion.listener.NativeInterstialAdListener;
import com.fenvezo.polyunion.util.UIUtils;

import java.util.List;

/**
 * A native ad shown over an activity as an interstitial. setListener loads one ad for the config's
 * slot through NativeAd; showAd shows it in a dialog under a close button, which counts down the
 * config's countdown (when it asks for one) and closes the ad at its end.
 */
public class NativeInterstialAd {
    private final Activity activity;
    private final AdRequestConfig requestConfig;
    /**
     * Bound to the main looper, so each countdown step runs on the UI thread that owns closeView
     * and the dialog; removeCallbacksAndMessages(null) cancels any pending step.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NativeAd nativeAd;
    /**
     * The first ad of the load; null until onAdReady brings a non-empty list.
     */
    private NativeAdsResponse response;
    private NativeInterstialAdListener listener;
    /**
     * Set by the first showAd and never cleared, so an instance shows its ad at most once.
     */
    private Dialog dialog;
    private TextView closeView;
    /**
     * Seconds still shown on the close button; 0 means no countdown is running.
     */
    private int countdown;

    public NativeInterstialAd(Activity activity, AdRequestConfig requestConfig) {
        this.activity = activity;
        this.requestConfig = requestConfig;
    }

    /** Starts the load; only the first listener counts. */
    public void setListener(NativeInterstialAdListener listener) {
        // A null listener is ignored, and a second call neither replaces the first listener nor
        // creates another NativeAd.
        if (listener == null || this.listener != null) {
            return;
        }
        this.listener = listener;
        nativeAd = new NativeAd(activity, requestConfig);
        nativeAd.setListener(new NativeAdsListener() {
            @Override
            public void onAdReady(List<NativeAdsResponse> ads) {
                // A null or empty list counts as a failure; response stays null, so a later showAd
                // does nothing.
                if (ads == null || ads.isEmpty()) {
                    NativeInterstialAd.this.listener.onAdFailed("no ad returned");
                    return;
                }
                // Only the first ad is kept. The action listener is attached before the host hears
                // onAdReady, and so before the host can call showAd.
                response = ads.get(0);
                response.setNativeActionListener(actionListener);
                NativeInterstialAd.this.listener.onAdReady();
            }

            @Override
            public void onAdFailed(String message) {
                NativeInterstialAd.this.listener.onAdFailed(message);
            }
        });
    }

    /** Shows the loaded ad once. */
    public void showAd(Activity activity) {
        // There is nothing to show before a successful load, and nothing after the first showing.
        if (response == null || dialog != null) {
            return;
        }
        NativeSelfRenderAdContainer container = new NativeSelfRenderAdContainer(activity);
        // An express ad brings its own view; render is called even when that view is null.
        if (response.isExpressAd()) {
            View adView = response.getExpressAdView(activity);
            if (adView != null) {
                UIUtils.removeFromParent(adView);
                container.addView(adView);
            }
            response.render();
        } else {
            // A self-rendered ad is built here from its title, description and icon, stacked top
            // to bottom.
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(activity);
            title.setText(response.getTitle());
            content.addView(title);
            TextView desc = new TextView(activity);
            desc.setText(response.getDesc());
            content.addView(desc);
            content.addView(response.getAdIcon(activity));
            container.addView(content);
        }
        closeView = new TextView(activity);
        closeView.setGravity(Gravity.END);
        // Tapping closes the ad at any time, even while the countdown runs.
        closeView.setOnClickListener(v -> closeAd());
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = UIUtils.dp2px(activity, 12);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(closeView);
        layout.addView(container);

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // The pending countdown step is cancelled so that it can't fire after the dialog is gone,
        // and then the host hears onAdDismissed.
        dialog.setOnDismissListener(d -> {
            handler.removeCallbacksAndMessages(null);
            listener.onAdDismissed();
        });
        dialog.show();
        response.registerNativeClickableView(container, activity, null);
        // When no countdown is asked for, countdown is 0: the button shows only × and the ad stays
        // until it is closed.
        countdown = requestConfig.isShowCountdown() ? requestConfig.getCountdownTime() : 0;
        tick();
    }

    private void tick() {
        // Example: a countdown time of 3 shows "3s ×", then "2s ×" and "1s ×" a second apart, and
        // one second later closeAd runs. A time of 0 or less shows "×" and posts nothing.
        closeView.setText(countdown > 0 ? countdown + "s ×" : "×");
        if (countdown > 0) {
            handler.postDelayed(() -> {
                countdown--;
                // The step that brings countdown to 0 closes the ad instead of redrawing, so "0s
                // ×" never shows.
                if (countdown > 0) {
                    tick();
                } else {
                    closeAd();
                }
            }, 1000);
        }
    }

    /**
     * Does nothing before showAd or once the dialog is dismissed, so onAdDismissed is sent once
     * per showing.
     */
    public void closeAd() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Releases the ad; a shown one goes without onAdDismissed. */
    public void onDestroyAd() {
        // The countdown is cancelled first, so no step runs against a dismissed or destroyed ad.
        handler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        if (nativeAd != null) {
            nativeAd.onDestroy();
        }
        if (response != null) {
            response.onDestroy();
        }
    }

    /**
     * This listener is attached only in onAdReady, after listener is set, so the host listener is
     * non-null in every callback. The ad's close is sent through closeAd rather than forwarded, so
     * it ends in onAdDismissed.
     */
    private final NativeAdsResponse.NativeActionListener actionListener = new NativeAdsResponse.NativeActionListener() {
        @Override
        public void onAdClose(String reason) {
            closeAd();
        }

        @Override
        public void onAdClick(String clickData) {
            listener.onAdClick(clickData);
        }

        @Override
        public void onAdShow() {
            listener.onAdShow();
        }

        @Override
        public void onExpressRenderFail(String errReason) {
            listener.onError(errReason);
        }

        // Nothing to do on render success: the express view is already in the container.
        @Override
        public void onExpressRenderSuccess(View view, float expressAdViewWidth, float expressAdViewHeight) {
        }

        @Override
        public void onExpressRenderTimeout() {
            listener.onError("render timeout");
        }

        @Override
        public void onDislikeDialogShow() {
            listener.onDisLikeDialogShow();
        }

        @Override
        public void onError(String errMsg) {
            listener.onError(errMsg);
        }

        @Override
        public void onDownloadConfirmDialogDismissed() {
        }
    };
}
