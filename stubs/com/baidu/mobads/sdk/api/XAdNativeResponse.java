/*
 * Stand-in for the Baidu ad SDK's com.baidu.mobads.sdk.api.XAdNativeResponse, the NativeResponse
 * that FeedNativeView draws; the "×" of that view is its dislike.
 */
package com.baidu.mobads.sdk.api;

public class XAdNativeResponse extends NativeResponse {
    private AdDislikeListener dislikeListener;

    XAdNativeResponse(String title) {
        super(title);
    }

    public void setAdDislikeListener(AdDislikeListener listener) {
        dislikeListener = listener;
    }

    void dislike() {
        if (dislikeListener != null) {
            dislikeListener.onDislikeClick();
        }
    }
}
