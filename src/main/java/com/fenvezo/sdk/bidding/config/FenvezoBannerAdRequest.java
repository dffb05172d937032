/*
 * Banner request that adds an optional width and height in dp to the common settings.
 */
package com.fenvezo.sdk.bidding.config;

import androidx.annotation.Keep;

@Keep
public class FenvezoBannerAdRequest extends BaseAdRequest {

    private int mAdWidthInDp;
    private int mAdHeightInDp;

    public FenvezoBannerAdRequest(Builder builder) {
        super(builder);
        this.mAdWidthInDp = builder.adWidthInDp;
        this.mAdHeightInDp = builder.adHeightInDp;
    }

    public int getAdHeightInDp() {
        return mAdHeightInDp;
    }

    public int getAdWidthInDp() {
        return mAdWidthInDp;
    }

    @Keep
    public static class Builder extends BaseAdRequestBuilder<Builder> {

        /**
         * -1 marks a size that was never set. Both stay -1 until setAdSizeInDp is called, which
         * always sets width and height together.
         */
        private int adWidthInDp = -1;
        private int adHeightInDp = -1;

        public Builder(String slotId) {
            super(slotId);
        }

        public Builder setAdSizeInDp(int width, int height) {
            this.adWidthInDp = width;
            this.adHeightInDp = height;
            return this;
        }

        public FenvezoBannerAdRequest build() {
            return new FenvezoBannerAdRequest(this);
        }
    }

}
