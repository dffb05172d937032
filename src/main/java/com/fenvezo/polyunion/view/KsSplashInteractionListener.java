/*
 * Handles display-time callbacks for one loaded KS splash ad. Each show, click, end, skip or error
 * is reported through the view's adSourceRequest or AdEventReporter with info built from the kept
 * ad, then forwarded to adViewLogicListener. The SplashAdView and activity are reached through the
 * KsSplashListener that created this listener for the ad.
 */
package com.fenvezo.polyunion.view;

import com.fenvezo.polyunion.AdConstants;
import com.fenvezo.polyunion.AdEventReporter;
import com.fenvezo.polyunion.util.Log;
import com.kwad.sdk.api.KsSplashScreenAd;

import java.util.HashMap;
import java.util.Map;

/*package*/ class KsSplashInteractionListener implements KsSplashScreenAd.SplashScreenAdInteractionListener {

    private final KsSplashListener listener;

    final KsSplashScreenAd ad;

    /*package*/ KsSplashInteractionListener(KsSplashListener listener, KsSplashScreenAd ad) {
        this.listener = listener;
        this.ad = ad;
    }

    public void onAdClicked() {
        Log.i("KS SplashAd: onAdClicked");
        this.listener.splashAdView.adSourceRequest.reportClick(this.listener.activity, AdEventReporter.getAdInfo(ad));
        this.listener.splashAdView.adViewLogicListener.onAdClick("");
    }

    public void onAdShowEnd() {
        Log.i("KS SplashAd: onAdShowEnd");
        // A natural end dismisses with an empty reason and reports AD_CLOSE with isauto set to
        // SUCCESS, while onSkippedAd reports a dismiss and passes its own reason string instead.
        this.listener.splashAdView.adViewLogicListener.onAdDismissed("");
        Map<String, String> map = new HashMap<>();
        map.put("isauto", AdConstants.SUCCESS);
        AdEventReporter.reportEvent(this.listener.activity, this.listener.splashAdView.adSourceRequest, "AD_CLOSE", map, AdEventReporter.getAdInfo(ad));
    }

    public void onAdShowError(int i, String s) {
        Log.i("KS SplashAd: onAdShowError");
        // Show errors go to onAdFailed rather than requestNextDsp, and AD_ERROR carries null ad
        // info; code 5 with extra "x" gives "code: 5 extra: x".
        this.listener.splashAdView.adViewLogicListener.onAdFailed("code: " + i + " extra: " + s);
        Map<String, String> map = new HashMap<>();
        map.put("err_code", String.valueOf(i));
        map.put("err_msg", s);
        AdEventReporter.reportEvent(this.listener.activity, this.listener.splashAdView.adSourceRequest, "AD_ERROR", map, null);
    }

    public void onAdShowStart() {
        Log.i("KS SplashAd: onAdShowStart");
        this.listener.splashAdView.adSourceRequest.reportShow(this.listener.activity, AdEventReporter.getAdInfo(ad));
        this.listener.splashAdView.adViewLogicListener.onAdShow();
    }

    /**
     * The three download-tips dialog events are only logged.
     */
    public void onDownloadTipsDialogCancel() {
        Log.i("kuaishou onDownloadTipsDialogCancel");
    }

    public void onDownloadTipsDialogDismiss() {
        Log.i("kuaishou onDownloadTipsDialogDismiss");
    }

    public void onDownloadTipsDialogShow() {
        Log.i("kuaishou onDownloadTipsDialogShow");
    }

    public void onSkippedAd() {
        Log.i("kuaishou SplashAd: onSkippedAd");
        this.listener.splashAdView.adSourceRequest.reportDismiss(this.listener.activity, AdEventReporter.getAdInfo(ad));
        this.listener.splashAdView.adViewLogicListener.onAdDismissed("callback:onSkippedAd");
    }
}
