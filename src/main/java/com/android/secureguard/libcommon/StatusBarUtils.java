package com.android.secureguard.libcommon;

import android.app.Activity;

import com.blankj.utilcode.util.BarUtils;

public class StatusBarUtils {

    /**
     * Makes the status bar transparent and lets the activity's layout draw under it. The
     * navigation bar is left as it is.
     */
    public static void setTransparentStatusBar(Activity activity) {
        BarUtils.transparentStatusBar(activity);
    }
}
