/*
 * Stand-in for the Baidu ad SDK's native ad loader, com.baidu.mobads.sdk.api.BaiduNativeManager. No
 * network: each load answers on the main thread with one ad titled after the ad place id (a
 * self-rendered XAdNativeResponse, or an ExpressResponse), or with onNoAd when the id is empty.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import stubads.AdStandIn;

public class BaiduNativeManager {
    private final Context context;
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        AdStandIn.answer(adPlaceId, () -> listener.onNoAd(AdStandIn.NO_AD_CODE, AdStandIn.NO_AD),
                () -> listener.onNativeLoad(Collections.singletonList(new XAdNativeResponse("Baidu ad " + adPlaceId))));
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        AdStandIn.answer(adPlaceId, () -> listener.onNoAd(AdStandIn.NO_AD_CODE, AdStandIn.NO_AD),
                () -> listener.onNativeLoad(Collections.singletonList(new ExpressResponse(context, "Baidu ad " + adPlaceId))));
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNoAd(int code, String msg);
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> ads);

        void onNoAd(int code, String msg);
    }
}
