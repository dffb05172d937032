/*
 * Splash ad events: show, click and close, plus onAdError with a non-null FenvezoError describing
 * the failure.
 */
package com.fenvezo.sdk.bidding.mediation.listener;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.util.FenvezoError;

@Keep
public interface SplashAdEventListener {

    void onAdShow();

    void onAdClick();

    void onAdError(@NonNull FenvezoError error);

    void onAdClose();
}
