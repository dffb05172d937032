/*
 * Sends the SDK's log lines to android.util.Log under one tag. d, v and i pass through only while
 * a flag is set, which init derives from the host app's debuggable bit, and e always writes.
 */
package com.fenvezo.polyunion.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * The SDK's log under one tag. Debug and info lines are written only for a debuggable app (known
 * after init); errors always are.
 */
public class Log {
    private static final String TAG = "FenveZoPoly";
    /**
     * False until init runs, so d, v and i lines written before init are dropped even in a
     * debuggable app.
     */
    private static boolean enabled = false;

    public static void init(Context context) {
        // A repeated init just recomputes the flag.
        enabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void d(String msg) {
        if (enabled) {
            android.util.Log.d(TAG, msg);
        }
    }

    public static void d(Throwable t) {
        if (enabled) {
            android.util.Log.d(TAG, "", t);
        }
    }

    public static void v(String msg) {
        if (enabled) {
            android.util.Log.v(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (enabled) {
            android.util.Log.i(TAG, msg);
        }
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }

    public static void e(Throwable t) {
        android.util.Log.e(TAG, "", t);
    }

    public static void e(String msg, Throwable t) {
        android.util.Log.e(TAG, msg, t);
    }
}
