/*
 * Relays playback events of a shown Toutiao reward video to the loader's listener and to
 * reporting. It reaches the loader and context through the TtRewardLoadListener that attached it,
 * but reports against the ad passed in at construction.
 */
package com.fenvezo.polyunion.view;

import android.os.Bundle;

import com.fenvezo.polyunion.AdEventReporter;
import com.fenvezo.polyunion.util.Log;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * 头条激励视频事件监听
 */
class TtRewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
    final TTRewardVideoAd ad;
    final TtRewardLoadListener loadListener;
    TtRewardInteractionListener(TtRewardLoadListener loadListener, TTRewardVideoAd ad) {
        this.loadListener = loadListener;
        this.ad = ad;
    }

    @Override
    public void onAdShow() {//激励视频广告页面展示
        Log.i("TT RewardVideo onAdShow");
        loadListener.loader.adChannel.reportShow(loadListener.context, AdEventReporter.getAdInfo(ad));//上报展示
        loadListener.loader.listener.onAdShow();
    }

    @Override
    public void onAdVideoBarClick() {//广告被点击时回调
        Log.i("TT RewardVideo onAdVideoBarClick");
        loadListener.loader.adChannel.reportClick(loadListener.context, AdEventReporter.getAdInfo(ad));//上报点击
        // No landing URL is given, so the click is forwarded with an empty one.
        loadListener.loader.listener.onAdClick("");
    }

    @Override
    public void onAdClose() {//广告被关闭时回调
        Log.i("TT RewardVideo onAdClose");
        loadListener.loader.adChannel.reportDismiss(loadListener.context, AdEventReporter.getAdInfo(ad));//上报关闭
        loadListener.loader.listener.onAdClose();
    }

    @Override
    public void onVideoComplete() {//视频播放完成时回调
        Log.i("TT RewardVideo onVideoComplete");
        // Completion alone grants nothing; the reward waits for onRewardVerify.
        loadListener.loader.listener.onVideoComplete();

        AdEventReporter.reportEvent(loadListener.context, loadListener.loader.adChannel, "VIDEO_COMPLETE", null, AdEventReporter.getAdInfo(ad));
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {//奖励校验回调
        Log.i("TT RewardVideo onRewardVerify: " + rewardVerify + "," + rewardAmount + "," + rewardName);
        if (rewardVerify){ //奖励校验成功，发送奖励
            loadListener.loader.listener.onAdReward();
        }

        // AD_REWARD is reported whether or not verification passed; only the listener reward
        // depends on it.
        AdEventReporter.reportEvent(loadListener.context, loadListener.loader.adChannel, "AD_REWARD", null, AdEventReporter.getAdInfo(ad));
    }

    @Override
    public void onRewardArrived(boolean rewardVerify, int rewardAmount, Bundle bundle) {
    }

    @Override
    public void onSkippedVideo() {//视频跳过回调
        // A skip is only reported; the listener's close comes from onAdClose.
        Log.i("TTRewardVideo Ad onSkippedVideo");

        AdEventReporter.reportEvent(loadListener.context, loadListener.loader.adChannel, "VIDEO_SKIP", null, AdEventReporter.getAdInfo(ad));
    }

    @Override
    public void onVideoError() {//视频播放出错回调
        Log.i("TT RewardVideo onVideoError");
        // Playback errors use onAdFailed; requestNextDsp is kept for load failures in
        // TtRewardLoadListener.
        loadListener.loader.listener.onAdFailed("TT RewardVideo onVideoError");

        AdEventReporter.reportEvent(loadListener.context, loadListener.loader.adChannel, "VIDEO_ERROR", null, AdEventReporter.getAdInfo(ad));
    }
}
