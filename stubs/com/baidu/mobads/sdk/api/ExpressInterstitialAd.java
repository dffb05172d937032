/*
 * Stand-in for the Baidu ad SDK's interstitial, com.baidu.mobads.sdk.api.ExpressInterstitialAd. load()
 * answers on the main thread: for an empty ad place id with onNoAd; otherwise the ad loads and is
 * cached. Shown (once), it is a dialog with the title (after the ad place id): showing it is the
 * exposure, a click on the title a click, and dismissing it (its "×" or back) closes it.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import stubads.AdStandIn;

public class ExpressInterstitialAd {
    private final String adPlaceId;
    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    /** The stand-in's dialog has one frame. */
    public void setDialogFrame(boolean dialogFrame) {
    }

    public void load() {
        AdStandIn.answer(adPlaceId, () -> listener.onNoAd(AdStandIn.NO_AD_CODE, AdStandIn.NO_AD), () -> {
            listener.onADLoaded();
            ready = true;
            listener.onAdCacheSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        AdStandIn.dialog(activity, "Baidu ad " + adPlaceId, listener::onADExposed, listener::onAdClick,
                listener::onAdClose);
    }

    /** Nothing is held beyond the dialog, which ends by itself. */
    public void destroy() {
    }
}
