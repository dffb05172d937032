/*
 * Stand-in for the Baidu ad SDK's self-rendered ad, com.baidu.mobads.sdk.api.NativeResponse (each one
 * is an XAdNativeResponse): a normal (image) ad, with no image URLs, titled after its request; not an
 * app ad, so it has no app facts and no download status. The host draws it: once it registers its
 * views, the container's attachment to a window is the exposure and a click on a registered view is a
 * click.
 */
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import stubads.AdStandIn;

public abstract class NativeResponse {
    final String title;

    NativeResponse(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return title;
    }

    public String getAdMaterialType() {
        return "normal";
    }

    /** No brand, icon, logo or images: the ad is its title. */
    public String getBrandName() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public String getBaiduLogoUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public List<String> getMultiPicUrls() {
        return new ArrayList<>();
    }

    public String getAppPackage() {
        return null;
    }

    public String getAppVersion() {
        return null;
    }

    public String getPublisher() {
        return null;
    }

    public String getAppPrivacyLink() {
        return null;
    }

    public String getAppPermissionLink() {
        return null;
    }

    /** -1: no download (0..100 would be its progress). */
    public int getDownloadStatus() {
        return -1;
    }

    /** Not an app ad: no privacy or permission window. */
    public void setAdPrivacyListener(AdDownloadWindowListener listener) {
    }

    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        AdStandIn.onShown(container, listener::onADExposed);
        for (View v : clickViews) {
            AdStandIn.onClick(v, listener::onAdClick);
        }
        for (View v : creativeViews) {
            AdStandIn.onClick(v, listener::onAdClick);
        }
    }

    public enum MaterialType {
        NORMAL, VIDEO, HTML;

        public static MaterialType parse(String type) {
            for (MaterialType t : values()) {
                if (t.name().equalsIgnoreCase(type)) {
                    return t;
                }
            }
            return NORMAL;
        }
    }

    public interface AdInteractionListener {
        void onAdClick();

        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdUnionClick();
    }

    public interface AdDownloadWindowListener {
        void adDownloadWindowShow();

        void adDownloadWindowClose();

        void onADPermissionShow();

        void onADPermissionClose();

        void onADPrivacyClick();
    }

    public interface AdDislikeListener {
        void onDislikeClick();
    }
}
