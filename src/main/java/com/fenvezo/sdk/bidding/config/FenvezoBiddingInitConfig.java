/*
 * Carries the values passed to initialization: app id, debug flag, an OAID provider and an
 * optional mediation config. It can only be obtained through its Builder, whose setters write
 * straight into one config instance.
 */
package com.fenvezo.sdk.bidding.config;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.fenvezo.sdk.bidding.util.OaidProvider;

/**
 * 初始化的配置项
 */
@Keep
public class FenvezoBiddingInitConfig {

    /**
     * Empty until setAppId is called, after which it holds whatever string was passed.
     */
    private String appId = "";

    private boolean mIsDebug = false;

    private OaidProvider mOaidProvider = null;

    @Nullable
    private FenvezoMediationConfig mMediationConfig;

    private FenvezoBiddingInitConfig() {
    }

    public String getAppId() {
        return appId;
    }

    public FenvezoMediationConfig getMediationConfig() {
        return mMediationConfig;
    }

    public OaidProvider getOaidProvider() {
        return mOaidProvider;
    }

    public boolean isDebug() {
        return mIsDebug;
    }

    @Keep
    public static class Builder {
        /**
         * One instance is created along with the builder and changed by every setter. build
         * returns that same object each time, so setter calls made after build still change the
         * config already handed out.
         */
        private FenvezoBiddingInitConfig initSDKConfig = new FenvezoBiddingInitConfig();

        public FenvezoBiddingInitConfig build() {
            return initSDKConfig;
        }

        public Builder setAppId(String appId) {
            initSDKConfig.appId = appId;
            return this;
        }

        public Builder setDebug(boolean isDebug) {
            initSDKConfig.mIsDebug = isDebug;
            return this;
        }

        public Builder setMediationConfig(FenvezoMediationConfig mediationConfig) {
            initSDKConfig.mMediationConfig = mediationConfig;
            return this;
        }

        public Builder setOaidProvider(OaidProvider oaidProvider) {
            initSDKConfig.mOaidProvider = oaidProvider;
            return this;
        }
    }
}
