package com.fenvezo.polyunion.listener;

import com.fenvezo.polyunion.view.NativeAdsResponse;

import java.util.List;

/**
 * What the native cache (NativeAdLoader) hands back to the request that asked it. realTimeAd: a
 * failed cache read may go on to a real-time request.
 */
public interface NativeListener {

    void onAdFailed(boolean realTimeAd, String message);

    void onAdReady(List<NativeAdsResponse> ads);
}
