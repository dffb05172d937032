/*
 * Stand-in for the Baidu ad SDK's express (template) ad, com.baidu.mobads.sdk.api.ExpressResponse.
 * render() answers on the main thread with its view, which shows the title: attached to a window it is
 * exposed, a click on it is a click, and its "×" opens and answers the dislike.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import stubads.AdStandIn;

public class ExpressResponse {
    /** The reason a close through the "×" gives. */
    static final String DISLIKE_REASON = "不感兴趣";
    private final Context context;
    private final String title;
    private View view;
    private ExpressInteractionListener listener;
    private ExpressDislikeListener dislikeListener;

    ExpressResponse(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public View getExpressAdView() {
        if (view == null) {
            view = AdStandIn.view(context, title, () -> {
                if (listener != null) {
                    listener.onAdExposed();
                }
            }, () -> {
                if (listener != null) {
                    listener.onAdClick();
                }
            }, () -> {
                if (dislikeListener != null) {
                    dislikeListener.onDislikeWindowShow();
                    dislikeListener.onDislikeItemClick(DISLIKE_REASON);
                    dislikeListener.onDislikeWindowClose();
                }
            });
        }
        return view;
    }

    public boolean isAdAvailable() {
        return true;
    }

    public void render() {
        AdStandIn.post(() -> {
            if (listener != null) {
                listener.onAdRenderSuccess(getExpressAdView(), -1, -1);
            }
        });
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    public void setAdDislikeListener(ExpressDislikeListener listener) {
        dislikeListener = listener;
    }

    /** Not an app ad: no privacy or permission window. */
    public void setAdPrivacyListener(ExpressAdDownloadWindowListener listener) {
    }

    /** The dislike needs no window here. */
    public void bindInteractionActivity(Activity activity) {
    }

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String reason, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }

    public interface ExpressAdDownloadWindowListener {
        void adDownloadWindowShow();

        void adDownloadWindowClose();

        void onADPermissionShow();

        void onADPermissionClose();

        void onADPrivacyClick();
    }

    public interface ExpressDislikeListener {
        void onDislikeWindowShow();

        void onDislikeItemClick(String reason);

        void onDislikeWindowClose();
    }
}
