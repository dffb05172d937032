package com.fenvezo.polyunion.bean;

/**
 * The ad networks a channel can name. Each knows whether its SDK is on the class path and whether
 * InitManager has initialised it in this process.
 */
public enum AdSource {
    TOUTIAO("com.bytedance.sdk.openadsdk.TTAdSdk"),
    GDT("com.qq.e.comm.managers.setting.GlobalSetting"),
    KUAISHOU("com.kwad.sdk.api.KsAdSDK"),
    BAIDU("com.baidu.mobads.sdk.api.SplashAd"),
    FENVEZO("com.fenvezo.union.AdView"),
    // served by this SDK itself, so always on the class path
    EC(null);

    private final String sdkClass;
    private volatile boolean initialized = false;

    AdSource(String sdkClass) {
        this.sdkClass = sdkClass;
    }

    public boolean isAdSourceInstalled() {
        if (sdkClass == null) {
            return true;
        }
        try {
            Class.forName(sdkClass);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }
}
