/*
 * Process-wide holder of preload state: adsMap maps a slot id to its batches of cached channel
 * lists, which NativeAd adds to and reads, and requestConfigs keeps the latest config given for
 * each slot. cacheAd starts a cache-mode NativeAd for each config with a 10-second timeout.
 */
package com.fenvezo.polyunion.view;

import android.content.Context;

import com.fenvezo.polyunion.CachedAdBatch;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class NativeCachedAdUtil {
    private static NativeCachedAdUtil nativeCachedAdUtil;
    public final ConcurrentHashMap<String, List<CachedAdBatch>> adsMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, AdRequestConfig> requestConfigs = new ConcurrentHashMap<>();

    private NativeCachedAdUtil(){}


    /**
     * The instance is created under the class lock on the first call and shared after that.
     */
    public static NativeCachedAdUtil getInstance() {
        if (nativeCachedAdUtil == null) {
            synchronized (NativeCachedAdUtil.class) {
                if (nativeCachedAdUtil == null)
                    nativeCachedAdUtil = new NativeCachedAdUtil();
            }
        }
        return nativeCachedAdUtil;
    }




    /**
     * All configs are stored before any request starts; with duplicate slot ids the later config
     * wins in the map, but each config still gets its own request. The timeout is set on the
     * caller's own config objects.
     */
    public void cacheAd(Context context, List<AdRequestConfig> requestConfigs) {
        if (context == null) return;

        for (int i = 0; i < requestConfigs.size(); i++) {
            this.requestConfigs.put(requestConfigs.get(i).getSlotId(),requestConfigs.get(i));
        }

        for (int i = 0; i < requestConfigs.size(); i++) {
            AdRequestConfig requestConfig = requestConfigs.get(i);
            requestConfig.setRequestTimeout(10000L);
            // The application context is used so the preload does not depend on the caller's
            // context.
            new NativeAd(context.getApplicationContext(), requestConfig).requestCachedAd(true);
        }
    }

    public void cacheAd(Context context, AdRequestConfig AdRequestConfig) {
        if (context == null) return;
        this.requestConfigs.put(AdRequestConfig.getSlotId(),AdRequestConfig);
        AdRequestConfig.setRequestTimeout(10000L);
        new NativeAd(context.getApplicationContext(), AdRequestConfig).requestCachedAd(true);
    }


}
