package com.fenvezo.polyunion;

import android.content.Context;

import com.fenvezo.polyunion.bean.AdSource;
import com.fenvezo.polyunion.listener.InitCallback;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.comm.managers.GDTAdSdk;

/**
 * Initialises each network's SDK once per process, with the channel's app id and the settings
 * initSDK put into AppConfig, before its first ad is requested.
 */
public class InitManager {
    /**
     * volatile so the unlocked null check in getInstance sees a fully built instance.
     */
    private static volatile InitManager instance;
    private final Context context;

    private InitManager(Context context) {
        // Only the application context is kept, so the singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked locking; the context passed by any call after the first is ignored.
     */
    public static InitManager getInstance(Context context) {
        if (instance == null) {
            synchronized (InitManager.class) {
                if (instance == null) {
                    instance = new InitManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Answers success at once for a network already initialised. FENVEZO was set up by initSDK and
     * EC is this SDK's own, so they need nothing more.
     */
    public synchronized void initAdSource(final AdSource source, String appId, String appKey, final InitCallback callback) {
        // A network marked initialised answers success at once without touching its SDK again.
        if (source.isInitialized()) {
            callback.success();
            return;
        }
        try {
            switch (source) {
                // TOUTIAO initialises asynchronously: it is marked initialised only in the success
                // callback and returns straight away, so the shared success lines at the end do
                // not run for it.
                case TOUTIAO:
                    TTAdConfig config = new TTAdConfig.Builder()
                            .appId(appId)
                            .appName(AppConfig.getTtAppName())
                            .titleBarTheme(AppConfig.getTtAdLoadingPageTheme())
                            .directDownloadNetworkType(AppConfig.getAllowedNetworkTypes())
                            .debug(AppConfig.isDebug())
                            .build();
                    TTAdSdk.init(context, config, new TTAdSdk.InitCallback() {
                        @Override
                        public void success() {
                            source.setInitialized(true);
                            callback.success();
                        }

                        @Override
                        public void fail(int code, String msg) {
                            // The source stays unmarked, so the next initAdSource call tries the
                            // TOUTIAO init again.
                            callback.fail(code, msg);
                        }
                    });
                    return;
                case KUAISHOU:
                    SdkConfig sdkConfig = new SdkConfig.Builder()
                            .appId(appId)
                            .appName(AppConfig.ksAppName)
                            .debug(AppConfig.isDebug())
                            .build();
                    // The Kuaishou init reports failure through its return value; the source then
                    // stays unmarked and fails with code -1.
                    if (!KsAdSDK.init(context, sdkConfig)) {
                        callback.fail(-1, "KsAdSDK init failed");
                        return;
                    }
                    break;
                case GDT:
                    GDTAdSdk.init(context, appId);
                    break;
                case BAIDU:
                    new BDAdConfig.Builder().setAppsid(appId).build(context).init();
                    break;
                // FENVEZO and EC land here and are marked initialised with no SDK call.
                default:
                    break;
            }
            // Reached by KUAISHOU, GDT, BAIDU and the default case once their synchronous init has
            // returned.
            source.setInitialized(true);
            callback.success();
        } catch (Throwable t) {
            callback.fail(-1, t.toString());
        }
    }
}
