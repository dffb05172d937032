/*
 * Receives the result of the Toutiao reward video request made in RewardVideoLoader.loadTtAd. An
 * error or a null ad is reported as a failed request and passed to requestNextDsp. A loaded ad is
 * reported, stored on the loader and given its interaction and download listeners. It is then
 * announced ready at once, and caching is signalled separately.
 */
package com.fenvezo.polyunion.view;

import android.content.Context;

import com.fenvezo.polyunion.AdConstants;
import com.fenvezo.polyunion.AdEventReporter;
import com.fenvezo.polyunion.util.Log;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.HashMap;
import java.util.Map;

/**
 * 穿山甲 激励视频加载监听
 */
class TtRewardLoadListener implements TTAdNative.RewardVideoAdListener {
    final RewardVideoLoader loader;
    final Context context;
    TtRewardLoadListener(RewardVideoLoader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void onError(int code, String message) {
        Log.i("TT RewardVideo onError: " + code + message);
        // The text joins code and message without a separator; 20001 and "no fill" give "onError:
        // 20001no fill".
        loader.adChannel.reportRequestFailed(context, String.valueOf(code), message, "onError: " + code + message);
        String msg = "onError: " + code + message;
        loader.listener.requestNextDsp(msg);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        Log.i("TT RewardVideo onRewardVideoAdLoad");
        if (ad == null) {
            loader.adChannel.reportRequestFailed(context, null, "Null ad", "onRewardVideoAdLoad ad null");
            loader.listener.requestNextDsp("onRewardVideoAdLoad ad null");
            return;
        }

        loader.listener.sendRealResMonitor(true);
        loader.adChannel.reportRequestSuccess(context, AdEventReporter.getAdInfo(ad), "");

        loader.ttRewardVideoAd = ad;

        ad.setShowDownLoadBar(true);//显示下载bar
        ad.setRewardAdInteractionListener(new TtRewardInteractionListener(this, ad));
        ad.setDownloadListener(new TtDownloadStateListener(this, ad));

        // Ready is announced at load time, before the video is cached; isAdReady treats any stored
        // Toutiao ad as ready.
        loader.listener.onAdReady();
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {
        Log.i("TT RewardVideo onRewardVideoCached");
        loader.listener.onVideoCached();

        Map<String, String> params = new HashMap<>();
        params.put("success", AdConstants.SUCCESS);
        // The event uses the loader's stored ad, not the one passed to this callback.
        AdEventReporter.reportEvent(context, loader.adChannel, "VIDEO_LOAD_RESULT", params, AdEventReporter.getAdInfo(loader.ttRewardVideoAd));
    }

    @Override
    public void onRewardVideoCached() {}
}
