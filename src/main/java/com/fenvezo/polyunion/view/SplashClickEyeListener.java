package com.fenvezo.polyunion.view;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * The CSJ splash's "click eye" listener: it knows the splash, its container and whether the host's
 * next page is its home page.
 */
class SplashClickEyeListener implements CSJSplashAd.SplashClickEyeListener {
    private final Activity activity;
    private final CSJSplashAd splashAd;
    private final FrameLayout container;
    private final boolean openPageIsHomePage;

    SplashClickEyeListener(Activity activity, CSJSplashAd splashAd, FrameLayout container, boolean openPageIsHomePage) {
        this.activity = activity;
        this.splashAd = splashAd;
        this.container = container;
        this.openPageIsHomePage = openPageIsHomePage;
    }
}
