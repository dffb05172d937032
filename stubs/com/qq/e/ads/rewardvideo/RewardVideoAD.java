/*
 * Stand-in for the GDT (Tencent) ad SDK's reward video ad, com.qq.e.ads.rewardvideo.RewardVideoAD.
 * loadAD answers on the main thread: for an empty position id with onError; otherwise the ad loads and
 * its video is cached. Shown (once), it is a dialog with the title (after the position id): showing it
 * shows and exposes it, a click on the title is a click, and dismissing it (its "×" or back) plays the
 * video to its end, gives the reward and closes it.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

import stubads.AdStandIn;

public class RewardVideoAD {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdStandIn.answer(posId, () -> listener.onError(new AdError(AdStandIn.NO_AD_CODE, AdStandIn.NO_AD)), () -> {
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean isValid() {
        return loaded;
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        shown = true;
        AdStandIn.dialog(context, "GDT ad " + posId, () -> {
            listener.onADShow();
            listener.onADExpose();
        }, listener::onADClick, () -> {
            listener.onVideoComplete();
            listener.onReward(new HashMap<>());
            listener.onADClose();
        });
    }

    /** Not an app ad: no download to confirm. */
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }
}
