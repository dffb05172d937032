/*
 * Native ad contract with two groups of members. The express group, getExpressAdView and
 * setExpressAdInteractionListener, hands back a ready View and reports through
 * NativeExpressAdEventListener. The render group exposes material such as title, description,
 * image URLs, material type and style for the app to lay out, binds views through
 * registerNativeClickableView with a FenvezoRenderAdViewBinder, and reports through
 * NativeRenderAdEventListener. isExpressAd reports which kind the ad is, and download events go to
 * a separate listener.
 */
package com.fenvezo.sdk.bidding.mediation.api;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.fenvezo.sdk.bidding.mediation.bean.FenvezoRenderAdViewBinder;
import com.fenvezo.sdk.bidding.mediation.listener.FenvezoBiddingDownloadListener;
import com.fenvezo.sdk.bidding.mediation.listener.NativeExpressAdEventListener;
import com.fenvezo.sdk.bidding.mediation.listener.NativeRenderAdEventListener;

import java.util.List;

@Keep
public interface INativeAd extends IFenvezoAd{
    String getTitle();

    @Nullable
    View getRenderVideoView();

    String getSource();

    String getDesc();

    String getMainImageUrl();

    String getIconUrl();

    List<String> getGroupImageUrls();

    int getMaterialType();

    int getInteractionType();

    int getMaterialStyle();

    IComplianceInfo getComplianceInfo();

    void registerNativeClickableView(Activity activity, ViewGroup viewGroup, View clickableView, FenvezoRenderAdViewBinder fenvezoRenderAdViewBinder);

    void render();

    void setRenderAdInteractionListener(NativeRenderAdEventListener listener);

    boolean isExpressAd();

    View getExpressAdView(Activity activity);

    void setExpressAdInteractionListener(NativeExpressAdEventListener listener);

    void setDownloadListener(FenvezoBiddingDownloadListener listener);
}
