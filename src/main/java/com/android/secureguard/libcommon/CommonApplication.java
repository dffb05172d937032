package com.android.secureguard.libcommon;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * Application base of the app. It keeps the instance for getApp() and initialises blankj's Utils,
 * whose getApp() the ad code and the preferences use.
 */
public class CommonApplication extends Application {
    private static CommonApplication app;

    public static CommonApplication getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        Utils.init(this);
    }
}
