/*
 * Stand-in for the GDT (Tencent) ad SDK's interstitial, com.qq.e.ads.interstitial2.UnifiedInterstitialAD.
 * loadAD and loadFullScreenAD answer on the main thread: for an empty position id with onNoAD;
 * otherwise the ad is received and rendered. Shown (once, in any of its three ways), it is a dialog with
 * the title (after the position id): showing it opens and exposes it, a click on the title is a click,
 * and dismissing it (its "×", back or close()) closes it.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import stubads.AdStandIn;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdStandIn.answer(posId, () -> listener.onNoAD(new AdError(AdStandIn.NO_AD_CODE, AdStandIn.NO_AD)), () -> {
            loaded = true;
            listener.onADReceive();
            listener.onRenderSuccess();
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public boolean isValid() {
        return loaded && dialog == null;
    }

    public void show(Activity activity) {
        dialog = AdStandIn.dialog(activity, "GDT ad " + posId, () -> {
            listener.onADOpened();
            listener.onADExposure();
        }, listener::onADClicked, listener::onADClosed);
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    public void showAsPopupWindow(Activity activity) {
        show(activity);
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** Nothing is held beyond the dialog, which close() ends. */
    public void destroy() {
    }

    /** Not a video ad: taken and unused. */
    public void setVideoOption(VideoOption option) {
    }

    /** Not a video ad: no video events. */
    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
    }

    /** Not an app ad: no download to confirm. */
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }
}
