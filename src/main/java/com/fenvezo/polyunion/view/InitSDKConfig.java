/*
 * Holds the SDK's start-up settings, built only through Builder, whose build returns the very
 * instance it has filled, so later Builder calls still change it. Builder sets the app id,
 * ttAppName, hwAppName, the loading page theme and the debug flag. Every other field keeps its
 * initializer, such as empty ids and names, portrait reward video and no OAID provider.
 */
package com.fenvezo.polyunion.view;

import android.content.pm.ActivityInfo;

import com.fenvezo.polyunion.FenveZoPolyConstant;
import com.fenvezo.union.OaidProvider;

/**
 * The SDK's settings for initSDK. What the host doesn't set keeps the defaults below.
 */
public class InitSDKConfig {
    private String appId = "";
    private String ttAppName = "";
    private String ksAppName = "";
    private String hwAppName = "";
    private int ttAdLoadingPageTheme = 0;
    /**
     * The getters return these arrays themselves, so writing into a returned array changes the
     * config for every later reader.
     */
    private int[] ttAllowedNetworkTypes = new int[]{4};
    private int[] apiDirectDownloadNetworkTypes = new int[]{FenveZoPolyConstant.NETWORK_TYPE_WIFI};
    /**
     * An ActivityInfo orientation constant.
     */
    private int rewardVideoScreenDirection = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /**
     * null by default, so callers of getOaidProvider need to handle a missing provider.
     */
    private OaidProvider oaidProvider = null;
    private String clientId = "";
    private String channelId = "";
    private boolean debug = false;
    private boolean logSwitchOn = false;

    private InitSDKConfig() {
    }

    public String getAppId() {
        return appId;
    }

    public String getTtAppName() {
        return ttAppName;
    }

    public String getKsAppName() {
        return ksAppName;
    }

    public String getHwAppName() {
        return hwAppName;
    }

    public int getTtAdLoadingPageTheme() {
        return ttAdLoadingPageTheme;
    }

    public int[] getTtAllowedNetworkTypes() {
        return ttAllowedNetworkTypes;
    }

    public int[] getAPIDirectDownloadNetworkTypes() {
        return apiDirectDownloadNetworkTypes;
    }

    public int getRewardVideoScreenDirection() {
        return rewardVideoScreenDirection;
    }

    public OaidProvider getOaidProvider() {
        return oaidProvider;
    }

    public String getClientId() {
        return clientId;
    }

    public String getChannelId() {
        return channelId;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isLogSwitchOn() {
        return logSwitchOn;
    }

    public static class Builder {
        private final InitSDKConfig config = new InitSDKConfig();

        public InitSDKConfig build() {
            return config;
        }

        /**
         * Stored as is, null included; the empty-string default stays only if this is never
         * called.
         */
        public Builder AppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder TTAppName(String ttAppName) {
            config.ttAppName = ttAppName;
            return this;
        }

        public Builder setHwAppName(String hwAppName) {
            config.hwAppName = hwAppName;
            return this;
        }

        /**
         * Stored unchecked; 0 unless set.
         */
        public Builder TTAdLoadingPageTheme(int theme) {
            config.ttAdLoadingPageTheme = theme;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }
    }
}
