/*
 * Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsLoadManager. No network: each load answers on
 * the main thread, with an ad titled after the scene's position id, or with the error callback when
 * there is no position id (0 or less). Feed and native loads answer the scene's ad number of ads.
 */
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

import stubads.AdStandIn;

public class KsLoadManager {

    KsLoadManager() {
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        AdStandIn.answer(scene.slotId(), () -> listener.onError(AdStandIn.NO_AD_CODE, AdStandIn.NO_AD), () -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene.title()));
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        AdStandIn.answer(scene.slotId(), () -> listener.onError(AdStandIn.NO_AD_CODE, AdStandIn.NO_AD), () -> {
            listener.onRequestResult(1);
            listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd(scene.title())));
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        AdStandIn.answer(scene.slotId(), () -> listener.onError(AdStandIn.NO_AD_CODE, AdStandIn.NO_AD), () -> {
            List<KsRewardVideoAd> ads = Collections.singletonList(new KsRewardVideoAd(scene.title()));
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadFeedAd(KsScene scene, FeedAdListener listener) {
        AdStandIn.answer(scene.slotId(), () -> listener.onError(AdStandIn.NO_AD_CODE, AdStandIn.NO_AD),
                () -> listener.onFeedAdLoad(AdStandIn.ads(scene.title(), scene.adNum, KsFeedAd::new)));
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        AdStandIn.answer(scene.slotId(), () -> listener.onError(AdStandIn.NO_AD_CODE, AdStandIn.NO_AD),
                () -> listener.onNativeAdLoad(AdStandIn.ads(scene.title(), scene.adNum, KsNativeAd::new)));
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }
}
