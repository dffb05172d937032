package com.android.secureguard.libcommon;

import android.util.Log;

/**
 * Debug logging under the caller's tag.
 */
public class LogHelper {
    public static void logDebugTag(String tag, String msg) {
        Log.d(tag, msg);
    }
}
