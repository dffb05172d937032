/*
 * Requests native ads for one slot and fills a ConstraintLayout supplied by the caller with the
 * first ad returned. loadAd checks the Activity and the network, logs a request, builds the
 * request config and sets a listener. On success every response is kept, and the first is rendered
 * either as a ready-made express view or as a custom card filled from its fields.
 * bindActionListener then wires close, click, show and render events to analytics, and destroy
 * drops the Activity and the NativeAd and calls onDestroy on every stored response.
 */
package com.android.secureguard.libcommon.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvezo.polyunion.bean.AdSource;
import com.fenvezo.polyunion.listener.NativeAdsListener;
import com.fenvezo.polyunion.view.AdRequestConfig;
import com.fenvezo.polyunion.view.NativeAd;
import com.fenvezo.polyunion.view.NativeAdsResponse;
import com.android.secureguard.libcommon.R;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeAdManager implements AdLoader {
    private Activity activity;
    private final String slotId;
    private NativeAd nativeAd;
    private String imageUrl;
    /**
     * Number of ads asked for in one request; only the first one returned is displayed.
     */
    private int requestCount;
    /**
     * Gathers every response from every onAdReady so destroy can release them, and is never
     * cleared.
     */
    private List<NativeAdsResponse> responses = new ArrayList<>();
    private boolean pendingFlag;

    /**
     * Only stores its arguments; no request happens until loadAd.
     */
    public NativeAdManager(Activity activity, String slotId, int requestCount) {
        this.activity = activity;
        this.slotId = slotId;
        this.requestCount = requestCount;
    }

    /**
     * Does nothing, and loadAd does not depend on it.
     */
    @Override
    public void init() {

    }

    /**
     * Releases the closed response and the current loader, hides the whole host layout, and shows
     * a toast saying similar content will be recommended less.
     */
    private void closeAd(NativeAdsResponse response, ConstraintLayout nativeLayout) {
        response.onDestroy();
        if (nativeAd != null) {
            nativeAd.onDestroy();
            nativeAd = null;
        }
        nativeLayout.setVisibility(View.GONE);
        ToastUtils.V("将为你减少推荐类似内容");
    }

    /**
     * Every event is logged as the scene name plus a suffix: for scene "Result", a click logs
     * "ResultClick" under ADS_TYPE, while close and render events go under UNINSTALL_ADS_TYPE.
     */
    private void bindActionListener(NativeAdsResponse response, String slotScene, ConstraintLayout nativeLayout) {
        if (response != null) {
            // Only TOUTIAO responses get the SDK's default dislike dialog, bound to the Activity.
            if (response.getAdSource() == AdSource.TOUTIAO) {
                response.setTTDefaultDislikeDialog(activity);
            }
            response.setNativeActionListener(new NativeAdsResponse.NativeActionListener() {

                @Override
                public void onAdClose(String s) {
                    Log.d(AdConstants.LOG_TAG, slotScene + " onAdClose  = " + s);
                    // The layout is hidden and the ad released before the close event is logged.
                    closeAd(response, nativeLayout);
                    AdAnalytics.logEvent(activity, AdEventKeys.UNINSTALL_ADS_TYPE, slotScene + "Close");
                }

                @Override
                public void onAdClick(String s) {
                    Log.d(AdConstants.LOG_TAG, slotScene + "onAdClick" + s);
                    AdAnalytics.logEvent(activity, AdEventKeys.ADS_TYPE, slotScene + "Click");

                }

                @Override
                public void onAdShow() {
                    Log.d(AdConstants.LOG_TAG, slotScene + " onAdShow  = ");
                    AdAnalytics.logEvent(activity, AdEventKeys.ADS_TYPE, slotScene + "Show");

                }

                @Override
                public void onError(String s) {
                    Log.d(AdConstants.LOG_TAG, slotScene + " onError  = " + s);
                    AdAnalytics.logEvent(activity, AdEventKeys.ADS_TYPE, slotScene + "Error");

                }

                @Override
                public void onDislikeDialogShow() {

                }

                @Override
                public void onDownloadConfirmDialogDismissed() {

                }

                @Override
                public void onExpressRenderSuccess(View view, float width, float height) {
                    Log.d(AdConstants.LOG_TAG, slotScene);
                    AdAnalytics.logEvent(activity, AdEventKeys.UNINSTALL_ADS_TYPE, slotScene + "RenderSuccess");
                }

                @Override
                public void onExpressRenderFail(String errorMssage) {
                    Log.d(AdConstants.LOG_TAG, slotScene + " onExpressRenderFail  = " + errorMssage);
                    AdAnalytics.logEvent(activity, AdEventKeys.UNINSTALL_ADS_TYPE, slotScene + "RenderFail");
                }

                @Override
                public void onExpressRenderTimeout() {

                }
            });
        }
    }

    /**
     * Express ads draw themselves. render() is called, the SDK's view is placed in a freshly
     * inflated wrapper, and the wrapper is registered as clickable and appended to nativeLayout,
     * which becomes visible together with its margin.
     */
    private void renderExpressAd(ConstraintLayout nativeLayout, NativeAdsResponse response) {
        View nativeContainer = View.inflate(activity, R.layout.ct_express_ads_item_view, null);
        ViewGroup expressLayout = nativeContainer.findViewById(R.id.ct_express_ad_layout);
        View margin = nativeContainer.findViewById(R.id.ad_margin);
        response.render();
        View expressAdView = response.getExpressAdView(activity);
        // Empties the ad slot of the inflated wrapper before the SDK view goes in.
        expressLayout.removeAllViews();
        expressLayout.addView(expressAdView);
        response.registerNativeClickableView(expressLayout);
        // Appends rather than replaces, so each successful load adds another child to the host
        // layout.
        nativeLayout.addView(nativeContainer);
        nativeLayout.setVisibility(View.VISIBLE);
        margin.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the custom card from the response fields, and does nothing once destroy has nulled
     * activity.
     */
    private void renderNativeAd(ConstraintLayout nativeLayout, NativeAdsResponse response) {
        if (activity != null) {
            View nativeContainer = View.inflate(activity, R.layout.ct_render_ads_item_view, null);
            TextView installButton = nativeContainer.findViewById(R.id.native_install_btn);
            // The code treats interaction type 2 as a download (see isDownloadType): the button
            // then reads install, otherwise open.
            if (response.getInteractionType() == 2) {
                installButton.setText(activity.getResources().getString(R.string.ct_install));
            } else {
                installButton.setText(activity.getResources().getString(R.string.ct_open));
            }
            String appName = "";
            if (TextUtils.isEmpty(response.getAppName())) {
                appName = response.getTitle();
            } else {
                appName = response.getAppName();
            }

            // Image source order is logo URL, then main image URL, then the first entry of
            // getImageUrls; if all are empty, imageUrl stays empty when handed to the loader.
            imageUrl = TextUtils.isEmpty(response.getLogoUrl()) ? response.getImageUrl() : response.getLogoUrl();
            if (TextUtils.isEmpty(imageUrl)) {
                List<String> mImageUrlList = response.getImageUrls();
                if (mImageUrlList.size() > 0) {
                    imageUrl = mImageUrlList.get(0);
                }
            }
            int interactionType = response.getInteractionType();
            boolean isDownloadType = interactionType == 2;
            TextView borderTitle = nativeContainer.findViewById(R.id.native_ad_title);
            // Both the title view and the app-name view show the app name for KUAISHOU responses
            // and the title otherwise.
            borderTitle.setText(response.getAdSource() == AdSource.KUAISHOU ? response.getAppName() : response.getTitle());
            ImageView adImage = nativeContainer.findViewById(R.id.native_ad_image);
            ImageLoader.getInstance().loadImage(activity, imageUrl, adImage, R.drawable.ksad_default_app_icon);

            TextView tvAppName = nativeContainer.findViewById(R.id.native_ad_appname);
            tvAppName.setText(response.getAdSource() == AdSource.KUAISHOU ? response.getAppName() : response.getTitle());
            TextView tvBrand = nativeContainer.findViewById(R.id.native_ad_brand);
            // Shows the developer for downloads and the description otherwise.
            tvBrand.setText(isDownloadType ? response.getDeveloperName() : response.getDesc());
            TextView tvVersion = nativeContainer.findViewById(R.id.native_ad_version);
            TextView permission = nativeContainer.findViewById(R.id.native_ad_permissions);
            TextView privacy = nativeContainer.findViewById(R.id.native_ad_privacy);
            View margin = nativeContainer.findViewById(R.id.ad_margin);

            LinearLayout appdesc = nativeContainer.findViewById(R.id.native_ad_appdesc);
            TextView tvDesc = nativeContainer.findViewById(R.id.native_ad_desc);

            LinearLayout appname = nativeContainer.findViewById(R.id.native_ad_name);
            LinearLayout llAppInfo = nativeContainer.findViewById(R.id.native_ad_ll);
            // The download row with version, privacy and permission links appears only for
            // download ads that pass the validator; otherwise the description block shows instead,
            // so a download ad with no privacy URL ends up in the else branch.
            if (AdResponseValidator.isDownloadInfoComplete(response) && isDownloadType) {
                llAppInfo.setVisibility(View.VISIBLE);
                appname.setVisibility(View.VISIBLE);
                tvVersion.setText(String.format(activity.getString(R.string.ad_download_version), response.getAppVersion()));
                privacy.setOnClickListener(v -> NativeAd.UrlSkip(activity, response.getPrivacyUrl()));
                // Prefers the permission URL. The map is used only when the URL is empty, and the
                // validator lets that case through only when the map is non-null.
                permission.setOnClickListener(v -> {
                    if (!TextUtils.isEmpty(response.getPermissionInfoUrl())) {
                        NativeAd.UrlSkip(activity, response.getPermissionInfoUrl());
                    } else {
                        Map<String, String> permissionMap = response.getPermissionsMap();
                        NativeAd.CSJPermissionSkip(activity, permissionMap);
                    }
                });
            } else {
                appdesc.setVisibility(View.VISIBLE);
                tvDesc.setText(response.getDesc());
            }
            ViewGroup mRootLayout = nativeContainer.findViewById(R.id.native_layout);
            // Registers the whole card and the install button with the SDK, so both receive taps.
            response.registerNativeClickableView(mRootLayout, activity, installButton);
            nativeLayout.addView(nativeContainer);
            nativeLayout.setVisibility(View.VISIBLE);
            // Dislike only hides the card and margin locally; unlike onAdClose, the ad is neither
            // released nor logged.
            nativeContainer.findViewById(R.id.native_ad_dislike).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRootLayout.setVisibility(View.GONE);
                    margin.setVisibility(View.GONE);
                }
            });


        }
    }

    @Override
    public void loadAd(ConstraintLayout nativeLayout, String slotScene) {
        // Stops early for a missing or destroyed Activity and when offline, and logs no event in
        // those cases.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        if (!NetworkUtils.hasNetwork(activity)) {
            return;
        }
        // The request event uses a fixed value rather than the scene, so all scenes share one
        // count.
        AdAnalytics.logEvent(activity, AdEventKeys.ADS_TYPE, "Fenvezo_Clean_Done_Ad_Request");

        // Screen width minus two common_8dp margins in pixels; with a width of 1080 and 8dp at 24
        // px, this gives 1080 − 48 = 1032.
        int width = DisplayUtils.getScreenWidth(activity)
                - 2 * activity.getResources().getDimensionPixelSize(R.dimen.common_8dp);
        AdRequestConfig requestInfo = new AdRequestConfig.Builder()
                .slotId(slotId)
                .widthDp(width)
                .heightDp(0)
                .widthPX(1280)
                .heightPX(720)
                .videoAutoPlayPolicy(AdRequestConfig.VideoAutoPlayPolicy.ALWAYS)
                .requestCount(requestCount)
                .requestTimeOutMillis(5000L)
                .showConfirmDownloadNoWifi(false)
                .showDownloadConfirmDialog(false)
                .build();
        // Replaced on each call, so closeAd and destroy reach only the latest loader.
        nativeAd = new NativeAd(activity, requestInfo);
        Log.d(AdConstants.LOG_TAG, slotScene + "AdRequest_SlotId = " + slotId);
        nativeAd.setListener(new NativeAdsListener() {
            @Override
            public void onAdFailed(String message) {
                Log.d(AdConstants.LOG_TAG, slotScene + "onAdFailed : s = " + message + "mAdID =" + slotId);
                AdAnalytics.logEvent(activity, AdEventKeys.UNINSTALL_ADS_TYPE, slotScene + "AdFailed");

            }

            @Override
            public void onAdReady(List<NativeAdsResponse> response) {
                Log.d(AdConstants.LOG_TAG, "onAdReady");
                AdAnalytics.logEvent(activity, AdEventKeys.UNINSTALL_ADS_TYPE, slotScene + "AdReady");

                // A null or empty list still logs AdReady but renders nothing.
                if (response == null || response.size() <= 0) {
                    return;
                }
                NativeAdsResponse nativeAdsResponse = response.get(0);
                // All responses are stored before the activity check, so destroy can release even
                // those that are never shown.
                responses.addAll(response);
                // A callback that arrives after destroy stops here, before rendering touches any
                // view.
                if (activity == null) {
                    return;
                }
                if (nativeAdsResponse.isExpressAd()) {
                    renderExpressAd(nativeLayout, nativeAdsResponse);
                } else {
                    renderNativeAd(nativeLayout, nativeAdsResponse);
                }
                // Bound after rendering and given the same host layout, so a close can hide it.
                bindActionListener(nativeAdsResponse, slotScene, nativeLayout);
            }

        });
    }

    /**
     * Calls onDestroy on every stored response, while the NativeAd is only dereferenced here;
     * closeAd is the method that calls its onDestroy.
     */
    @Override
    public void destroy() {
        if (activity != null) {
            activity = null;
        }
        if (nativeAd != null) {
            nativeAd = null;
        }
        for (NativeAdsResponse nativeAdsResponse : responses) {
            nativeAdsResponse.onDestroy();
        }

    }
}
