package com.fenvezo.polyunion;

import com.fenvezo.polyunion.view.AdRequestConfig;
import com.fenvezo.polyunion.view.NativeAdsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * One cache request's native ads for a slot (NativeCachedAdUtil.adsMap), with the config that
 * asked for them and the slots the config names as equivalent.
 */
public class CachedAdBatch {
    private final AdRequestConfig requestConfig;
    private final List<String> equivalentSlots;
    private final List<NativeAdsResponse> ads = new ArrayList<>();
    private boolean retried;

    public CachedAdBatch(AdRequestConfig requestConfig, List<String> equivalentSlots) {
        this.requestConfig = requestConfig;
        this.equivalentSlots = equivalentSlots;
    }

    public String getSlotId() {
        return requestConfig.getSlotId();
    }

    public List<String> getEquivalentSlots() {
        return equivalentSlots;
    }

    public List<NativeAdsResponse> getAds() {
        return ads;
    }

    public void addAds(List<NativeAdsResponse> nativeAds) {
        ads.addAll(nativeAds);
    }

    /** Set once the batch's failed load has been requested again. */
    public boolean isRetried() {
        return retried;
    }

    public void setRetried(boolean retried) {
        this.retried = retried;
    }

    public AdRequestConfig getRequestConfig() {
        return requestConfig;
    }
}
