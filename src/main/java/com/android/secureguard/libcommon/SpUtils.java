/*
 * Forwards typed reads and writes to SpHelper's default store, looked up on every call. The single
 * instance holds no state of its own, so a value written here can be read through
 * SpHelper.getSpUtils() and the other way round.
 */
package com.android.secureguard.libcommon;

/**
 * The default preference store of SpHelper under the typed names that CommonNetConfig calls.
 */
public class SpUtils {
    private static final SpUtils instance = new SpUtils();

    public static SpUtils getInstance() {
        return instance;
    }

    /**
     * defaultValue is returned when the key is absent.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return SpHelper.getSpUtils().getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return SpHelper.getSpUtils().getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        SpHelper.getSpUtils().put(key, value);
    }

    public void putString(String key, String value) {
        SpHelper.getSpUtils().put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        SpHelper.getSpUtils().put(key, value);
    }
}
