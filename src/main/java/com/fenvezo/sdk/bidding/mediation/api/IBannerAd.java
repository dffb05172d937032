/*
 * Banner ad contract: showAd displays the ad inside a caller-supplied ViewGroup, and show, click
 * and close events go to one listener.
 */
package com.fenvezo.sdk.bidding.mediation.api;

import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.fenvezo.sdk.bidding.mediation.listener.BannerAdEventListener;

@Keep
public interface IBannerAd extends IFenvezoAd {
    void showAd(ViewGroup viewGroup);

    void setInteractionListener(BannerAdEventListener listener);
}
