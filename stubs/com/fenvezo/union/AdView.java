/*
 * Stand-in for the direct-ad SDK's ad view, com.fenvezo.union.AdView. It loads once built and answers
 * on the main thread, from the API's slot id: for an empty one with onAdFailed; otherwise it is ready.
 * A splash or banner then shows the title (after the slot id) in this view: attached to a window it
 * shows and a click on it is a click; a splash is dismissed after AdStandIn.SPLASH_MS. An interstitial
 * or video shows (once) as a dialog with the title: showing it is the show, a click on the title a
 * click, and dismissing it (its "×" or back) dismisses the ad, after playing a video to its end.
 */
package com.fenvezo.union;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import stubads.AdStandIn;

public class AdView extends FrameLayout {
    private static final Map<String, int[]> SIZES = new HashMap<>();
    private final AdSize adSize;
    private final String slotId;
    private final String title;
    private AdViewListener listener;
    private RewardVideoListener rewardVideoListener;
    private boolean ready;

    public AdView(Context context, AdSize adSize, String appId, String placementId, API api) {
        super(context);
        this.adSize = adSize;
        this.slotId = api.slotId;
        title = "Fenvezo ad " + api.slotId;
        AdStandIn.answer(slotId, this::fail, this::loaded);
    }

    private void fail() {
        if (listener != null) {
            listener.onAdFailed(AdStandIn.NO_AD);
        }
        if (rewardVideoListener != null) {
            rewardVideoListener.onAdFailed(AdStandIn.NO_AD);
        }
    }

    private void loaded() {
        ready = true;
        if (listener != null) {
            listener.onAdReady();
        }
        if (rewardVideoListener != null) {
            rewardVideoListener.onAdReady();
        }
        if (adSize == AdSize.SplashAd) {
            addView(sized(AdStandIn.splash(getContext(), title, this::shown, this::clicked, null, this::dismissed)));
        } else if (adSize == AdSize.Banner || adSize == AdSize.NativeBanner) {
            addView(sized(AdStandIn.view(getContext(), title, this::shown, this::clicked, null)));
        }
    }

    private View sized(View v) {
        int[] size = SIZES.get(slotId);
        if (size != null) {
            v.setMinimumWidth(size[0]);
            v.setMinimumHeight(size[1]);
        }
        return v;
    }

    private void shown() {
        if (listener != null) {
            listener.onAdShow();
        }
        if (rewardVideoListener != null) {
            rewardVideoListener.onAdShow();
        }
    }

    private void clicked() {
        if (listener != null) {
            listener.onAdClick("");
        }
        if (rewardVideoListener != null) {
            rewardVideoListener.onAdClick("");
        }
    }

    private void dismissed() {
        if (listener != null) {
            listener.onAdDismissed();
        }
        if (rewardVideoListener != null) {
            rewardVideoListener.onPlayCompleted();
            rewardVideoListener.onAdDismiss();
        }
    }

    private void showDialog() {
        ready = false;
        AdStandIn.dialog(getContext(), title, this::shown, this::clicked, this::dismissed);
    }

    /** The size (px) of the ads of a slot id. */
    public static void setAdSize(String slotId, int width, int height) {
        SIZES.put(slotId, new int[]{width, height});
    }

    /** Network types for direct downloads; the stand-in downloads nothing. */
    public static void setAllowedNetworkType(int[] types) {
    }

    /** Nothing to fetch ahead: the stand-in has no network. */
    public static void preLoad(Context context, String clientId, String channelId, OaidProvider oaidProvider) {
    }

    public static void setLogSwitch(boolean on) {
    }

    public static void setIsDebug(boolean debug) {
    }

    /** The request parameters that go along with another DSP's tracking, as one query value. */
    public static String getOtherDspReqparams(Context context, String appId, String slotId, boolean fullScreen) {
        return Uri.encode("appid=" + appId + "&slotid=" + slotId + "&fullscreen=" + (fullScreen ? 1 : 0));
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        rewardVideoListener = listener;
    }

    /** The stand-in's splash is an image: no video events. */
    public void setVideoListener(VideoPlayListener listener) {
    }

    /** 1: an image (3 would be a splash with its own skip button). */
    public int getSplashAdMaterialType() {
        return 1;
    }

    /** The stand-in's banner changes only through refreshBannerNow. */
    public void setBannerInterval(int seconds) {
    }

    /** Switches the banner to its next ad, which has the same title. */
    public void refreshBannerNow() {
        AdStandIn.post(() -> {
            removeAllViews();
            if (listener != null) {
                listener.onAdSwitch();
            }
            addView(sized(AdStandIn.view(getContext(), title, this::shown, this::clicked, null)));
        });
    }

    public boolean isVideoAdOk() {
        return ready;
    }

    public void showInterstialAd(int type) {
        showDialog();
    }

    public void showInterstialAdByPopup(int type) {
        showDialog();
    }

    public void showVideoAd() {
        showDialog();
    }

    /** The dialog has no orientation of its own. */
    public void setRewardVideoOrientation(int orientation) {
    }

    /** Takes the ad's views off the screen; a splash no longer ends by itself. */
    public void onDestroyAd() {
        removeAllViews();
    }
}
