package com.android.secureguard.libcommon;

/**
 * Debug logging of the common library, under the LogUtils tag.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void debug(String msg) {
        LogHelper.logDebugTag(TAG, msg);
    }
}
