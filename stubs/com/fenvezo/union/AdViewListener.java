/*
 * Stand-in for the direct-ad SDK's com.fenvezo.union.AdViewListener: the events of a splash, banner or
 * interstitial AdView.
 */
package com.fenvezo.union;

public interface AdViewListener {
    void onAdReady();

    void onAdFailed(String message);

    void onAdShow();

    void onAdClick(String message);

    void onAdSwitch();

    void onAdDismissed();

    void onDialogShow();

    void onDialogDismissed();

    void onPlayCompleted();

    void onAdSkip();
}
