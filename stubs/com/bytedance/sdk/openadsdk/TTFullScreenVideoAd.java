/*
 * Stand-in for the CSJ (Toutiao) ad SDK's full-screen video ad, com.bytedance.sdk.openadsdk
 * .TTFullScreenVideoAd. Shown, it is a dialog with the title: showing it is the show, a click on the
 * title the bar click, and dismissing it (its "×" or back) plays the video to its end and closes it.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import stubads.AdStandIn;

public class TTFullScreenVideoAd {
    private final String title;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String title) {
        this.title = title;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Not a download ad: no download events. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showFullScreenVideoAd(Activity activity) {
        AdStandIn.dialog(activity, title, () -> listener.onAdShow(), () -> listener.onAdVideoBarClick(), () -> {
            listener.onVideoComplete();
            listener.onAdClose();
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
