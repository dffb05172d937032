/*
 * Reward video request that adds an orientation value to the common settings.
 */
package com.fenvezo.sdk.bidding.config;

import androidx.annotation.Keep;

@Keep
public class FenvezoRewardVideoAdRequest extends BaseAdRequest {
    private int mOrientation;

    public FenvezoRewardVideoAdRequest(Builder builder) {
        super(builder);
        this.mOrientation = builder.orientation;
    }

    public int getOrientation() {
        return mOrientation;
    }

    @Keep
    public static class Builder extends BaseAdRequestBuilder<Builder> {

        public Builder(String slotId) {
            super(slotId);
        }

        /**
         * Defaults to 1 when setOrientation is not called; any value passed in is stored
         * unchecked.
         */
        private int orientation = 1;

        public FenvezoRewardVideoAdRequest build() {
            return new FenvezoRewardVideoAdRequest(this);
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }
    }
}
