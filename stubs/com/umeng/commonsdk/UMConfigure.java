/*
 * Stand-in for Umeng's com.umeng.commonsdk.UMConfigure (the Umeng SDK isn't served here): the
 * members UmengAnalyticsProvider.init calls. Plain: no network.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appkey, String channel) {
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }
}
