/*
 * Receives the result of the Kuaishou reward video request started by RewardVideoLoader.loadKsAd.
 * An error, an empty list or a null first ad is reported as a failed request and passed to
 * requestNextDsp. A usable ad is stored on the loader and given a KsRewardInteractionListener
 * built from this instance. It is then announced as cached and ready.
 */
package com.fenvezo.polyunion.view;

import android.content.Context;

import androidx.annotation.Nullable;

import com.fenvezo.polyunion.AdEventReporter;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;

import java.util.List;

/**
 * 快手激励视频加载监听
 */
class KsRewardLoadListener implements KsLoadManager.RewardVideoAdListener {
    final RewardVideoLoader loader;
    final Context context;
    KsRewardLoadListener(RewardVideoLoader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void onError(int code, String msg) {
        // The failure text joins code and message with no separator; code 40003 with msg "x" gives
        // "onError: 40003x".
        loader.adChannel.reportRequestFailed(context, String.valueOf(code), msg, "onError: " + code + msg);
        String errorMsg = "onError: " + code + msg;
        loader.listener.requestNextDsp(errorMsg);
    }

    @Override
    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {
        if (adList == null || adList.size() == 0) {
            loader.adChannel.reportRequestFailed(context, null, "Null or empty ad list", "onRewardVideoAdLoad adList null");
            loader.listener.requestNextDsp("onRewardVideoAdLoad adList null");
            return;
        }
        // Only the first ad is used. It is stored before the null check, so a null first entry
        // leaves the loader's field null and isAdReady skips the Kuaishou branch.
        loader.ksRewardVideoAd = adList.get(0);
        if (loader.ksRewardVideoAd == null) {
            loader.adChannel.reportRequestFailed(context, null, "Null ad", "onRewardVideoAdLoad mKsRewardVideo null");
            loader.listener.requestNextDsp("onRewardVideoAdLoad mKsRewardVideo null");
            return;
        }

        // The listener is attached before the ready callbacks, so the ad already carries it when
        // the loader's listener learns the ad can be shown.
        loader.ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardInteractionListener(this));

        loader.listener.onVideoCached();
        loader.listener.onAdReady();

        loader.listener.sendRealResMonitor(true);
        loader.adChannel.reportRequestSuccess(context, AdEventReporter.getAdInfo(loader.ksRewardVideoAd), "");
    }

    @Override
    public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> adList) {

    }
}
