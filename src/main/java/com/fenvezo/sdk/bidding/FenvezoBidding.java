/*
 * Static entry point that sends every ad load through one shared AdBiddingApi instance, which
 * initialize creates. Callers must call initialize with a config first. Until then, each get
 * method reports error -1002 "SDK not initialized!" to its listener, if one is given, and returns
 * without loading. After initialization the five get methods differ only in their request and
 * listener types, and each passes its context, request and listener unchanged to the same load
 * call. Personal recommendation switching goes to PersonalRecommendHelper and does not depend on
 * initialization.
 */
package com.fenvezo.sdk.bidding;

import core.AdBiddingImpl;
import core.PersonalRecommendHelper;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import api.AdBiddingApi;

import com.fenvezo.sdk.bidding.config.FenvezoBannerAdRequest;
import com.fenvezo.sdk.bidding.config.FenvezoBiddingInitConfig;
import com.fenvezo.sdk.bidding.config.FenvezoInterstitialAdRequest;
import com.fenvezo.sdk.bidding.config.FenvezoNativeAdRequest;
import com.fenvezo.sdk.bidding.config.FenvezoRewardVideoAdRequest;
import com.fenvezo.sdk.bidding.config.FenvezoSplashAdRequest;
import com.fenvezo.sdk.bidding.mediation.api.IBannerAd;
import com.fenvezo.sdk.bidding.mediation.api.IInterstitialAd;
import com.fenvezo.sdk.bidding.mediation.api.INativeAd;
import com.fenvezo.sdk.bidding.mediation.api.IRewardVideoAd;
import com.fenvezo.sdk.bidding.mediation.api.ISplashAd;
import com.fenvezo.sdk.bidding.mediation.listener.AdLoadListener;
import com.fenvezo.sdk.bidding.mediation.listener.AdsLoadListener;
import com.fenvezo.sdk.bidding.util.FenvezoError;

/**
 * 对外提供的API门面，用户App使用Adroi Bidding的入口。
 */
@Keep
public class FenvezoBidding {
    public static final String SDK_VERSION = "13.0.0.11";
    /**
     * Set once by initialize and never cleared. Null means not initialized, and every get method
     * checks for that before forwarding.
     */
    private static AdBiddingApi mFenvezoBidding;

    /**
     * Private, so the class is used only through its static methods.
     */
    private FenvezoBidding() {
    }

    /**
     * 获取信息流广告
     *
     * @param context
     * @param adRequest
     * @param loadListener
     */
    public static void getNativeAd(@NonNull Context context, @NonNull FenvezoNativeAdRequest adRequest, AdsLoadListener<INativeAd> loadListener) {
        // Guard shared by all get methods; without it, load would be called on null. If the
        // listener is null, the failure is silent.
        if (mFenvezoBidding == null) {
            if (loadListener != null) {
                loadListener.onAdLoadFailed(new FenvezoError(-1002, "SDK not initialized!"));
            }
            return;
        }
        // Native requests use the multi-ad AdsLoadListener, while the other four formats take the
        // single-ad AdLoadListener.
        mFenvezoBidding.load(context, adRequest, loadListener);
    }

    /**
     * Banner广告
     *
     * @param context
     * @param adRequest
     * @param loadListener
     */
    public static void getBannerAd(@NonNull Context context, @NonNull FenvezoBannerAdRequest adRequest, AdLoadListener<IBannerAd> loadListener) {
        if (mFenvezoBidding == null) {
            if (loadListener != null) {
                loadListener.onAdLoadFailed(new FenvezoError(-1002, "SDK not initialized!"));
            }
            return;
        }
        mFenvezoBidding.load(context, adRequest, loadListener);
    }

    /**
     * 开屏广告
     *
     * @param context
     * @param adRequest
     * @param loadListener
     */
    public static void getSplashAd(@NonNull Context context, @NonNull FenvezoSplashAdRequest adRequest, AdLoadListener<ISplashAd> loadListener) {
        if (mFenvezoBidding == null) {
            if (loadListener != null) {
                loadListener.onAdLoadFailed(new FenvezoError(-1002, "SDK not initialized!"));
            }
            return;
        }
        mFenvezoBidding.load(context, adRequest, loadListener);
    }

    /**
     * 插屏广告
     *
     * @param context
     * @param adRequest
     * @param loadListener
     */
    public static void getInterstitialAd(@NonNull Context context, @NonNull FenvezoInterstitialAdRequest adRequest, AdLoadListener<IInterstitialAd> loadListener) {
        if (mFenvezoBidding == null) {
            if (loadListener != null) {
                loadListener.onAdLoadFailed(new FenvezoError(-1002, "SDK not initialized!"));
            }
            return;
        }
        mFenvezoBidding.load(context, adRequest, loadListener);
    }

    /**
     * 激励视频广告
     *
     * @param context
     * @param adRequest
     * @param loadListener
     */
    public static void getRewardVideoAd(@NonNull Context context, @NonNull FenvezoRewardVideoAdRequest adRequest, AdLoadListener<IRewardVideoAd> loadListener) {
        if (mFenvezoBidding == null) {
            if (loadListener != null) {
                loadListener.onAdLoadFailed(new FenvezoError(-1002, "SDK not initialized!"));
            }
            return;
        }
        mFenvezoBidding.load(context, adRequest, loadListener);
    }

    /**
     * init SDK
     *
     * @param initConfig 初始化配置
     */
    public static synchronized void initialize(@NonNull FenvezoBiddingInitConfig initConfig) {
        // Only the first call with a non-null config takes effect. Later calls, even with a
        // different config, are ignored, so the config cannot be swapped at runtime. Because the
        // method is synchronized, two concurrent first calls cannot both create an instance.
        if (mFenvezoBidding == null && initConfig != null) {
            // Debug mode only adds a notice logged at error level; the whole config is still
            // passed to AdBiddingImpl.
            if (initConfig.isDebug()) {
                Log.e("FENVEZO_BIDDING", "初始化: SDK运行在测试环境");
            }
            mFenvezoBidding = new AdBiddingImpl(initConfig);
        }
    }

    /**
     * 设置 SDK 是否开启个性化推荐，设为 true 开启，false 关闭。
     *
     * @param open 设置 SDK 是否开启个性化推荐
     */
    public static void setPersonalRecommend(boolean open) {
        // Works whether or not initialize has been called, since it does not touch the shared
        // instance.
        PersonalRecommendHelper.setEnabled(open);
    }

}
