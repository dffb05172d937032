package com.fenvezo.polyunion.listener;

import com.fenvezo.polyunion.view.NativeAdsResponse;

import java.util.List;

/**
 * The host's listener of a native ad request (view.NativeAd).
 */
public interface NativeAdsListener {

    void onAdReady(List<NativeAdsResponse> ads);

    void onAdFailed(String message);
}
