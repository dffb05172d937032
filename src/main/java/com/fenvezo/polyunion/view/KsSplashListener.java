/*
 * Receives the KS load result for a SplashAdView. A failure or a null ad is reported as a failed
 * request and hands off to requestNextDsp. A loaded ad is reported ready and rendered into
 * adContainer with a KsSplashInteractionListener, then faded in. The view and activity stay in
 * fields so that listener can reach them.
 */
package com.fenvezo.polyunion.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.fenvezo.polyunion.AdEventReporter;
import com.fenvezo.polyunion.util.Log;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;

class KsSplashListener implements KsLoadManager.SplashScreenAdListener {

    final SplashAdView splashAdView;
    final Activity activity;

    KsSplashListener(SplashAdView splashAdView, Activity activity) {
        this.splashAdView = splashAdView;
        this.activity = activity;
    }

    public void onError(int i, String s) {
        Log.i("KS SplashAd onError");
        splashAdView.adSourceRequest.reportRequestFailed(activity, String.valueOf(i), s, "onError: " + i + s);

        splashAdView.adViewLogicListener.requestNextDsp("onError: " + i + s);

    }

    public void onSplashScreenAdLoad(@NonNull KsSplashScreenAd ad) {
        if (ad == null) {
            splashAdView.adSourceRequest.reportRequestFailed(activity, null, "Null ad", "onSplashScreenAdLoad: null");
            splashAdView.adViewLogicListener.requestNextDsp("onSplashScreenAdLoad: null");
            return;
        }

        Log.i("KS SplashAd onSplashScreenAdLoad");
        // Ready, success and monitor are all signalled before the ad's view is built and added.
        splashAdView.adViewLogicListener.onAdReady();
        splashAdView.adSourceRequest.reportRequestSuccess(activity, AdEventReporter.getAdInfo(ad),"");
        splashAdView.adViewLogicListener.sendRealResMonitor(true);

        View view = ad.getView(activity, new KsSplashInteractionListener(this, ad));
        // Clearing the container first leaves the KS view as its only child; -1 for both sizes is
        // MATCH_PARENT, so it fills the container.
        splashAdView.adContainer.removeAllViews();
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        splashAdView.adContainer.addView(view);

        splashAdView.notifyAdContext(activity);

        // The whole container's alpha goes from 0 to 1 over 200 ms, so the ad fades in.
        ObjectAnimator animator = ObjectAnimator.ofFloat(splashAdView.adContainer, "alpha", 0.0f, 1.0f);
        animator.setDuration(200);
        animator.start();

    }


    public void onRequestResult(int i) {
    }
}
