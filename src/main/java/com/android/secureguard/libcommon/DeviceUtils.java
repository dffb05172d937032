/*
 * Reads device identifiers and screen size through the application context that blankj's Utils
 * holds, so Utils.init in CommonApplication must have run before any call. The IMEI, IMSI and MAC
 * reads turn a SecurityException into the empty string; the Android ID and screen-size reads catch
 * nothing.
 */
package com.android.secureguard.libcommon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.Utils;

/**
 * The device's identifiers and screen size, as the platform gives them to this app. An identifier
 * the platform refuses (no permission, or withheld since Android 10) is "".
 */
@SuppressLint({"HardwareIds", "MissingPermission"})
public class DeviceUtils {

    public static String getImei() {
        try {
            return telephony().getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getImsi() {
        try {
            return telephony().getSubscriberId();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getMacAddress() {
        try {
            WifiManager wifi = (WifiManager) Utils.getApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifi.getConnectionInfo().getMacAddress();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // Pixels in the current orientation, taken from the application resources' metrics, so
    // rotating the device swaps width and height.
    public static int getScreenWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Utils.getApp().getResources().getDisplayMetrics().heightPixels;
    }

    // Looked up again on each call; nothing is cached between calls.
    private static TelephonyManager telephony() {
        return (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
    }
}
