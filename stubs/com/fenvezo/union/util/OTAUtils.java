/*
 * Stand-in for the direct-ad SDK's com.fenvezo.union.util.OTAUtils: the channel, customer and model
 * that the device's firmware names in its system properties ("" where it names none).
 */
package com.fenvezo.union.util;

import android.content.Context;

public class OTAUtils {
    public static String getTallalixChannel(Context context) {
        return DeviceUtil.property("ro.tallalix.channel");
    }

    public static String getTallalixCustomer(Context context) {
        return DeviceUtil.property("ro.tallalix.customer");
    }

    public static String getTallalixModel(Context context) {
        return DeviceUtil.property("ro.tallalix.model");
    }
}
