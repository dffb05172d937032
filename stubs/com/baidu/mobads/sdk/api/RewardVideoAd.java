/*
 * Stand-in for the Baidu ad SDK's reward video ad, com.baidu.mobads.sdk.api.RewardVideoAd. load()
 * answers on the main thread: for an empty ad place id with onAdFailed; otherwise the ad loads and its
 * video downloads. Shown (once), it is a dialog with the title (after the ad place id): showing it is
 * the show, a click on the title a click, and dismissing it (its "×" or back) plays the video to its
 * end, verifies the reward and closes it.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import stubads.AdStandIn;

public class RewardVideoAd {
    private final Context context;
    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        AdStandIn.answer(adPlaceId, () -> listener.onAdFailed(AdStandIn.NO_AD), () -> {
            listener.onAdLoaded();
            ready = true;
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        AdStandIn.dialog(context, "Baidu ad " + adPlaceId, listener::onAdShow, listener::onAdClick, () -> {
            listener.playCompletion();
            listener.onRewardVerify(true);
            listener.onAdClose(1);
        });
    }

    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdSkip(float playScale);

        void playCompletion();

        void onRewardVerify(boolean rewardVerify);
    }
}
