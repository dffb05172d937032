/*
 * Stand-in for the CSJ (Toutiao) ad SDK's self-rendered feed ad, com.bytedance.sdk.openadsdk.TTFeedAd:
 * a large-image ad that opens a landing page, titled after its request. The host draws it: once the
 * host registers its views, the container's attachment to a window is the show and clicks on the
 * click and creative views are the clicks.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubads.AdStandIn;

public class TTFeedAd implements TTNativeAd {
    private final Context context;
    private final String title;

    TTFeedAd(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return title;
    }

    /** No source name, logo, icon or images: the ad is its title. */
    public String getSource() {
        return null;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public TTImage getIcon() {
        return null;
    }

    public List<TTImage> getImageList() {
        return new ArrayList<>();
    }

    /** Not a download ad: no app facts. */
    public ComplianceInfo getComplianceInfo() {
        return null;
    }

    /** 3: a large image. */
    public int getImageMode() {
        return 3;
    }

    /** 3: opens a landing page. */
    public int getInteractionType() {
        return 3;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public View getAdView() {
        return AdStandIn.view(context, title, null, null, null);
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           TTNativeAd.AdInteractionListener listener) {
        AdStandIn.onShown(container, () -> listener.onAdShow(this));
        for (View v : clickViews) {
            AdStandIn.onClick(v, () -> listener.onAdClicked(v, this));
        }
        for (View v : creativeViews) {
            AdStandIn.onClick(v, () -> listener.onAdCreativeClick(v, this));
        }
    }

    /** Not a download ad: no download events. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /** Not a video ad: no video events. */
    public void setVideoAdListener(VideoAdListener listener) {
    }

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }
}
