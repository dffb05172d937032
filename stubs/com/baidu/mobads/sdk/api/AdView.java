/*
 * Stand-in for the Baidu ad SDK's banner, com.baidu.mobads.sdk.api.AdView. It loads once built and
 * answers on the main thread: for an empty ad place id with onAdFailed; otherwise it is ready and shows
 * the title (after the ad place id): attached to a window it shows and a click on it is a click. It
 * has no close of its own, and does not switch ads.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

import stubads.AdStandIn;

public class AdView extends FrameLayout {
    private AdViewListener listener;

    public AdView(Context context, String adPlaceId) {
        super(context);
        AdStandIn.answer(adPlaceId, () -> listener.onAdFailed(AdStandIn.NO_AD), () -> {
            listener.onAdReady(this);
            addView(AdStandIn.view(context, "Baidu ad " + adPlaceId, () -> listener.onAdShow(null),
                    () -> listener.onAdClick(null), null));
        });
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        removeAllViews();
    }
}
