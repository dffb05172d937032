/*
 * Stand-in for the CSJ (Toutiao) ad SDK's reward video ad, com.bytedance.sdk.openadsdk.TTRewardVideoAd.
 * Shown, it is a dialog with the title: showing it is the show, a click on the title the bar click,
 * and dismissing it (its "×" or back) plays the video to its end, verifies the reward and closes it.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import stubads.AdStandIn;

public class TTRewardVideoAd {
    private final String title;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(String title) {
        this.title = title;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The dialog has no download bar. */
    public void setShowDownLoadBar(boolean show) {
    }

    /** Not a download ad: no download events. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showRewardVideoAd(Activity activity) {
        AdStandIn.dialog(activity, title, () -> listener.onAdShow(), () -> listener.onAdVideoBarClick(), () -> {
            listener.onVideoComplete();
            listener.onRewardVerify(true, 1, title, 0, "");
            listener.onRewardArrived(true, 0, new Bundle());
            listener.onAdClose();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();

        void onVideoError();
    }
}
