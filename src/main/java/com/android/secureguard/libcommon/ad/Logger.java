/*
 * Thin wrappers over android.util.Log that write under the fixed tag SecurityCenter, except for
 * logErrorTagged.
 */
package com.android.secureguard.libcommon.ad;

public class Logger {
    private static final String TAG = "SecurityCenter";

    /**
     * Verbose output appears only when Log.isLoggable reports VERBOSE for the tag, which is off by
     * default unless the log.tag property for it is set; the error methods always write.
     */
    public static void logVerbose(String logInfo) {
        if (android.util.Log.isLoggable(TAG, android.util.Log.VERBOSE)) {
            android.util.Log.v(TAG, logInfo);
        }
    }

    public static void logVerboseKeyed(String key, String value) {
        if (android.util.Log.isLoggable(TAG, android.util.Log.VERBOSE)) {
            android.util.Log.v(TAG, key + ":" + value);
        }
    }

    /**
     * The key goes into the message after an Ads>> marker rather than being used as the tag.
     */
    public static void logAdsVerbose(String key, String value) {
        if (android.util.Log.isLoggable(TAG, android.util.Log.VERBOSE)) {
            android.util.Log.v(TAG, "Ads>>: " + key + ":" + value);
        }
    }

    public static void logError(String error) {
        android.util.Log.e(TAG, error);
    }

    /**
     * Unlike the other methods, writes under the caller's tag.
     */
    public static void logErrorTagged(String tag, String error) {
        android.util.Log.e(tag, error);
    }
}
