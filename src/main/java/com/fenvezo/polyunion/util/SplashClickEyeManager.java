package com.fenvezo.polyunion.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * Keeps the CSJ splash that may stay on screen as a small view after the splash ends ("click
 * eye"), and whether that is wanted.
 */
public class SplashClickEyeManager {
    private static SplashClickEyeManager instance;
    private boolean supportSplashClickEye;
    private CSJSplashAd splashAd;
    private View splashView;
    private View decorView;

    public static synchronized SplashClickEyeManager getInstance(Context context) {
        if (instance == null) {
            instance = new SplashClickEyeManager();
        }
        return instance;
    }

    public void setSupportSplashClickEye(boolean support) {
        supportSplashClickEye = support;
    }

    public void setSplashInfo(CSJSplashAd splashAd, View splashView, View decorView, Activity activity) {
        this.splashAd = splashAd;
        this.splashView = splashView;
        this.decorView = decorView;
    }
}
