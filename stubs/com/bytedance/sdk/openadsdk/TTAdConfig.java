/*
 * Stand-in for the CSJ (Toutiao) ad SDK's com.bytedance.sdk.openadsdk.TTAdConfig: the config given to
 * TTAdSdk.updateAdConfig.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    TTAdConfig() {
    }

    public static class Builder {
        public Builder data(String data) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
