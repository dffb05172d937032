/*
 * Stand-in for the Baidu ad SDK's splash ad, com.baidu.mobads.sdk.api.SplashAd. loadAndShow answers on
 * the main thread: for an empty ad place id with onAdFailed; otherwise it loads and caches, and puts a
 * view with the title (after the ad place id) into the container: attached to a window it is
 * presented, a click on it is a click, and its "×" or the end of AdStandIn.SPLASH_MS dismisses it.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import stubads.AdStandIn;

public class SplashAd {
    private final Context context;
    private final String adPlaceId;
    private final SplashInteractionListener listener;
    private View view;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void loadAndShow(ViewGroup container) {
        AdStandIn.answer(adPlaceId, () -> listener.onAdFailed(AdStandIn.NO_AD), () -> {
            listener.onADLoaded();
            listener.onAdCacheSuccess();
            view = AdStandIn.splash(context, "Baidu ad " + adPlaceId, listener::onAdPresent, listener::onAdClick,
                    listener::onAdDismissed, listener::onAdDismissed);
            container.addView(view);
        });
    }

    /** Takes the ad's view off the screen; it no longer ends by itself. */
    public void destroy() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
