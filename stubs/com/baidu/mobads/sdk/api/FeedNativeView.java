/*
 * Stand-in for the Baidu ad SDK's com.baidu.mobads.sdk.api.FeedNativeView, which draws a self-rendered
 * ad as a template: it shows the ad's title, and its "×" is the ad's dislike. Shows and clicks come
 * through the ad's registered views (NativeResponse.registerViewForInteraction).
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

import stubads.AdStandIn;

public class FeedNativeView extends FrameLayout {
    public FeedNativeView(Context context) {
        super(context);
    }

    public void setAdData(XAdNativeResponse ad) {
        removeAllViews();
        addView(AdStandIn.view(getContext(), ad.title, null, null, ad::dislike));
    }

    public void changeViewLayoutParams(StyleParams params) {
    }
}
