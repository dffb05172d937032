/*
 * Stand-in for the Kuaishou ad SDK's interstitial ad, com.kwad.sdk.api.KsInterstitialAd. Shown, it is
 * a dialog with the title: showing it is the show, a click on the title a click, and dismissing it
 * (its "×" or back) closes it and its page.
 */
package com.kwad.sdk.api;

import android.app.Activity;

import stubads.AdStandIn;

public class KsInterstitialAd {
    private final String title;
    private AdInteractionListener listener;

    KsInterstitialAd(String title) {
        this.title = title;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        AdStandIn.dialog(activity, title, () -> listener.onAdShow(), () -> listener.onAdClicked(), () -> {
            listener.onAdClosed();
            listener.onPageDismiss();
        });
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }
}
