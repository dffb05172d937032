/*
 * Handles the result of a Kuaishou interstitial load for one InterstitialAdLoader and writes the
 * first returned ad into loader.ksAd. A null or empty list, or a null first element, is reported
 * as a failed request and handed to requestNextDsp. Otherwise it attaches a
 * KsInterstitialInteractionListener, reports success and marks the loader ready.
 */
package com.fenvezo.polyunion.view;

import android.content.Context;

import androidx.annotation.Nullable;

import com.fenvezo.polyunion.AdEventReporter;
import com.fenvezo.polyunion.util.Log;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

class KsInterstitialLoadListener implements KsLoadManager.InterstitialAdListener {

    final Context context;
    final InterstitialAdLoader loader;

    KsInterstitialLoadListener(InterstitialAdLoader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void onError(int i, String s) {
        Log.i("KS interstialAd onError: " + i + "-" + s);
        // Code and message are joined with no separator in the reason text.
        loader.adSource.reportRequestFailed(context, String.valueOf(i), s, "onError: " + i + s);
        loader.listener.requestNextDsp("onError: " + i + s);
    }

    @Override
    public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> ads) {
        if (ads == null || ads.size() == 0) {
            loader.adSource.reportRequestFailed(context, null, "Null or empty ad list", "KS interstialAd list null or empty");
            loader.listener.requestNextDsp("KS interstialAd list null or empty");
            return;
        }

        // Only the first ad is used; any further ads in the list are ignored.
        loader.ksAd = ads.get(0);
        if (loader.ksAd == null) {
            loader.adSource.reportRequestFailed(context, null, "Null ad", "KS interstialAd return null");
            loader.listener.requestNextDsp("KS interstialAd return null");
            return;
        }

        // The interaction listener is attached before the ready signal, so a show triggered from
        // onAdReady already has its events wired.
        loader.ksAd.setAdInteractionListener(new KsInterstitialInteractionListener(this));
        loader.listener.sendRealResMonitor(true);
        loader.adSource.reportRequestSuccess(context, AdEventReporter.getAdInfo(loader.ksAd), "");

        loader.adReady = true;
        loader.listener.onAdReady();
    }

    @Override
    public void onRequestResult(int i) {
        // The request result code is only logged.
        Log.i("KS interstialAd onRequestResult" + i);
    }
}
