/*
 * Shows one full-screen ad for an Activity, starting as soon as the manager is constructed. loadAd
 * does nothing when offline. Otherwise it records a request event and uses a fresh coin flip to
 * choose a dynamic or a native interstitial, builds the matching request config and attaches a
 * listener that shows the ad when ready and logs show and click events. The adShown flag and the
 * two ad fields are shared with those callbacks, and destroy releases whichever ad still exists.
 */
package com.android.secureguard.libcommon.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenvezo.polyunion.listener.AdViewListener;
import com.fenvezo.polyunion.listener.NativeInterstialAdListener;
import com.fenvezo.polyunion.util.NativeInterstialAdType;
import com.fenvezo.polyunion.view.AdRequestConfig;
import com.fenvezo.polyunion.view.AdView;
import com.fenvezo.polyunion.view.NativeInterstialAd;
import com.android.secureguard.libcommon.R;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;

import java.util.Random;

public class InterstitialAdManager {
    /* 插屏广告合集
     * 随机加载动态插屏广告或原生插屏广告。
     * */
    private Activity activity;
    /**
     * Set only on the native branch, and cleared by destroy.
     */
    private NativeInterstialAd nativeInterstitialAd;
    /**
     * Holds the dynamic interstitial despite its name. It is nulled when loading fails or on
     * destroy, and the callbacks check it for null before use.
     */
    private AdView bannerAd;
    /**
     * Stops the dynamic interstitial from being shown twice if onAdReady fires again. It is never
     * reset, so that ad is shown at most once per manager.
     */
    boolean adShown;

    /**
     * Loading starts here, so creating the manager is enough to request an ad and, on success,
     * display it; the caller keeps the instance in order to call destroy.
     */
    public InterstitialAdManager(Activity activity) {

        this.activity = activity;
        this.adShown = false;
        loadAd();
    }

    /**
     * Returns either type with equal chance, since nextInt(2) yields 0 or 1 and a new Random is
     * drawn on each call.
     */
    private String pickAdType() {
        if (new Random().nextInt(2) == 0) {
            return AdConstants.INTERSTITIAL_TYPE;
        } else {
            return AdConstants.NATIVE_INTERSTITIAL_TYPE;
        }
    }

    private void loadAd() {
        // The AdsType written here comes from its own pickAdType call, so it need not match the
        // type loaded below.
        Log.d(AdConstants.LOG_TAG, " net=" + NetworkUtils.hasNetwork(activity) + ", AdsType=" + pickAdType());

        // When there is no network, no request event is logged and no ad is loaded, and nothing in
        // this class tries again later.
        if (NetworkUtils.hasNetwork(activity)) {
            // Logged with the application context before the type is chosen, so one request event
            // covers both ad types.
            AdAnalytics.logEvent(Utils.getApp(), AdEventKeys.MAIN_INTERSTITIAL_TYPE, AdEventKeys.REQUEST_ADS);
            String adType = pickAdType();
            // pickAdType returns only these two values, so exactly one loader runs.
            if (AdConstants.INTERSTITIAL_TYPE.equals(adType)) {
                loadInterstitialAd();
            } else if (AdConstants.NATIVE_INTERSTITIAL_TYPE.equals(adType)) {
                loadNativeInterstitialAd();
            }
        }
    }

    private void loadInterstitialAd() {
        Log.d(AdConstants.LOG_TAG, "initInterstialAds:FENVEZO_INTERSTIAL_SLOT_ID= " + AdConstants.INTERSTITIAL_SLOT_ID +
                "APP_ID =" + AdConstants.APP_ID);

        // ********************* 动态插屏广告 **************************
        AdRequestConfig requestInfo = new AdRequestConfig.Builder()
                .AdSize(20151020)
                // 插屏广告位ID
                .slotId(AdConstants.INTERSTITIAL_SLOT_ID)
                .widthDp(DisplayUtils.getDimensionDp(Utils.getApp(), R.dimen.common_16dp))
                .heightDp(DisplayUtils.getDimensionDp(Utils.getApp(), R.dimen.common_16dp))
                .widthPX(DisplayUtils.getDimensionPx(Utils.getApp(), R.dimen.common_16dp))
                .heightPX(720)
                .setJDAdAspectRatio(0.67f)
                .showDownloadConfirmDialog(false)
                .showConfirmDownloadNoWifi(false)
                .build();

        // Kept in the field so that destroy and the failure callback can release it.
        bannerAd = new AdView(activity, requestInfo);

        bannerAd.setListener(new AdViewListener() {
            @Override
            public void onAdReady() {
                // Returns early after the first show, so a repeated ready callback cannot display
                // the ad again.
                if (adShown) return;
                // If isInterstialAdOk is false, nothing is shown and adShown stays false, so a
                // later ready callback can still show the ad.
                if (bannerAd != null && bannerAd.isInterstialAdOk()) {
                    adShown = true;
                    bannerAd.showInterstialAd(activity);
                }
                Log.d(AdConstants.LOG_TAG, "chapin onAdReady");
            }

            @Override
            public void onAdShow() {
                // Shares the MAIN_INTERSTITIAL_TYPE key with the request and click events; only
                // the value differs.
                AdAnalytics.logEvent(Utils.getApp(), AdEventKeys.MAIN_INTERSTITIAL_TYPE, AdEventKeys.SHOW_ADS);
                Log.d(AdConstants.LOG_TAG, "chapin onAdShow");
            }

            @Override
            public void onAdFailed(String message) {
                Log.d(AdConstants.LOG_TAG, "chapin onAdFailed  " + message);
                // Releases the failed view and drops the reference so that destroy later skips it;
                // the native type is not tried as a replacement.
                if (bannerAd != null) {
                    bannerAd.onDestroyAd();
                    bannerAd = null;
                }
            }

            @Override
            public void onAdSwitch() {
                Log.d(AdConstants.LOG_TAG, "chapin onAdSwitch");
            }

            @Override
            public void onAdClick(String data) {
                AdAnalytics.logEvent(Utils.getApp(), AdEventKeys.MAIN_INTERSTITIAL_TYPE, AdEventKeys.CLICK_ADS);
                Log.d(AdConstants.LOG_TAG, "chapin onAdClick: " + data);

            }

            @Override
            public void onAdDismissed(String message) {
                Log.d(AdConstants.LOG_TAG, "chapin onAdDismissed");
            }


        });
    }

    private void loadNativeInterstitialAd() {
        Log.d(AdConstants.LOG_TAG, "initInterstialAds:FENVEZO_NATIVE_INTERSTIAL_SLOT_ID= " + AdConstants.NATIVE_INTERSTITIAL_SLOT_ID);

        // ********************* 原生插屏广告 **************************

        AdRequestConfig requestInfo = new AdRequestConfig.Builder().slotId(AdConstants.NATIVE_INTERSTITIAL_SLOT_ID)
                .setNativeInterstialAdShowType(NativeInterstialAdType.TYPE6)
                .widthDp(DisplayUtils.getDimensionDp(Utils.getApp(), R.dimen.common_16dp))
                .heightDp(0)
                .widthPX(DisplayUtils.getDimensionPx(Utils.getApp(), R.dimen.common_16dp))
                .heightPX(720)
                .videoAutoPlayPolicy(AdRequestConfig.VideoAutoPlayPolicy.ALWAYS)
                .isVideoVoiceOn(false)
                .setShowCountdown(true)
                .setCountdownTime(10)
                .setJDAdAspectRatio(1.37f)
                .showDownloadConfirmDialog(false)
                .showConfirmDownloadNoWifi(false)
                .build();

        // Kept in the field so the callbacks and destroy can reach it.
        nativeInterstitialAd = new NativeInterstialAd(activity, requestInfo);

        nativeInterstitialAd.setListener(new NativeInterstialAdListener() {

            /**
             * 插屏广告内容加载成功后回调
             */
            @Override
            public void onAdReady() {
                Log.d(AdConstants.LOG_TAG, "Native Interstial onAdReady");
                // 在主线程展示广告
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // destroy may null the field before the posted runnable runs, hence the
                        // check.
                        if (nativeInterstitialAd != null)
                        nativeInterstitialAd.showAd(activity);
                    }
                });

            }

            /**
             * 插屏广告加载失败后回调
             * @param s 失败的描述
             */
            @Override
            public void onAdFailed(String s) {
                // Only logs; unlike the dynamic path, the ad object is kept until destroy.
                Log.d(AdConstants.LOG_TAG, "Native Interstial onAdFailed" + s);
            }

            /**
             * 插屏广告被展示的回调
             */
            @Override
            public void onAdShow() {
                AdAnalytics.logEvent(Utils.getApp(), AdEventKeys.MAIN_INTERSTITIAL_TYPE, AdEventKeys.SHOW_ADS);
                Log.d(AdConstants.LOG_TAG, "Native Interstial onAdShow");
            }

            /**
             * 插屏广告被点击的回调，500毫秒后关闭广告
             *
             * @param errorMsg 点击的描述
             */
            @Override
            public void onAdClick(String errorMsg) {
                AdAnalytics.logEvent(Utils.getApp(), AdEventKeys.MAIN_INTERSTITIAL_TYPE, AdEventKeys.CLICK_ADS);
                Log.d(AdConstants.LOG_TAG, "Native Interstial onAdClick" + errorMsg);
                // Posting to the main looper keeps closeAd on the UI thread whatever thread
                // delivered the click.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Covers destroy running during the delay before the close.
                        if (nativeInterstitialAd != null)
                            nativeInterstitialAd.closeAd();
                    }
                }, 500);
            }

            /**
             * 插屏广告被点击关闭的回调
             */
            @Override
            public void onAdDismissed() {
                Log.d(AdConstants.LOG_TAG, "Native Interstial onAdDismissed");
            }

            /**
             * 插屏广告出现错误的回调
             *
             * @param s 错误的描述
             */
            @Override
            public void onError(String s) {
                Log.d(AdConstants.LOG_TAG, "Native Interstial onError" + s);
            }

            @Override
            public void onDisLikeDialogShow() {

            }

        });
    }

    /**
     * Each ad is released once and then nulled, so repeated calls do nothing more, and pending
     * callbacks find null fields and skip their work.
     */
    public void destroy() {
        if (nativeInterstitialAd != null) {
            nativeInterstitialAd.onDestroyAd();
            nativeInterstitialAd = null;
        }
        if (bannerAd != null) {
            bannerAd.onDestroyAd();
            bannerAd = null;
        }
    }
}
