package com.android.secureguard;

import android.app.Application;

import com.android.secureguard.libcommon.SpHelper;
import com.android.secureguard.ui.find.FindFragment;
import com.blankj.utilcode.util.Utils;
import com.fenvezo.polyunion.AppConfig;
import com.fenvezo.polyunion.PolyTestSupport;
import com.umeng.analytics.MobclickAgent;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** What the app-start tests share: a clean first run (the statics of an earlier one freed), a later run. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** A first run: no stored preferences or analytics events, and the stand-in server running. */
    public static void firstRun() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        FindFragment.release();
        SpHelper.getSpUtils().clear();
        MobclickAgent.EVENTS.clear();
        AppConfig.hwAppName = "";
        StubServer.start();
        StubServer.clear();
    }

    /** A later run: the policy was accepted before, so the app starts again with it (analytics, ad SDK). */
    public static void laterRun() throws Exception {
        firstRun();
        SpHelper.getSpUtils().put("show_policy", false);
        Application app = RuntimeEnvironment.getApplication();
        app.onCreate();
        PolyTestSupport.waitFor(AppTestSupport::adSdkInitialised);
    }

    public static boolean adSdkInitialised() {
        return "最美手机管家".equals(AppConfig.hwAppName);
    }

}
