/*
 * Stand-in for the GDT (Tencent) ad SDK's banner, com.qq.e.ads.banner2.UnifiedBannerView. loadAD
 * answers on the main thread: for an empty position id with onNoAD; otherwise the banner receives an ad
 * and shows its title (after the position id): attached to a window it is exposed, a click on it is a
 * click and its "×" closes it. It does not refresh by itself.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import stubads.AdStandIn;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdStandIn.answer(posId, () -> listener.onNoAD(new AdError(AdStandIn.NO_AD_CODE, AdStandIn.NO_AD)), () -> {
            listener.onADReceive();
            removeAllViews();
            addView(AdStandIn.view(getContext(), "GDT ad " + posId, listener::onADExposure,
                    listener::onADClicked, listener::onADClosed));
        });
    }

    /** The stand-in banner shows one ad until loadAD is called again. */
    public void setRefresh(int seconds) {
    }

    public void destroy() {
        removeAllViews();
    }

    /** Not an app ad: no download to confirm. */
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }
}
