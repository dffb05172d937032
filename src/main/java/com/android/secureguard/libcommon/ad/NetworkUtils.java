/*
 * Connectivity checks the ad managers run before they request ads.
 */
package com.android.secureguard.libcommon.ad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkUtils {

    /**
     * Legacy check through getActiveNetworkInfo: true only when an active network exists and
     * reports itself available.
     */
    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * On API 23 and later, asks the active network's capabilities for INTERNET; earlier versions
     * use the legacy check. An exception is printed and counts as false, and any false result is
     * checked again with the legacy method, so the answer is true if either method says so.
     */
    public static boolean hasNetwork(Context context) {
        boolean hasInternet = false;
        try {
            ConnectivityManager cm = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
            if (Build.VERSION.SDK_INT >= 23 && cm != null) {
                NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
                if (capabilities != null) {
                    hasInternet = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                }
            } else {
                hasInternet = isNetworkAvailable(context);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (!hasInternet) {
            hasInternet = isNetworkAvailable(context);
        }

        return hasInternet;
    }
}
