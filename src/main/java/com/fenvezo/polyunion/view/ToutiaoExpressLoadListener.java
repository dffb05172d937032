/*
 * Handles the load result of a Toutiao express interstitial for one loader. The first ad in the
 * list is stored in loader.toutiaoExpressAd, given the download and video listeners, reported as a
 * successful request and given a ToutiaoExpressInteractionListener before render() is called.
 * Readiness is not set here; it follows from render success in the interaction listener.
 */
package com.fenvezo.polyunion.view;

import android.content.Context;

import com.fenvezo.polyunion.AdEventReporter;
import com.fenvezo.polyunion.util.Log;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * 今日头条新插屏
 */
class ToutiaoExpressLoadListener implements TTAdNative.NativeExpressAdListener {

    final Context context;
    final InterstitialAdLoader loader;

    ToutiaoExpressLoadListener(InterstitialAdLoader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void onError(int i, String s) {
        // Load errors carry the code and message joined with no separator.
        loader.adSource.reportRequestFailed(context, String.valueOf(i), s, "onError: " + i + s);
        loader.listener.requestNextDsp("onError: " + i + s);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list and a null first element both give the same requestNextDsp reason.
        if (ads == null || ads.size() == 0) {
            loader.adSource.reportRequestFailed(context, null, "Null or empty ad list", "onNativeExpressAdLoad: ads null");
            loader.listener.requestNextDsp("onNativeExpressAdLoad: ads null");
            return;
        }

        loader.toutiaoExpressAd = ads.get(0);
        if (loader.toutiaoExpressAd == null) {
            loader.adSource.reportRequestFailed(context, null, "Null ad", "onNativeExpressAdLoad: ads null");
            loader.listener.requestNextDsp("onNativeExpressAdLoad: ads null");
            return;
        } else {
            loader.bindToutiaoDownloadListener(loader.toutiaoExpressAd, context);
            loader.bindExpressVideoListener(loader.toutiaoExpressAd, context);
            Log.i("TT InterstialAd onAdReady");
            loader.listener.sendRealResMonitor(true);
            loader.adSource.reportRequestSuccess(context, AdEventReporter.getAdInfo(loader.toutiaoExpressAd), "");
        }

        // The interaction listener must be set before render(), because render success and failure
        // are delivered to it.
        loader.toutiaoExpressAd.setExpressInteractionListener(new ToutiaoExpressInteractionListener(this));
        loader.toutiaoExpressAd.render();
    }
}
