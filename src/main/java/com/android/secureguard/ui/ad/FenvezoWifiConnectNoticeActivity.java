/*
 * Shows a notice screen that requests one native ad sized to the screen width and fills a title,
 * description and icon from it, or a fallback title when no ad arrives. onCreate binds the views
 * before loading, so the ad callbacks can write to them. The static isExiting flag is cleared on
 * create and set on stop, destroy or any button click, and showAdInfo checks it so late callbacks
 * leave the views alone. The ad objects are released in onDestroy.
 */
package com.android.secureguard.ui.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenvezo.polyunion.listener.NativeAdsListener;
import com.fenvezo.polyunion.view.AdRequestConfig;
import com.fenvezo.polyunion.view.NativeAd;
import com.fenvezo.polyunion.view.NativeAdsResponse;
import com.fenvezo.polyunion.view.NativeSelfRenderAdContainer;
import com.android.secureguard.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class FenvezoWifiConnectNoticeActivity extends Activity implements View.OnClickListener {
    private static final String LOG_TAG = "CommonLog_exitAd";

    private NativeAdsResponse adResponse;
    private NativeSelfRenderAdContainer adContainer;

    private NativeAd nativeAd;
    private TextView nameView;
    private TextView descView;
    private ImageView iconView;
    private TextView hintView;
    private Button installButton;
    private Button cancelButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fenvezo_wifi_connect_notice);
        // Static, so a value left by an earlier instance of this screen would otherwise block
        // showAdInfo here.
        isExiting = false;
        bindViews();
        loadAd();
    }

    /**
     * Shared by every instance of this class; read only in showAdInfo.
     */
    public static boolean isExiting = false;
    /**
     * Converts pixels to dp and rounds to the nearest whole number, for example 1080 px at density
     * 2.75 gives 392.7 + 0.5, which truncates to 393.
     */
    private int[] getScreenSizeDp(Context context) {
        int[] sizes = new int[]{0, 0};
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        sizes[0] = (int) (dm.widthPixels / dm.density + 0.5);
        sizes[1] = (int) (dm.heightPixels / dm.density + 0.5);
        return sizes;
    }
    /**
     * Set only when the ad's interaction type is 2, and never cleared for the life of this
     * instance.
     */
    private boolean isInteractionAd = false;
    private void loadAd() {


        // Only the width in dp is used; the request passes a dp height of 0.
        int[] sizePx = getScreenSizeDp(getApplicationContext());
        int width = sizePx[0];
        AdRequestConfig adRequestConfig = new AdRequestConfig.Builder()
                .slotId("s485f63e7")
                .widthDp(width)
                .heightDp(0)
                .widthPX(1280)
                .heightPX(720)
                .requestCount(1)
                .isVideoVoiceOn(false)
                .showConfirmDownloadNoWifi(false)
                .showDownloadConfirmDialog(true)
                .build();

        Log.d(LOG_TAG, "appId=YOUR_APP_ID placeId=s485f63e7");
        nativeAd = new NativeAd(this, adRequestConfig);
        nativeAd.setListener(new NativeAdsListener() {
            @Override
            public void onAdReady(List<NativeAdsResponse> nativeAdsResponses) {
                // A null or empty result leaves every view at its layout default and skips the
                // fallback title that onAdFailed sets.
                if ((nativeAdsResponses == null) || nativeAdsResponses.isEmpty()) {
                    Log.d(LOG_TAG, "onAdReady empty");
                    return;
                }

                Log.d(LOG_TAG, "onAdReady");
                // requestCount is 1, so only the first response is used.
                adResponse = nativeAdsResponses.get(0);
                if (adResponse.getInteractionType() == 2){
                    isInteractionAd = true;
                }

                adResponse.setNativeActionListener(new NativeAdsResponse.NativeActionListener() {
                    @Override
                    public void onAdClick(String s) {
                        Log.e(LOG_TAG, "NativeAd onAdClick" );
                        // Closes this screen once the ad is clicked.
                        finish();
                    }

                    @Override
                    public void onAdShow() {
                        Log.e(LOG_TAG, "NativeAd onAdShow" );
                    }

                    @Override
                    public void onError(String s) {
                        Log.e(LOG_TAG, "NativeAd onError: " + s);
                    }

                    @Override
                    public void onDislikeDialogShow() {

                    }

                    @Override
                    public void onDownloadConfirmDialogDismissed() {

                    }

                    @Override
                    public void onAdClose(String s) {
                        Log.e("adroipoly", "NativeAd onAdClose: "+s);
                    }

                    @Override
                    public void onExpressRenderFail(String s) {

                    }

                    @Override
                    public void onExpressRenderSuccess(View view, float v, float v1) {

                    }

                    @Override
                    public void onExpressRenderTimeout() {

                    }
                });

                // Template ads need render() before showing; self-render ads skip it and are drawn
                // from the fields in showAdInfo.
                if (adResponse.isExpressAd()){
                    adResponse.render();//渲染模板广告
                }

                showAdInfo(adResponse);
                // Makes the whole ad container clickable for this response, after its fields are
                // filled.
                adResponse.registerNativeClickableView(adContainer);
            }

            @Override
            public void onAdFailed(String errMsg) {
                Log.d(LOG_TAG, "NativeAd onAdFailed: " + errMsg);
                // A failed load shows the fallback title through the null branch of showAdInfo.
                showAdInfo(null);
            }
        });
    }

    private void bindViews() {
        adContainer = findViewById(R.id.ad_container);
        cancelButton = findViewById(R.id.btn_cancel);
        installButton = findViewById(R.id.btn_install);
        nameView = findViewById(R.id.apk_name);
        descView = findViewById(R.id.apk_description);
        iconView = findViewById(R.id.apk_icon);
        hintView = findViewById(R.id.connect_hint);
        cancelButton.setOnClickListener(this);
        installButton.setOnClickListener(this);
    }

    private void showAdInfo(NativeAdsResponse adResponse){

        // Skips all view updates once the screen is leaving.
        if(isExiting){
            return;
        }

        if(adResponse != null) {
            String title = adResponse.getTitle();
            String desc = adResponse.getDesc();
            String logo = adResponse.getLogoUrl();
            // Without a title the ad's other fields go unused and only the fallback name is set;
            // the install button sets the same label in both branches, and the interaction case
            // also shows the hint.
            if (!TextUtils.isEmpty(title)) {
                if(isInteractionAd) {
                    hintView.setVisibility(View.VISIBLE);
                    installButton.setText("取消");
                }else{
                    installButton.setText("取消");
                }
                nameView.setText(title);
                descView.setText(desc);
                // A failing image load is ignored so the text fields stay filled.
                try {
                    Glide.with(this).load(logo).into(iconView);
                } catch (Exception ignore) {
                }
            } else {
                nameView.setText("退出应用");
            }
            Log.e(LOG_TAG, "nativeAdResponse: " + "title:"+title+" desc:"+desc+"logoUrl:"+logo);
        }else{
            nameView.setText("退出应用");
        }

    }

    @Override
    protected void onStop() {
        // Set before a possibly late ad callback, so it cannot update views that are no longer
        // visible.
        isExiting = true;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isExiting = true;
        // Releases the request and then the response, each only if it was created.
        if (nativeAd != null) {
            nativeAd.onDestroy();
        }
        if (adResponse != null){
            adResponse.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Set first so any ad callback arriving during shutdown does nothing.
        isExiting = true;
        if (id == R.id.btn_cancel){
            // Ends the whole process, so the cancel button closes the app, not just this screen.
            System.exit(0);
            finish();
        }else if(id == R.id.btn_install){
            finish();
        }
    }
}
