/*
 * Stand-in for the GDT (Tencent) ad SDK's splash ad, com.qq.e.ads.splash.SplashAD. fetchAndShowIn
 * answers on the main thread: for an empty position id with onNoAD; otherwise it loads and puts a view
 * with the title (after the position id) into the container: attached to a window it is presented and
 * exposed, a click on it is a click, and its "×" or the end of AdStandIn.SPLASH_MS dismisses it.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import stubads.AdStandIn;

public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        AdStandIn.answer(posId, () -> listener.onNoAD(new AdError(AdStandIn.NO_AD_CODE, AdStandIn.NO_AD)), () -> {
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
            container.addView(AdStandIn.splash(activity, "GDT ad " + posId, () -> {
                listener.onADPresent();
                listener.onADExposure();
            }, listener::onADClicked, listener::onADDismissed, listener::onADDismissed));
        });
    }

    /** No price level: the stand-in has no bidding. */
    public String getECPMLevel() {
        return "";
    }

    /** Not an app ad: no download to confirm. */
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }
}
