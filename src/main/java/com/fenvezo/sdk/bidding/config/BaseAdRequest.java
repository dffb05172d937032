/*
 * Holds the settings shared by every ad format request. They are copied once from a builder into
 * fields that only have getters, so a built request does not change when its builder is modified
 * later. The generic builder supplies defaults and chained setters, which subclasses reuse while
 * adding their own fields and build method.
 */
package com.fenvezo.sdk.bidding.config;

import androidx.annotation.Keep;

import com.fenvezo.sdk.bidding.util.FenvezoBiddingConstant;
import com.fenvezo.sdk.bidding.util.ErrorFormatter;

public class BaseAdRequest {
    private String mSlotId;

    private String mScenarioId;

    private int mAdCount;

    private boolean mVideoVoiceOn;

    private FenvezoBiddingConstant.WifiDownloadPolicy mVideoAutoPlayPolicy;

    private FenvezoBiddingConstant.MobileDownloadPolicy mDownloadConfirmPolicy;


    /**
     * Reads the builder's private fields directly, which the enclosing class is allowed to do;
     * subclasses reach this through super(builder).
     */
    public BaseAdRequest(BaseAdRequestBuilder builder) {
        mSlotId = builder.slotId;
        mScenarioId = builder.scenarioId;
        mAdCount = builder.adCount;
        mVideoVoiceOn = builder.videoVoiceOn;
        mVideoAutoPlayPolicy = builder.videoAutoPlayPolicy;
        mDownloadConfirmPolicy = builder.downloadConfirmPolicy;
    }

    public int getAdCount() {
        return mAdCount;
    }

    public FenvezoBiddingConstant.MobileDownloadPolicy getDownloadConfirmPolicy() {
        return mDownloadConfirmPolicy;
    }

    public String getScenarioId() {
        return mScenarioId;
    }

    public String getSlotId() {
        return mSlotId;
    }

    public FenvezoBiddingConstant.WifiDownloadPolicy getVideoAutoPlayPolicy() {
        return mVideoAutoPlayPolicy;
    }

    public boolean isVideoVoiceOn() {
        return mVideoVoiceOn;
    }

    @Keep
    public static class BaseAdRequestBuilder<T extends BaseAdRequestBuilder> {
        private String slotId;

        /**
         * Defaults unless a setter changes them: one ad, sound off, WIFI auto-play policy, MOBILE
         * download-confirm policy and scenario "default".
         */
        private int adCount = 1;

        private boolean videoVoiceOn = false;

        private FenvezoBiddingConstant.WifiDownloadPolicy videoAutoPlayPolicy = FenvezoBiddingConstant.WifiDownloadPolicy.WIFI;

        private FenvezoBiddingConstant.MobileDownloadPolicy downloadConfirmPolicy = FenvezoBiddingConstant.MobileDownloadPolicy.MOBILE;

        private String scenarioId = "default";

        public BaseAdRequestBuilder(String slotId) {
            this.slotId = slotId;
        }

        /**
         * A value that ErrorFormatter.isValid rejects is ignored, and the previous scenario,
         * "default" at first, remains.
         */
        public T setScenarioId(String biddingScene) {
            if (ErrorFormatter.isValid(biddingScene)) {
                this.scenarioId = biddingScene;
            }
            // The unchecked cast holds because each subclass binds T to itself, e.g.
            // FenvezoBannerAdRequest.Builder extends BaseAdRequestBuilder<Builder>. So new
            // FenvezoBannerAdRequest.Builder("s").setAdCount(3).setAdSizeInDp(320, 50) can still
            // reach the banner-only setter after a common one.
            return (T) this;
        }

        /**
         * No range check is done here; the value, including zero or negative, is copied into the
         * request as given.
         */
        public T setAdCount(int adCount) {
            this.adCount = adCount;
            return (T) this;
        }

        public T setDownloadConfirmPolicy(FenvezoBiddingConstant.MobileDownloadPolicy downloadConfirmPolicy) {
            this.downloadConfirmPolicy = downloadConfirmPolicy;
            return (T) this;
        }

        public T setVideoAutoPlayPolicy(FenvezoBiddingConstant.WifiDownloadPolicy videoAutoPlayPolicy) {
            this.videoAutoPlayPolicy = videoAutoPlayPolicy;
            return (T) this;
        }

        public T setVideoVoiceOn(boolean videoVoiceOn) {
            this.videoVoiceOn = videoVoiceOn;
            return (T) this;
        }
    }
}
