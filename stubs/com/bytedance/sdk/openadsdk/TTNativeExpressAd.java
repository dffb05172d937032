/*
 * Stand-in for the CSJ (Toutiao) ad SDK's express (template) ad, com.bytedance.sdk.openadsdk
 * .TTNativeExpressAd, used as banner, interstitial and native express ad. render() answers on the
 * main thread with its view, which shows the title: attached to a window it shows, a click on it is a
 * click, and its "×" goes to the dislike callback (or, shown as an interstitial, closes the dialog,
 * which is the ad's dismiss).
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import stubads.AdStandIn;

public class TTNativeExpressAd {
    /** The reason a close through the "×" gives. */
    static final String DISLIKE_REASON = "不感兴趣";
    private final Context context;
    private final AdSlot slot;
    private final String title;
    private View view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private Dialog dialog;

    TTNativeExpressAd(Context context, AdSlot slot, String title) {
        this.context = context;
        this.slot = slot;
        this.title = title;
    }

    public void render() {
        AdStandIn.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(getExpressAdView(), slot.expressWidth, slot.expressHeight);
            }
        });
    }

    public View getExpressAdView() {
        if (view == null) {
            view = AdStandIn.view(context, title, () -> {
                if (listener != null) {
                    listener.onAdShow(view, getInteractionType());
                }
            }, () -> {
                if (listener != null) {
                    listener.onAdClicked(view, getInteractionType());
                }
            }, this::close);
        }
        return view;
    }

    private void close() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (dislikeCallback != null) {
            dislikeCallback.onShow();
            dislikeCallback.onSelected(0, DISLIKE_REASON, false);
        }
    }

    /** Shows the ad as an interstitial; dismissing it goes to AdInteractionListener.onAdDismiss. */
    public void showInteractionExpressAd(Activity activity) {
        dialog = AdStandIn.dialog(activity, getExpressAdView(), null, () -> {
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
    }

    /** No further callbacks after this. */
    public void destroy() {
        listener = null;
        dislikeCallback = null;
    }

    /** 3: opens a landing page (the stand-in has no download ads). */
    public int getInteractionType() {
        return 3;
    }

    /** 3: a large image (the stand-in has no video ads). */
    public int getImageMode() {
        return 3;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    /** Not a download ad: no download events. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /** The stand-in's banner shows one ad and does not slide. */
    public void setSlideIntervalTime(int intervalMs) {
    }

    /** Not a video ad: no video events. */
    public void setVideoAdListener(ExpressVideoAdListener listener) {
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoAdComplete();

        void onProgressUpdate(long current, long duration);

        void onClickRetry();
    }
}
