package com.android.secureguard.libcommon;

import android.app.Application;

import com.android.secureguard.libcommon.ad.AdAnalytics;

/**
 * Starts Umeng analytics: creates AdAnalytics' provider and initialises it, after which
 * AdAnalytics hands its events on instead of dropping them.
 */
public class UmengHelper {
    public static void initUmeng(Application app, String channel) {
        AdAnalytics.getProvider().init(app, channel);
    }
}
