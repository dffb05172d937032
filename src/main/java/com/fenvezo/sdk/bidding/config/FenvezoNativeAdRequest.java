/*
 * Native ad request whose width and height in dp are required arguments of its builder's
 * constructor, unlike the banner, where size is optional.
 */
package com.fenvezo.sdk.bidding.config;

import androidx.annotation.Keep;

@Keep
public class FenvezoNativeAdRequest extends BaseAdRequest {


    private int mAdWidthInDp;
    private int mAdHeightInDp;

    public FenvezoNativeAdRequest(Builder builder) {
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

        private int adWidthInDp;
        private int adHeightInDp;

        /**
         * Width and height are stored without checks. No setter exists to change them, so a
         * request's size is fixed when the builder is created.
         */
        public Builder(String slotId, int width, int height) {
            super(slotId);
            adWidthInDp = width;
            adHeightInDp = height;
        }

        public FenvezoNativeAdRequest build() {
            return new FenvezoNativeAdRequest(this);
        }
    }

}
