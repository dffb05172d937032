/*
 * The application entry point: it installs multidex, keeps the shared instance, starts analytics
 * and the ad SDK, and listens for package installs. onCreate reads the show_policy preference
 * once. While that preference is true, neither analytics nor the ad SDK is started here, which
 * leaves ad startup to MainActivity's policy confirmation. Each installed package is matched
 * against the download task ids saved in the download_manager preferences, so that the entry for a
 * task in status 5 can be cleared.
 */
package com.android.secureguard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.fenvezo.polyunion.view.AdView;
import com.fenvezo.polyunion.view.InitSDKConfig;
import com.android.secureguard.libcommon.CommonApplication;
import com.android.secureguard.libcommon.SpHelper;
import com.android.secureguard.libcommon.UmengHelper;
import com.android.secureguard.ui.appmanager.recommend.ApkDetailResponseBean;

public class SecureGuardApplication extends CommonApplication {

    /**
     * getChannelName caches its result here, and the field stays null until that method has read
     * the meta-data once.
     */
    public static String channelName;
    private static SecureGuardApplication instance;
    private boolean showPolicy = false;

    /**
     * Registered in onCreate for PACKAGE_ADDED with the package scheme. Every exception inside it
     * is caught and dropped, so a failure here does not propagate.
     */
    private BroadcastReceiver packageAddedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null) {
                    final String action = intent.getAction();
                    if (TextUtils.equals(Intent.ACTION_PACKAGE_ADDED, action)) {
                        if (intent.getData() != null) {
                            // For a package URI the scheme-specific part is the package name,
                            // which is the key to the saved download task id.
                            String pkg = intent.getData().getSchemeSpecificPart();
                            String taskId = SpHelper.getNamedSpUtils("download_manager").getString(pkg, "");
                            if (!TextUtils.isEmpty(taskId)) {
                                lib.download.manager.task.DownloadTask downloadTask = lib.download.manager.DownloadManager.getInstance().getTask(taskId);
                                // The entry is cleared to an empty string only when the task's
                                // status is 5. Any other status leaves the entry in place.
                                if (downloadTask != null && downloadTask.info.status == 5) {
                                    final ApkDetailResponseBean appInfo = (ApkDetailResponseBean) downloadTask.info.extra1;
                                    SpHelper.getNamedSpUtils("download_manager").put(pkg, "");
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    public static String getChannelName() {
        ApplicationInfo localApplicationInfo;
        try {
            // Reads the channelName meta-data from the manifest. On NameNotFoundException the
            // previously cached value, possibly null, is returned instead.
            localApplicationInfo = CommonApplication.getApp().getPackageManager().getApplicationInfo(CommonApplication.getApp().getPackageName(), PackageManager.GET_META_DATA);
            if (localApplicationInfo == null) {
                return "";
            }
            channelName = localApplicationInfo.metaData.getString("channelName");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelName;
    }

    public static SecureGuardApplication getInstance() {
        return instance;
    }

    private void initApp() {
        instance = this;
        // The default is true, so a fresh install counts as not yet accepted.
        showPolicy = SpHelper.getSpUtils().getBoolean("show_policy", true);
        if(!showPolicy) {
            // Analytics uses the build-time channel constant, not the manifest meta-data read by
            // getChannelName.
            UmengHelper.initUmeng(this, BuildConfig.CHANNEL.toUpperCase());

        }
    }

    private void initFenvezoAd(Context context) {
        if(!showPolicy) {
            InitSDKConfig initSDKConfig = new InitSDKConfig.Builder()
                    .AppId("YOUR_FENVEZO_APP_ID")
                    .TTAppName("最美手机管家")
                    .setHwAppName("最美手机管家")
                    .TTAdLoadingPageTheme(0)
                    .debug(false)
                    .build();
            Log.d("FenveZo_ADS", "initFenvezoAd");
            AdView.initSDK(context, initSDKConfig);
        }
    }

    private void registerPackageReceiver() {
        IntentFilter intent = new IntentFilter();
        intent.addAction(Intent.ACTION_PACKAGE_ADDED);
        intent.addDataScheme("package");
        registerReceiver(packageAddedReceiver, intent);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so that code running later can load classes
        // from secondary dex files.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // initApp must run first, because it sets the showPolicy flag read by initFenvezoAd.
        initApp();
        initFenvezoAd(this);
        registerPackageReceiver();
    }
}
