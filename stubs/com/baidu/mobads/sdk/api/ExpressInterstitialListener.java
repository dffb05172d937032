/*
 * Stand-in for the Baidu ad SDK's com.baidu.mobads.sdk.api.ExpressInterstitialListener (see
 * ExpressInterstitialAd).
 */
package com.baidu.mobads.sdk.api;

/**
 * ExpressInterstitialAd here calls six of these callbacks and never the rest.
 */
public interface ExpressInterstitialListener {
    void onADLoaded();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onADExposed();

    void onADExposureFailed();

    void onAdClick();

    void onAdClose();

    void onAdFailed(int code, String reason);

    void onNoAd(int code, String reason);

    void onLpClosed();

    void onVideoDownloadSuccess();

    void onVideoDownloadFailed();
}
