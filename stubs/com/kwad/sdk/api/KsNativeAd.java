/*
 * Stand-in for the Kuaishou ad SDK's self-rendered ad, com.kwad.sdk.api.KsNativeAd: a single-image ad
 * that opens a landing page, titled after its request; not an app ad, so it has no app facts. The host
 * draws it: once the host registers its views, the container's attachment to a window is the show and
 * a click on a registered view is a click.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubads.AdStandIn;

public class KsNativeAd {
    private final String title;

    KsNativeAd(String title) {
        this.title = title;
    }

    public String getProductName() {
        return title;
    }

    public String getAdDescription() {
        return title;
    }

    /** No source name, logos or images: the ad is its title. */
    public String getAdSource() {
        return null;
    }

    public String getAdSourceLogoUrl(int type) {
        return null;
    }

    public List<KsImage> getImageList() {
        return new ArrayList<>();
    }

    /** 2: a single image. */
    public int getMaterialType() {
        return 2;
    }

    /** 2: opens a landing page (1 would be an app download). */
    public int getInteractionType() {
        return 2;
    }

    public String getAppName() {
        return null;
    }

    public String getAppIconUrl() {
        return null;
    }

    public String getAppPackageName() {
        return null;
    }

    public String getAppVersion() {
        return null;
    }

    public String getCorporationName() {
        return null;
    }

    public String getAppPrivacyUrl() {
        return null;
    }

    public String getPermissionInfoUrl() {
        return null;
    }

    public String getAppDownloadCountDes() {
        return null;
    }

    public float getAppScore() {
        return 0;
    }

    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        return AdStandIn.view(context, title, null, null, null);
    }

    /** Not a video ad: no video events. */
    public void setVideoPlayListener(VideoPlayListener listener) {
    }

    /** Not an app ad: no download events. */
    public void setDownloadListener(KsAppDownloadListener listener) {
    }

    public void registerViewForInteraction(Activity activity, ViewGroup container, Map<View, Integer> clickViews,
                                           AdInteractionListener listener) {
        AdStandIn.onShown(container, () -> listener.onAdShow(this));
        for (View v : clickViews.keySet()) {
            AdStandIn.onClick(v, () -> listener.onAdClicked(v, this));
        }
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    public interface VideoPlayListener {
        void onVideoPlayReady();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayComplete();

        void onVideoPlayError(int code, int extra);
    }
}
