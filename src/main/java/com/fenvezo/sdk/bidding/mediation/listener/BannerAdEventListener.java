/*
 * Receives the show, click and close events of an IBannerAd.
 */
package com.fenvezo.sdk.bidding.mediation.listener;

import androidx.annotation.Keep;

@Keep
public interface BannerAdEventListener {

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
