/*
 * Collects the mediation platforms as key and value pairs, in the order they are added, for the
 * init config.
 */
package com.fenvezo.sdk.bidding.config;

import androidx.annotation.Keep;

import com.fenvezo.sdk.bidding.api.MediationInfo;

import com.fenvezo.sdk.bidding.model.MediationInfoImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置的聚合中添加的Mediation平台
 */
@Keep
public class FenvezoMediationConfig {
    private List<MediationInfo> mMediationInfoList = new ArrayList<>();

    private FenvezoMediationConfig() {
    }

    public List<MediationInfo> getMediationInfoList() {
        // Returns the live list, so changes made through it also alter this config.
        return mMediationInfoList;
    }

    @Keep
    public static class Builder {
        private FenvezoMediationConfig mMediationConfig = new FenvezoMediationConfig();

        /**
         * Each call appends a new entry, and repeated keys are kept rather than replaced. Since
         * build returns the same instance, calls made after build also reach the built config.
         */
        public Builder addMediation(int key, String value) {
            mMediationConfig.mMediationInfoList.add(new MediationInfoImpl(key, value));
            return this;
        }

        public FenvezoMediationConfig build() {
            return mMediationConfig;
        }

    }
}
