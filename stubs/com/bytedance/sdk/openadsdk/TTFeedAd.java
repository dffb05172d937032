/*
 * Stand-in for the CSJ (Toutiao) ad SDK's self-rendered feed ad, com.bytedance.sdk.openadsdk.TTFeedAd:
 * a large-image ad titled after its request that opens a landing page, or, for an app code id, an app
 * (download) ad whose app facts are named after the code id. The host draws it: once the host
 * registers its views, the container's attachment to a window is the show and clicks on the click and
 * creative views are the clicks; an app ad's click then downloads (half, all) and installs the app.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubads.AdStandIn;

public class TTFeedAd implements TTNativeAd {
    private final Context context;
    private final String title;
    /** The code id of an app ad; null for a landing-page ad. */
    private final String appCodeId;
    private TTAppDownloadListener downloadListener;

    TTFeedAd(Context context, String title, String appCodeId) {
        this.context = context;
        this.title = title;
        this.appCodeId = appCodeId;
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

    /** An app ad's app facts (none for a landing-page ad). */
    public ComplianceInfo getComplianceInfo() {
        if (appCodeId == null) {
            return null;
        }
        return new ComplianceInfo() {
            public String getAppName() {
                return "App " + appCodeId;
            }

            public String getAppVersion() {
                return "1.0";
            }

            public String getDeveloperName() {
                return "Developer of " + appCodeId;
            }

            public String getPrivacyUrl() {
                return "https://csj.example/privacy?app=" + Uri.encode(appCodeId);
            }

            public Map<String, String> getPermissionsMap() {
                return Collections.singletonMap("android.permission.INTERNET", "访问网络");
            }
        };
    }

    /** 3: a large image. */
    public int getImageMode() {
        return 3;
    }

    /** 4: downloads an app; 3: opens a landing page. */
    public int getInteractionType() {
        return appCodeId == null ? 3 : 4;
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
            AdStandIn.onClick(v, () -> {
                listener.onAdClicked(v, this);
                download();
            });
        }
        for (View v : creativeViews) {
            AdStandIn.onClick(v, () -> listener.onAdCreativeClick(v, this));
        }
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /** An app ad's download after a click: half done, done, installed (each on the main thread). */
    private void download() {
        if (appCodeId == null || downloadListener == null) {
            return;
        }
        String file = appCodeId + ".apk";
        String appName = getComplianceInfo().getAppName();
        AdStandIn.post(() -> downloadListener.onDownloadActive(100, 50, file, appName));
        AdStandIn.post(() -> downloadListener.onDownloadFinished(100, file, appName));
        AdStandIn.post(() -> downloadListener.onInstalled(file, appName));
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
