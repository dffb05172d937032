/*
 * Stand-in for the direct-ad SDK's native ad loader, com.fenvezo.union.NativeAd. No network: loadAd
 * answers on the main thread with that many NativeVideoResponse ads titled after the API's slot id,
 * or with onAdFailed when the slot id is empty.
 */
package com.fenvezo.union;

import java.util.List;

import stubads.AdStandIn;

public class NativeAd {
    private final String slotId;

    public NativeAd(API api) {
        slotId = api.slotId;
    }

    public void loadAd(int count, NativeAdListener listener) {
        AdStandIn.answer(slotId, () -> listener.onAdFailed(AdStandIn.NO_AD),
                () -> listener.onAdReady(AdStandIn.ads("Fenvezo ad " + slotId, count, NativeVideoResponse::new)));
    }

    public interface NativeAdListener {
        void onAdReady(List<NativeVideoResponse> ads);

        void onAdFailed(String message);
    }
}
