/*
 * Stand-in for the Kuaishou ad SDK's entry point, com.kwad.sdk.api.KsAdSDK: it hands out the load
 * manager. No network; see KsLoadManager for how loads answer.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    /** Initialises the SDK: true for a config with an app id. */
    public static boolean init(Context context, SdkConfig config) {
        return !TextUtils.isEmpty(config.appId);
    }

    /** The stand-in's answers do not depend on it. */
    public static void setPersonalRecommend(boolean personalRecommend) {
    }
}
