/*
 * Stand-in for the CSJ (Toutiao) ad SDK's entry point, com.bytedance.sdk.openadsdk.TTAdSdk: it hands
 * out the ad manager. No network; see TTAdNative for how loads answer.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import stubads.AdStandIn;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    /** Initialises the SDK: success on the main thread for a config with an app id, fail otherwise. */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        AdStandIn.post(() -> {
            if (TextUtils.isEmpty(config.appId)) {
                callback.fail(AdStandIn.NO_AD_CODE, "no app id");
            } else {
                callback.success();
            }
        });
    }

    /** Takes the config (e.g. personal_ads_type); the stand-in's answers do not depend on it. */
    public static void updateAdConfig(TTAdConfig config) {
    }
}
