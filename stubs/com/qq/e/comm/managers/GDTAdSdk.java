/*
 * Stand-in for the GDT (Tencent) ad SDK's entry point, com.qq.e.comm.managers.GDTAdSdk: its
 * initialisation with the app id, which the stand-in's answers do not depend on.
 */
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public static void init(Context context, String appId) {
    }
}
