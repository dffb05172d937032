/*
 * Receives interstitial show, click and close events through
 * IInterstitialAd.setInteractionListener.
 */
package com.fenvezo.sdk.bidding.mediation.listener;

import androidx.annotation.Keep;

@Keep
public interface InterstitialAdEventListener {

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
