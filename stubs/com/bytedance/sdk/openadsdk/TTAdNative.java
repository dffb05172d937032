/*
 * Stand-in for the CSJ (Toutiao) ad SDK's ad loader, com.bytedance.sdk.openadsdk.TTAdNative. No
 * network: each load answers on the main thread, with an ad titled after the slot's code id (the
 * native loads with the slot's ad count of them), or with the error callback when the code id is
 * empty. A native feed ad is an app (download) ad when its code id starts with "app".
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import stubads.AdStandIn;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * timeoutMs is ignored here; the CSJ SDK fails the splash load through onSplashLoadFail when
     * no ad arrives within that many milliseconds, and it can also report onSplashRenderFail,
     * which this load never calls.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMs) {
        AdStandIn.answer(slot.codeId, () -> listener.onSplashLoadFail(new CSJAdError(AdStandIn.NO_AD_CODE, AdStandIn.NO_AD)), () -> {
            CSJSplashAd ad = new CSJSplashAd(context, slot.title());
            listener.onSplashLoadSuccess();
            listener.onSplashRenderSuccess(ad);
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener);
    }

    private void loadExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        AdStandIn.answer(slot.codeId, () -> listener.onError(AdStandIn.NO_AD_CODE, AdStandIn.NO_AD),
                () -> listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot, slot.title()))));
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        AdStandIn.answer(slot.codeId, () -> listener.onError(AdStandIn.NO_AD_CODE, AdStandIn.NO_AD),
                () -> listener.onFeedAdLoad(AdStandIn.ads(slot.title(), slot.adCount,
                        title -> new TTFeedAd(context, title, slot.codeId.startsWith("app") ? slot.codeId : null))));
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        AdStandIn.answer(slot.codeId, () -> listener.onError(AdStandIn.NO_AD_CODE, AdStandIn.NO_AD),
                () -> listener.onNativeExpressAdLoad(AdStandIn.ads(slot.title(), slot.adCount,
                        title -> new TTNativeExpressAd(context, slot, title))));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        // The load and both cache callbacks come together here; the CSJ SDK calls the cache
        // callbacks only once the video has downloaded.
        AdStandIn.answer(slot.codeId, () -> listener.onError(AdStandIn.NO_AD_CODE, AdStandIn.NO_AD), () -> {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(slot.title());
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        // Likewise, the reward video counts as cached as soon as it loads, with no download
        // between.
        AdStandIn.answer(slot.codeId, () -> listener.onError(AdStandIn.NO_AD_CODE, AdStandIn.NO_AD), () -> {
            TTRewardVideoAd ad = new TTRewardVideoAd(slot.title());
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess();

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }
}
