/*
 * Relays playback events from a loaded Kuaishou reward video to the loader's AdViewLogicListener
 * and to reporting. It keeps no state of its own. Each callback reaches the RewardVideoLoader
 * through the KsRewardLoadListener that created it, and reads the loader's listener, adChannel and
 * current ksRewardVideoAd at the moment it fires. Most callbacks pair a listener call with a
 * report built from AdEventReporter.getAdInfo on that ad.
 */
package com.fenvezo.polyunion.view;

import com.fenvezo.polyunion.AdEventReporter;
import com.fenvezo.polyunion.util.Log;
import com.kwad.sdk.api.KsRewardVideoAd;

import java.util.HashMap;
import java.util.Map;

/**
 * 快手激励视频事件监听
 */
class KsRewardInteractionListener implements KsRewardVideoAd.RewardAdInteractionListener {
    /**
     * The load listener that attached this instance; it is the only path to the loader and to the
     * Context used for every report.
     */
    final KsRewardLoadListener loadListener;

    KsRewardInteractionListener(KsRewardLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked() {
        // Kuaishou supplies no landing URL here, so the click is forwarded with an empty one
        // before the channel click report.
        loadListener.loader.listener.onAdClick("");
        loadListener.loader.adChannel.reportClick(loadListener.context, AdEventReporter.getAdInfo(loadListener.loader.ksRewardVideoAd));
    }

    @Override
    public void onPageDismiss() {   //激励视频广告关闭时回调
        loadListener.loader.listener.onAdClose();
        loadListener.loader.adChannel.reportDismiss(loadListener.context, AdEventReporter.getAdInfo(loadListener.loader.ksRewardVideoAd));
    }

    @Override
    public void onVideoPlayError(int code, int extra) {  //视频播放失败回调
        Log.i("KsRewardVideo onVideoPlayError: " + code + "---" + extra);
        // Playback failures go to onAdFailed; requestNextDsp is used only on the load path in
        // KsRewardLoadListener.
        loadListener.loader.listener.onAdFailed("KsRewardVideo onVideoPlayError: " + code + "---" + extra);

        // Both numbers are sent as strings; code 3 with extra -1 becomes err_code "3" and err_msg
        // "-1".
        Map<String, String> params = new HashMap<>();
        params.put("err_code", code + "");
        params.put("err_msg", extra + "");

        AdEventReporter.reportEvent(loadListener.context, loadListener.loader.adChannel, "VIDEO_ERROR", params, AdEventReporter.getAdInfo(loadListener.loader.ksRewardVideoAd));
    }

    @Override
    public void onVideoPlayEnd() {   //视频播放完成回调
        Log.i("KsRewardVideo onVideoPlayEnd");
        loadListener.loader.listener.onVideoComplete();
        AdEventReporter.reportEvent(loadListener.context, loadListener.loader.adChannel, "VIDEO_COMPLETE", null, AdEventReporter.getAdInfo(loadListener.loader.ksRewardVideoAd));
    }

    @Override
    public void onVideoSkipToEnd(long playDuration) {             //视频跳过到结尾回调
        Log.i("KsRewardVideo onVideoSkipToEnd");
        AdEventReporter.reportEvent(loadListener.context, loadListener.loader.adChannel, "VIDEO_SKIP_TO_END", null, AdEventReporter.getAdInfo(loadListener.loader.ksRewardVideoAd));
    }

    @Override
    public void onVideoPlayStart() {             //视频开始播放回调
        Log.i("KsRewardVideo onVideoPlayStart");
        AdEventReporter.reportEvent(loadListener.context, loadListener.loader.adChannel, "VIDEO_START", null, AdEventReporter.getAdInfo(loadListener.loader.ksRewardVideoAd));
    }

    @Override
    public void onRewardVerify() {
        Log.i("KsRewardVideo onRewardVerify");
        // The listener gets its reward here, not at onVideoPlayEnd, which only signals completion.
        loadListener.loader.listener.onAdReward();
        AdEventReporter.reportEvent(loadListener.context, loadListener.loader.adChannel, "AD_REWARD", null, AdEventReporter.getAdInfo(loadListener.loader.ksRewardVideoAd));
    }

    @Override
    public void onRewardStepVerify(int taskType, int currentTaskStatus) {
    }

    @Override
    public void onExtraRewardVerify(int taskType) {
    }
}
