/*
 * Interstitial request with no settings beyond the common ones; its builder exists so that chained
 * calls end in a typed build.
 */
package com.fenvezo.sdk.bidding.config;

import androidx.annotation.Keep;

@Keep
public class FenvezoInterstitialAdRequest extends BaseAdRequest {

    public FenvezoInterstitialAdRequest(Builder builder) {
        super(builder);
    }

    @Keep
    public static class Builder extends BaseAdRequestBuilder<Builder> {

        public Builder(String slotId) {
            super(slotId);
        }

        public FenvezoInterstitialAdRequest build() {
            return new FenvezoInterstitialAdRequest(this);
        }
        
    }
}
