/*
 * Stand-in for the Baidu ad SDK's com.baidu.mobads.sdk.api.StyleParams: how FeedNativeView draws. The
 * stand-in draws its one way, so it is only taken.
 */
package com.baidu.mobads.sdk.api;

public class StyleParams {
    StyleParams() {
    }

    public static class Builder {
        public Builder setShowDialogFrame(boolean show) {
            return this;
        }

        public StyleParams build() {
            return new StyleParams();
        }
    }
}
