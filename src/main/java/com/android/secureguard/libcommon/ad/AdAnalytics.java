/*
 * Routes ad analytics events to one lazily created AnalyticsProvider held in a static field.
 * getProvider builds it with double-checked locking. logEvent and trackEventMap only pick the
 * event name before handing off to dispatchEvent, so getProvider must run once before any event is
 * actually recorded.
 */
package com.android.secureguard.libcommon.ad;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AdAnalytics {
    /**
     * Stays null until getProvider first runs, and dispatchEvent reads it directly.
     */
    private static AnalyticsProvider provider;

    public static AnalyticsProvider getProvider() {
        if (provider == null) {
            synchronized (AdAnalytics.class) {
                if (provider == null) {
                    provider = new UmengAnalyticsProvider();
                }
            }
        }
        return provider;
    }


    /**
     * Wraps one key and value into a single-entry map sent as NEW_ADS_EVENT. For example,
     * (ADS_TYPE, "feedShow") becomes {fenvezoAdsType=feedShow}.
     */
    public static void logEvent(Context context, String key, String value) {
        Map<String, Object> paramsData = new HashMap<>();
        paramsData.put(key, value);
        dispatchEvent(context, AdEventKeys.NEW_ADS_EVENT, paramsData);
    }

    /**
     * Unlike logEvent, sends the caller's map as it is, under ADS_EVENT.
     */
    public static void trackEventMap(Context context, Map<String, Object> maps) {
        dispatchEvent(context, AdEventKeys.ADS_EVENT, maps);
    }

    /**
     * Never creates the provider, so while it is still null the event is dropped without any
     * error.
     */
    public static void dispatchEvent(Context context, String eventName, Map<String, Object> paramsData) {
        if (provider != null) {
            provider.trackEvent(context, eventName, paramsData);
        }
    }
}
