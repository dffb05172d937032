/*
 * Receives interaction events for a Kuaishou interstitial and forwards them through the parent
 * load listener to its loader. Show, click and dismissal go to both the loader's listener and its
 * AdChannel reports, while skip, play start, play end and play errors become AdEventReporter
 * events for loader.ksAd. Reports use the context that the parent load listener was built with.
 */
package com.fenvezo.polyunion.view;

import com.fenvezo.polyunion.AdEventReporter;
import com.fenvezo.polyunion.util.Log;
import com.kwad.sdk.api.KsInterstitialAd;

import java.util.HashMap;
import java.util.Map;

class KsInterstitialInteractionListener implements KsInterstitialAd.AdInteractionListener {

    /**
     * Gives access to both the loader and the context used for reports.
     */
    final KsInterstitialLoadListener parent;

    KsInterstitialInteractionListener(KsInterstitialLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAdClicked() {
        Log.i("KS interstialAd onAdClicked");
        parent.loader.listener.onAdClick("");
        parent.loader.adSource.reportClick(parent.context, parent.loader.adPosition, AdEventReporter.getAdInfo(parent.loader.ksAd));
    }

    /**
     * Closing only logs; the dismissal is reported from onPageDismiss.
     */
    @Override
    public void onAdClosed() {
        Log.i("KS interstitialAD onAdClosed");
    }

    @Override
    public void onAdShow() {
        Log.i("KS interstialAd onAdPresent");
        parent.loader.adSource.reportShow(parent.context, AdEventReporter.getAdInfo(parent.loader.ksAd));
        parent.loader.listener.onAdShow();
    }

    @Override
    public void onPageDismiss() {
        Log.i("KS interstitialAD onPageDismiss");
        // Dismissal is reported with null ad info, unlike show and click.
        parent.loader.adSource.reportDismiss(parent.context, null);
        parent.loader.listener.onAdDismissed("");
    }

    @Override
    public void onSkippedAd() {
        Log.i("KS interstialAd onSkippedAd");
        AdEventReporter.reportEvent(parent.context, parent.loader.adSource, "VIDEO_SKIP",
                null, AdEventReporter.getAdInfo(parent.loader.ksAd));
    }

    @Override
    public void onVideoPlayEnd() {
        AdEventReporter.reportEvent(parent.context, parent.loader.adSource, "VIDEO_COMPLETE",
                null, AdEventReporter.getAdInfo(parent.loader.ksAd));
    }

    @Override
    public void onVideoPlayError(int i, int i1) {
        // A play error is raised through onAdFailed rather than requestNextDsp, and then reported
        // as VIDEO_ERROR with the two SDK codes as text.
        parent.loader.listener.onAdFailed("KS interstialAd onVideoPlayError: " + i + "---" + i1);
        Map<String, String> map = new HashMap<>();
        map.put("err_code", i + "");
        map.put("err_msg", i1 + "");
        AdEventReporter.reportEvent(parent.context, parent.loader.adSource, "VIDEO_ERROR",
                map, AdEventReporter.getAdInfo(parent.loader.ksAd));
    }

    @Override
    public void onVideoPlayStart() {
        AdEventReporter.reportEvent(parent.context, parent.loader.adSource, "VIDEO_START",
                null, AdEventReporter.getAdInfo(parent.loader.ksAd));
    }

}
