package com.fenvezo.polyunion.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * Where the CSJ splash hands over what a small view after the splash ("click eye") would need. Nothing
 * shows that view, so it keeps none of it (a kept decor view would hold the finished splash screen).
 */
public class SplashClickEyeManager {
    private static SplashClickEyeManager instance;

    public static synchronized SplashClickEyeManager getInstance(Context context) {
        if (instance == null) {
            instance = new SplashClickEyeManager();
        }
        return instance;
    }

    public void setSupportSplashClickEye(boolean support) {
    }

    public void setSplashInfo(CSJSplashAd splashAd, View splashView, View decorView, Activity activity) {
    }
}
