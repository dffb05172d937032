/*
 * Stand-in for the direct-ad SDK's device facts, com.fenvezo.union.util.DeviceUtil. They come from the
 * device: the Android id, a UUID made once and kept in preferences, the IMSI (when the app may read
 * it) and the chip platform system property.
 */
package com.fenvezo.union.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;

public class DeviceUtil {
    private static final String PREFS = "fenvezo_union_device";
    private static final String KEY_UUID = "uuid";

    public static String getUUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    /** Forgets the kept UUID; the next getUUID makes a new one. */
    public static void removeDeviceInfo(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The MD5 (hex) of the IMSI, or "" when there is none or the app may not read it. */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImsiMd5(Context context) {
        try {
            String imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            if (imsi == null || imsi.isEmpty()) {
                return "";
            }
            byte[] md5 = MessageDigest.getInstance("MD5").digest(imsi.getBytes());
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getChipId(Context context) {
        return property("ro.board.platform");
    }

    /** A system property, or "" when it is unset or unreadable. */
    static String property(String key) {
        try {
            return (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class).invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
