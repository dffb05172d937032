/*
 * Stand-in for the CSJ (Toutiao) ad SDK's entry point, com.bytedance.sdk.openadsdk.TTAdSdk: it hands
 * out the ad manager. No network; see TTAdNative for how loads answer.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** Takes the config (e.g. personal_ads_type); the stand-in's answers do not depend on it. */
    public static void updateAdConfig(TTAdConfig config) {
    }
}
