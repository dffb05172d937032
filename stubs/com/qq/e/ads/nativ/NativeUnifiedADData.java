/*
 * Stand-in for the GDT (Tencent) ad SDK's self-rendered ad, com.qq.e.ads.nativ.NativeUnifiedADData: a
 * three-image ad (with no image URLs) that opens a landing page, titled after its request; not an app
 * ad. The host draws it: once it is bound, the container's attachment to a window is the exposure and
 * a click on a bound or CTA view is a click.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import java.util.ArrayList;
import java.util.List;

import stubads.AdStandIn;

public class NativeUnifiedADData {
    private final String title;
    private NativeADEventListener listener;

    NativeUnifiedADData(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return title;
    }

    public String getCTAText() {
        return "";
    }

    /** No icon or images: the ad is its title. */
    public String getIconUrl() {
        return null;
    }

    public String getImgUrl() {
        return null;
    }

    public List<String> getImgList() {
        return new ArrayList<>();
    }

    /** 3: three images (not a video). */
    public int getAdPatternType() {
        return 3;
    }

    public boolean isAppAd() {
        return false;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return null;
    }

    public String getApkInfoUrl() {
        return null;
    }

    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public int getAppScore() {
        return 0;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
                             List<View> clickViews, List<View> customClickViews) {
        AdStandIn.onShown(container, () -> {
            if (listener != null) {
                listener.onADExposed();
            }
        });
        bindCTAViews(clickViews);
        bindCTAViews(customClickViews);
    }

    public void bindCTAViews(List<View> views) {
        for (View v : views) {
            AdStandIn.onClick(v, () -> {
                if (listener != null) {
                    listener.onADClicked();
                }
            });
        }
    }

    /** Shows the title where the video would play; there is no video, so no media events. */
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener mediaListener) {
        mediaView.addView(AdStandIn.view(mediaView.getContext(), title, null, null, null));
    }

    /** Nothing of the stand-in's pauses. */
    public void resume() {
    }

    /** No further events after this. */
    public void destroy() {
        listener = null;
    }

    /** Not an app ad: no download to confirm. */
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }
}
