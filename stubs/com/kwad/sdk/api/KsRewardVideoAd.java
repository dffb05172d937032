/*
 * Stand-in for the Kuaishou ad SDK's reward video ad, com.kwad.sdk.api.KsRewardVideoAd. Shown, it is a
 * dialog with the title: showing it starts the video, a click on the title is a click, and dismissing
 * it (its "×" or back) plays the video to its end, verifies the reward and closes the page. It shows
 * once.
 */
package com.kwad.sdk.api;

import android.app.Activity;

import stubads.AdStandIn;

public class KsRewardVideoAd {
    private final String title;
    private RewardAdInteractionListener listener;
    private boolean shown;

    KsRewardVideoAd(String title) {
        this.title = title;
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        AdStandIn.dialog(activity, title, () -> listener.onVideoPlayStart(), () -> listener.onAdClicked(), () -> {
            listener.onVideoPlayEnd();
            listener.onRewardVerify();
            listener.onPageDismiss();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }
}
