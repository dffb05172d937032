package com.fenvezo.polyunion;

import android.content.Context;

import com.fenvezo.polyunion.AdParams.AdChannel;
import com.fenvezo.polyunion.util.Log;
import com.fenvezo.polyunion.view.AdRequestConfig;
import com.fenvezo.polyunion.view.CachedNativeAdLoader;
import com.fenvezo.polyunion.view.NativeAd;
import com.fenvezo.polyunion.view.NativeAdLoader;

import java.util.List;

/**
 * Starts a native request's network loads: one channel at a time (serial mode 2, through
 * view.NativeAdLoader), or all of them at once (parallel modes 1 and 3, through
 * CachedNativeAdLoader). cacheMode: the ads go to the native cache instead of the host.
 */
public class NativeAdRequester {
    private static volatile NativeAdRequester instance;

    private NativeAdRequester() {
    }

    public static NativeAdRequester getInstance() {
        if (instance == null) {
            synchronized (NativeAdRequester.class) {
                if (instance == null) {
                    instance = new NativeAdRequester();
                }
            }
        }
        return instance;
    }

    public void requestAd(NativeAd nativeAd, Context context, AdRequestConfig requestConfig, AdChannel channel,
                          int parallelMode, boolean cacheMode, boolean dspRetry) {
        Log.i("requestAd " + channel.getAdSource() + " mode " + parallelMode + " retry " + dspRetry);
        new NativeAdLoader(context, nativeAd, requestConfig, cacheMode).load(channel, 0, slotInfo(channel));
    }

    /**
     * timeoutMs: how long to wait for the channels; the ads that have arrived by then are taken.
     */
    public void requestAllAd(NativeAd nativeAd, Context context, AdRequestConfig requestConfig, List<AdChannel> channels,
                             int parallelMode, boolean cacheMode, long timeoutMs, boolean dspRetry) {
        Log.i("requestAllAd " + channels.size() + " channels, mode " + parallelMode + " retry " + dspRetry);
        CachedNativeAdLoader loader = new CachedNativeAdLoader(context, nativeAd, requestConfig, true, timeoutMs,
                cacheMode, channels.size() - 1);
        for (int i = 0; i < channels.size(); i++) {
            loader.load(channels.get(i), i, slotInfo(channels.get(i)));
        }
    }

    private static AdSlotInfo slotInfo(AdChannel channel) {
        return new AdSlotInfo(channel.getAppId(), channel.getSlotId(), "", "" + channel.getAdSource());
    }
}
