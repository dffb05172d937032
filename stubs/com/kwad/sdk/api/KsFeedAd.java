/*
 * Stand-in for the Kuaishou ad SDK's feed (template) ad, com.kwad.sdk.api.KsFeedAd. Its view shows the
 * title: attached to a window it shows, a click on it is a click and its "×" is the dislike.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import stubads.AdStandIn;

public class KsFeedAd {
    private final String title;
    private View view;
    private AdInteractionListener listener;

    KsFeedAd(String title) {
        this.title = title;
    }

    public View getFeedView(Context context) {
        if (view == null) {
            view = AdStandIn.view(context, title, () -> {
                if (listener != null) {
                    listener.onAdShow();
                }
            }, () -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }, () -> {
                if (listener != null) {
                    listener.onDislikeClicked();
                }
            });
        }
        return view;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
