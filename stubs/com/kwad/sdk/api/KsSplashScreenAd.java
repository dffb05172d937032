/*
 * Stand-in for the Kuaishou ad SDK's splash ad, com.kwad.sdk.api.KsSplashScreenAd. Its view shows the
 * title: attached to a window it starts showing, a click on it is a click, its "×" skips it, and it
 * ends by itself after AdStandIn.SPLASH_MS.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import stubads.AdStandIn;

public class KsSplashScreenAd {
    private final String title;

    KsSplashScreenAd(String title) {
        this.title = title;
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        return AdStandIn.splash(context, title, listener::onAdShowStart, listener::onAdClicked,
                listener::onSkippedAd, listener::onAdShowEnd);
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
