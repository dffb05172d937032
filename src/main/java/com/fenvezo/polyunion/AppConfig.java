/*
 * Keeps process-wide SDK settings in static fields so any class can read them without holding a
 * config object. init copies each value from an InitSDKConfig, reads three values through OTAUtils
 * from the Context, and loads the saved guid from GuidStore. Until init runs, the getters return
 * the field initializers shown here. After that, setGuid is the only method here that changes the
 * guid.
 */
package com.fenvezo.polyunion;

import android.content.Context;
import android.text.TextUtils;

import com.fenvezo.polyunion.view.InitSDKConfig;
import com.fenvezo.union.OaidProvider;
import com.fenvezo.union.util.OTAUtils;

public class AppConfig {
    public static int[] allowedNetworkTypes = new int[]{4};
    public static int[] apiDirectDownloadNetworkTypes = new int[]{FenveZoPolyConstant.NETWORK_TYPE_WIFI};
    public static int ttLoadingTheme = 0;
    public static String ttAppName = "";
    public static String ksAppName = "";
    public static String hwAppName = "";
    public static int rewardVideoDirection = 1;
    public static OaidProvider oaidProvider = null;//默认为空


    private static String clientId = "";
    private static String channelId = "";
    private static String appId = "";
    private static boolean debug = false;

    public static String tallalixCustomer = "";
    public static String tallalixChannel = "";
    public static String tallalixModel = "";

    private static String guid = "";

    private static boolean initialized = false;

    /**
     * Must run before the getters are relied on. Calling it again overwrites each field with the
     * values from the new config, and the guid is read from storage again.
     */
    public static void init(Context context, InitSDKConfig config) {
        appId = config.getAppId();
        ttAppName = config.getTtAppName();
        ksAppName = config.getKsAppName();

        hwAppName = config.getHwAppName();

        ttLoadingTheme = config.getTtAdLoadingPageTheme();
        allowedNetworkTypes = config.getTtAllowedNetworkTypes();
        apiDirectDownloadNetworkTypes = config.getAPIDirectDownloadNetworkTypes();
        rewardVideoDirection = config.getRewardVideoScreenDirection();
        oaidProvider = config.getOaidProvider();
        clientId = config.getClientId();
        channelId = config.getChannelId();
        debug = config.isDebug();
        tallalixChannel = OTAUtils.getTallalixChannel(context);
        tallalixCustomer = OTAUtils.getTallalixCustomer(context);
        tallalixModel = OTAUtils.getTallalixModel(context);

        //读取保存的guid
        guid=GuidStore.getGuid(context);

    }

    public static String getAppId() {
        return appId;
    }

    public static int[] getAllowedNetworkTypes() {
        return allowedNetworkTypes;
    }

    public static String getChannelId() {
        // Falls back to an empty string whenever StringUtils.isNotEmpty rejects the stored value,
        // so callers get no null; getClientId does the same.
        if (StringUtils.isNotEmpty(channelId)) return channelId;
        else return "";
    }

    public static String getClientId() {
        if (StringUtils.isNotEmpty(clientId)) return clientId;
        else return "";
    }

    public static String getGuid() {
        return guid;
    }


    public static int getRewardVideoDirection() {
        return rewardVideoDirection;
    }


    public static String getTtAppName() {
        return ttAppName;
    }

    public static int getTtAdLoadingPageTheme() {
        return ttLoadingTheme;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static int[] getApiDirectDownloadNetworkTypes() {
        return apiDirectDownloadNetworkTypes;
    }


    /**
     * Returns false without writing when the new guid is empty or equals the current one.
     * Otherwise the in-memory guid changes first, and the result is whether GuidStore committed
     * it. For example, with guid "a1", setGuid("a1") returns false, while setGuid("b2") switches
     * to "b2" and saves it.
     */
    public static boolean setGuid(Context context, String guid) {
        if (!TextUtils.isEmpty(guid) && !guid.equals(AppConfig.guid)) {
            AppConfig.guid = guid;
            return GuidStore.saveGuid(context, guid);
        } else {
            return false;
        }
    }

}
