/*
 * Splash ad contract: showAd places the ad in a caller-supplied ViewGroup, and events, including
 * errors, go to one listener.
 */
package com.fenvezo.sdk.bidding.mediation.api;

import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.fenvezo.sdk.bidding.mediation.listener.SplashAdEventListener;

@Keep
public interface ISplashAd extends IFenvezoAd {
    void showAd(ViewGroup viewGroup);

    void setInteractionListener(SplashAdEventListener listener);
}
