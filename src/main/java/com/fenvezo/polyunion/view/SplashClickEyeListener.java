package com.fenvezo.polyunion.view;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * The CSJ splash's "click eye" listener. The SDK calls nothing on it, so it keeps nothing.
 */
class SplashClickEyeListener implements CSJSplashAd.SplashClickEyeListener {
    SplashClickEyeListener(Activity activity, CSJSplashAd splashAd, FrameLayout container, boolean openPageIsHomePage) {
    }
}
