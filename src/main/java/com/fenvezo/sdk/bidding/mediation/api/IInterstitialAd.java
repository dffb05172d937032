/*
 * Interstitial ad contract: showAd takes an Activity, isValid reports a boolean state, and events
 * go to one listener.
 */
package com.fenvezo.sdk.bidding.mediation.api;

import android.app.Activity;

import androidx.annotation.Keep;

import com.fenvezo.sdk.bidding.mediation.listener.InterstitialAdEventListener;

@Keep
public interface IInterstitialAd extends IFenvezoAd{
    void showAd(Activity activity);

    boolean isValid();

    void setInteractionListener(InterstitialAdEventListener listener);
}
