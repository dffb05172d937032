package com.android.secureguard.libcommon;

import com.blankj.utilcode.util.SPUtils;

/**
 * Preferences: the default store, which SpUtils also writes, and the stores named by their callers.
 */
public class SpHelper {
    public static SPUtils getSpUtils() {
        return SPUtils.getInstance();
    }

    public static SPUtils getNamedSpUtils(String name) {
        return SPUtils.getInstance(name);
    }
}
