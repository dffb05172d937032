package com.fenvezo.polyunion;

import android.content.Context;

import com.fenvezo.polyunion.bean.AdSource;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A slot's config from the config server: its channels in the order they are tried, and the
 * values the request's reports carry.
 */
public class AdParams {
    private final String searchId;
    private final int criteriaId;
    private final int adParallel;
    private final int isCacheConfig;
    private final List<AdChannel> channels = new ArrayList<>();
    private final List<String> equivalentSlots = new ArrayList<>();
    /**
     * Each element of dspSlots is one channel, e.g. {"source":"GDT","appId":"a1","slotId":"s1"}.
     * clickControl is the click budget of each channel (0: none).
     */
    public AdParams(String tag, String key, String searchId, int criteriaId, int adParallel, int dspCode, JSONArray dspSlots,
                    String wordList, int isShake, int isCacheConfig, int clickControl, JSONArray equivalentSlot) {
        this.searchId = searchId;
        this.criteriaId = criteriaId;
        this.adParallel = adParallel;
        this.isCacheConfig = isCacheConfig;
        for (int i = 0; i < dspSlots.length(); i++) {
            AdChannel channel = new AdChannel(dspSlots.optJSONObject(i), clickControl);
            channel.setSearchId(searchId);
            channels.add(channel);
        }
        for (int i = 0; equivalentSlot != null && i < equivalentSlot.length(); i++) {
            equivalentSlots.add(equivalentSlot.optString(i));
        }
    }

    public String getDspName() {
        return searchId;
    }

    public int getDspId() {
        return criteriaId;
    }

    public List<AdChannel> getChannels() {
        return channels;
    }

    /** A config never asks for a second fetch. */
    public int getRetryFlag() {
        return 0;
    }

    /** 1 or 3: all channels at once; 2: one after another. */
    public int getParallelMode() {
        return adParallel;
    }

    public boolean isCacheConfig() {
        return isCacheConfig == 1;
    }

    /** Slots whose cached native ads may serve this one, and the other way round. */
    public List<String> getEquivalentSlots() {
        return equivalentSlots;
    }

    /**
     * One channel: a network's slot, and the reports of the ad loaded from it.
     */
    public static class AdChannel {
        private final AdSource adSource;
        private final String appId;
        private final String appKey;
        private final String slotId;
        private final String dspId;
        private final String extra;
        private final int adStyle;
        private final int templateType;
        private final boolean trackDisabled;
        private final int clickCount;
        private final int channelCode;
        private final long expireSeconds;
        private final String impressionConfig;
        private final String impressionExtra;
        private long requestTime;
        private String searchId;
        private String requestSlotId;
        private boolean cacheMode;

        AdChannel(JSONObject json, int clickCount) {
            adSource = AdSource.valueOf(json.optString("source"));
            appId = json.optString("appId");
            appKey = json.optString("appKey");
            slotId = json.optString("slotId");
            dspId = json.optString("dspId");
            extra = json.optString("extra");
            adStyle = json.optInt("adStyle");
            templateType = json.optInt("templateType");
            trackDisabled = json.optBoolean("trackDisabled");
            channelCode = json.optInt("channelCode");
            expireSeconds = json.optLong("expireSeconds", 1800);
            impressionConfig = json.optString("impressionConfig");
            impressionExtra = json.optString("impressionExtra");
            this.clickCount = clickCount;
        }

        public AdSource getAdSource() {
            return adSource;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }

        /** The network's own slot (code) id. */
        public String getSlotId() {
            return slotId;
        }

        /** The direct-ad (FENVEZO) request's dsp id and extra value. */
        public String getDspId() {
            return dspId;
        }

        public String getExtra() {
            return extra;
        }

        /** 4: interstitial, 5: full-screen video, 7: splash card. */
        public int getAdStyle() {
            return adStyle;
        }

        /** 1: express (template) rendering. */
        public int getTemplateType() {
            return templateType;
        }

        public int getClickCount() {
            return clickCount;
        }

        public boolean isTrackDisabled() {
            return trackDisabled;
        }

        /** The kind of native ad: 1 feed (self-rendered), 6 Baidu video, else express. */
        public int getChannelCode() {
            return channelCode;
        }

        /** How long a cached native ad of this channel may still be shown. */
        public long getExpireSeconds() {
            return expireSeconds;
        }

        /** When this channel's ad was requested (markRequestStart). */
        public long getLoadTime() {
            return requestTime;
        }

        /** What the direct-ad (FENVEZO) SDK needs to count a native ad's impression. */
        public String getImpressionConfig() {
            return impressionConfig;
        }

        public String getImpressionExtra() {
            return impressionExtra;
        }

        public String getSearchId() {
            return searchId;
        }

        public void setSearchId(String searchId) {
            this.searchId = searchId;
        }

        /** The slot the host asked for, when a cached ad of another (equivalent) slot serves it. */
        public String getRequestSlotId() {
            return requestSlotId;
        }

        public void setRequestSlotId(String requestSlotId) {
            this.requestSlotId = requestSlotId;
        }

        /** Whether this channel loads for the native cache rather than for a waiting host. */
        public boolean isCacheMode() {
            return cacheMode;
        }

        public void setCacheMode(boolean cacheMode) {
            this.cacheMode = cacheMode;
        }

        /** Called before each request on this channel; the load reports carry the time since. */
        public void markRequestStart() {
            requestTime = System.currentTimeMillis();
        }

        public void reportRequestSuccess(Context context, JSONObject adInfo, String message) {
            Map<String, String> extra = loadExtra(AdConstants.SUCCESS);
            if (StringUtils.isNotEmpty(message)) {
                extra.put("msg", message);
            }
            AdEventReporter.reportEvent(context, this, "AD_LOAD_RESULT", extra, adInfo);
        }

        public void reportRequestFailed(Context context, String errorCode, String errorMsg, String reason) {
            Map<String, String> extra = loadExtra(AdConstants.FAIL);
            extra.put("err_code", errorCode);
            extra.put("err_msg", errorMsg);
            extra.put("reason", reason);
            AdEventReporter.reportEvent(context, this, "AD_LOAD_RESULT", extra, null);
        }

        /** Called as the ad goes on screen. */
        public void prepareShow(Context context) {
            AdEventReporter.reportEvent(context, this, "AD_SHOW_CALL", null, null);
        }

        public void reportShow(Context context, JSONObject adInfo) {
            AdEventReporter.reportEvent(context, this, "AD_SHOW", null, adInfo);
        }

        public void reportClick(Context context, JSONObject adInfo) {
            AdEventReporter.reportEvent(context, this, "AD_CLICK", null, adInfo);
        }

        /** clickRemaining: what is left of the click budget after this click. */
        public void reportClick(Context context, int clickRemaining, JSONObject adInfo) {
            Map<String, String> extra = new HashMap<>();
            extra.put("click_remaining", String.valueOf(clickRemaining));
            AdEventReporter.reportEvent(context, this, "AD_CLICK", extra, adInfo);
        }

        public void reportDismiss(Context context, JSONObject adInfo) {
            AdEventReporter.reportEvent(context, this, "AD_CLOSE", null, adInfo);
        }

        public void reportDislike(Context context, JSONObject adInfo, String reason) {
            Map<String, String> extra = new HashMap<>();
            extra.put("reason", reason);
            AdEventReporter.reportEvent(context, this, "AD_DISLIKE", extra, adInfo);
        }

        /** The ad's view came into sight. */
        public void reportVisible(Context context) {
            AdEventReporter.reportEvent(context, this, "AD_VISIBLE", null, null);
        }

        /** A cached ad was dropped unshown: it was loaded longer ago than getExpireSeconds. */
        public void reportExpire(Context context, JSONObject adInfo, long nowMillis) {
            Map<String, String> extra = new HashMap<>();
            extra.put("load_time", String.valueOf(requestTime));
            extra.put("expire_time", String.valueOf(nowMillis));
            AdEventReporter.reportEvent(context, this, "AD_EXPIRE", extra, adInfo);
        }

        /** Any other event of this channel's ad, by its code (e.g. 200017: a duplicate filtered). */
        public void reportEvent(Context context, JSONObject adInfo, String eventCode) {
            AdEventReporter.reportEvent(context, this, eventCode, null, adInfo);
        }

        private Map<String, String> loadExtra(String success) {
            Map<String, String> extra = new HashMap<>();
            extra.put("success", success);
            extra.put("cost", String.valueOf(System.currentTimeMillis() - requestTime));
            return extra;
        }
    }
}
