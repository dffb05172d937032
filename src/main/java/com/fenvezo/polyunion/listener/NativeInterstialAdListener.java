package com.fenvezo.polyunion.listener;

/**
 * The host's listener of a native interstitial (view.NativeInterstialAd).
 */
public interface NativeInterstialAdListener {

    void onAdReady();

    void onAdFailed(String message);

    void onAdShow();

    void onAdClick(String clickData);

    void onAdDismissed();

    void onError(String message);

    void onDisLikeDialogShow();
}
