/*
 * Splash request with a required size in dp and a load timeout in milliseconds that defaults to
 * 5000.
 */
package com.fenvezo.sdk.bidding.config;

import androidx.annotation.Keep;

@Keep
public class FenvezoSplashAdRequest extends BaseAdRequest {
    private int mAdWidthInDp;
    private int mAdHeightInDp;
    /**
     * The constructor always overwrites this 5000 with the builder's value. That value itself
     * defaults to 5000, so an unset timeout still yields 5000.
     */
    private int mTimeoutMills = 5000;

    public FenvezoSplashAdRequest(Builder builder) {
        super(builder);
        this.mAdWidthInDp = builder.adWidthInDp;
        this.mAdHeightInDp = builder.adHeightInDp;
        this.mTimeoutMills = builder.timeoutMills;
    }

    public int getAdHeightInDp() {
        return mAdHeightInDp;
    }

    public int getAdWidthInDp() {
        return mAdWidthInDp;
    }

    public int getTimeoutMills() {
        return mTimeoutMills;
    }

    @Keep
    public static class Builder extends BaseAdRequestBuilder<Builder> {

        private int adWidthInDp;
        private int adHeightInDp;
        private int timeoutMills = 5000;

        public Builder(String slotId, int width, int height) {
            super(slotId);
            adWidthInDp = width;
            adHeightInDp = height;
        }

        public FenvezoSplashAdRequest build() {
            return new FenvezoSplashAdRequest(this);
        }

        /**
         * Stored unchecked, so zero or negative values reach the request unchanged.
         */
        public Builder setTimeoutMills(int timeoutMills) {
            this.timeoutMills = timeoutMills;
            return this;
        }
    }
}
