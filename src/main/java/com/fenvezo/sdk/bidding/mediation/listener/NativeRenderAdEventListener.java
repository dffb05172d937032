/*
 * Render native ad events: show, click and close, plus errors delivered as a FenvezoError.
 */
package com.fenvezo.sdk.bidding.mediation.listener;

import androidx.annotation.Keep;

import com.fenvezo.sdk.bidding.util.FenvezoError;

@Keep
public interface NativeRenderAdEventListener {

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdError(FenvezoError error);

}
