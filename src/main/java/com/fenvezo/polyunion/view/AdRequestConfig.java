/*
 * Collects one ad request's settings, and the loaders read them through the getters. The
 * constructor is private, so a config comes only from Builder. build hands back the very instance
 * its Builder has been filling, without a copy, so Builder calls made after build still change
 * that config, and building twice gives the same object. Anything the Builder isn't told keeps its
 * field initializer.
 */
package com.fenvezo.polyunion.view;

import android.view.ViewGroup;

import com.fenvezo.polyunion.util.NativeInterstialAdType;

/**
 * One ad request: the format (AdSize: 20151018 banner, 20151019 splash, 20151020 interstitial,
 * 20151021 reward video, 20151022 full-screen video), the slot and how to show it.
 */
public class AdRequestConfig {
    private int adSize;
    private String slotId = "";
    /**
     * Stays 5000 until requestTimeOutMillis or setRequestTimeout changes it.
     */
    private long requestTimeout = 5000;
    private int gdtSplashTimeoutMillis = 3000;
    private int toutiaoSplashTimeoutMillis = 3500;
    /**
     * Pixel sizes, 0 until set; the Toutiao feed load passes them as its accepted image size.
     */
    private int widthPx;
    private int heightPx;
    /**
     * Dp sizes, 0 until set. The Toutiao express load passes them as its express view size, and
     * the GDT express load uses them when above 0, else full width and auto height.
     */
    private int widthDp;
    private int heightDp;
    private ViewGroup splashContainer;
    private boolean showDownloadConfirmDialog;
    private boolean showConfirmDownloadNoWifi;
    private boolean tryOtherSources;
    private float jdAdAspectRatio;
    /**
     * Off by default: GDT ads then autoplay muted and KS native ads play without sound.
     */
    private boolean videoVoiceOn;
    private boolean floatWindowAd;
    private int bannerInterval;
    private boolean mOpenPageIsHomePage;
    private boolean cache;
    /**
     * Starts at 1; the loaders pass it to each network's ad count and as the count parameter of
     * the EC query.
     */
    private int requestCount = 1;
    /**
     * WIFI by default. KS native ads start on mobile data only under ALWAYS, and GDT maps each
     * value to its own policy.
     */
    private VideoAutoPlayPolicy videoAutoPlayPolicy = VideoAutoPlayPolicy.WIFI;
    private boolean showCountdown;
    /**
     * 5 unless setCountdownTime changes it.
     */
    private int countdownTime = 5;
    private NativeInterstialAdType nativeInterstialAdShowType = NativeInterstialAdType.TYPE1;

    private AdRequestConfig() {
    }

    /**
     * 0 until the Builder's AdSize call sets one of the codes above.
     */
    public int getAdSize() {
        return adSize;
    }

    public String getSlotId() {
        return slotId;
    }

    /** How long the request may take before it stops trying channels, in ms. */
    public long getRequestTimeout() {
        return requestTimeout;
    }

    public int getGdtSplashTimeoutMillis() {
        return gdtSplashTimeoutMillis;
    }

    public int getToutiaoSplashTimeoutMillis() {
        return toutiaoSplashTimeoutMillis;
    }

    public int getWidthPx() {
        return widthPx;
    }

    public int getHeightPx() {
        return heightPx;
    }

    public int getWidthDp() {
        return widthDp;
    }

    public int getHeightDp() {
        return heightDp;
    }

    public ViewGroup getSplashContainer() {
        return splashContainer;
    }

    public boolean isShowDownloadConfirmDialog() {
        return showDownloadConfirmDialog;
    }

    public boolean isVideoVoiceOn() {
        return videoVoiceOn;
    }

    /** A banner shown in a window of its own, which is removed with it. */
    public boolean isFloatWindowAd() {
        return floatWindowAd;
    }

    /** Banner refresh interval in seconds; 0 leaves the network's own. */
    public int getBannerInterval() {
        return bannerInterval;
    }

    public boolean ismOpenPageIsHomePage() {
        return mOpenPageIsHomePage;
    }

    /**
     * The one setter on the config itself, so the timeout can change after build, on a config the
     * loaders may already hold.
     */
    public void setRequestTimeout(long requestTimeout) {
        this.requestTimeout = requestTimeout;
    }

    /** A native request served from the ads NativeCachedAdUtil has cached for the slot. */
    public boolean isCache() {
        return cache;
    }

    /** Native ads of one request that repeat an earlier one (same app or title) are dropped. */
    public boolean isAdNeedRemoveDuplicates() {
        // Fixed at true; no Builder call changes it.
        return true;
    }

    /** How many native ads each network is asked for. */
    public int getRequestCount() {
        return requestCount;
    }

    public VideoAutoPlayPolicy getVideoAutoPlayPolicy() {
        return videoAutoPlayPolicy;
    }

    /** A native interstitial shows its countdown and closes when it ends. */
    public boolean isShowCountdown() {
        return showCountdown;
    }

    /** The native interstitial's countdown, in seconds. */
    public int getCountdownTime() {
        return countdownTime;
    }

    /** When a native video ad plays by itself. */
    public enum VideoAutoPlayPolicy {
        ALWAYS, WIFI, NEVER
    }

    public static class Builder {
        /**
         * Created with the Builder, so one Builder fills and returns one config for its whole
         * life.
         */
        private final AdRequestConfig config = new AdRequestConfig();

        public AdRequestConfig build() {
            return config;
        }

        public Builder AdSize(int adSize) {
            config.adSize = adSize;
            return this;
        }

        public Builder slotId(String slotId) {
            config.slotId = slotId;
            return this;
        }

        /**
         * No range check: any value, zero or negative included, is stored as is.
         */
        public Builder requestTimeOutMillis(long requestTimeout) {
            config.requestTimeout = requestTimeout;
            return this;
        }

        public Builder gdtSplashTimeoutMillis(int millis) {
            config.gdtSplashTimeoutMillis = millis;
            return this;
        }

        public Builder toutiaoSplashTimeoutMillis(int millis) {
            config.toutiaoSplashTimeoutMillis = millis;
            return this;
        }

        public Builder widthPX(int widthPx) {
            config.widthPx = widthPx;
            return this;
        }

        public Builder heightPX(int heightPx) {
            config.heightPx = heightPx;
            return this;
        }

        public Builder widthDp(int widthDp) {
            config.widthDp = widthDp;
            return this;
        }

        public Builder heightDp(int heightDp) {
            config.heightDp = heightDp;
            return this;
        }

        public Builder splashContainer(ViewGroup container) {
            config.splashContainer = container;
            return this;
        }

        public Builder showDownloadConfirmDialog(boolean show) {
            config.showDownloadConfirmDialog = show;
            return this;
        }

        public Builder showConfirmDownloadNoWifi(boolean show) {
            config.showConfirmDownloadNoWifi = show;
            return this;
        }

        public Builder tryOtherSources(boolean tryOtherSources) {
            config.tryOtherSources = tryOtherSources;
            return this;
        }

        public Builder setJDAdAspectRatio(float ratio) {
            config.jdAdAspectRatio = ratio;
            return this;
        }

        public Builder isVideoVoiceOn(boolean on) {
            config.videoVoiceOn = on;
            return this;
        }

        public Builder isCache(boolean cache) {
            config.cache = cache;
            return this;
        }

        /**
         * Stored as is; the loaders pass it on to each network unchanged.
         */
        public Builder requestCount(int count) {
            config.requestCount = count;
            return this;
        }

        /**
         * A null policy is stored too; the loader's gdtAutoPlayPolicy would then throw on its
         * switch.
         */
        public Builder videoAutoPlayPolicy(VideoAutoPlayPolicy policy) {
            config.videoAutoPlayPolicy = policy;
            return this;
        }

        public Builder setShowCountdown(boolean show) {
            config.showCountdown = show;
            return this;
        }

        public Builder setCountdownTime(int seconds) {
            config.countdownTime = seconds;
            return this;
        }

        public Builder setNativeInterstialAdShowType(NativeInterstialAdType type) {
            config.nativeInterstialAdShowType = type;
            return this;
        }
    }
}
