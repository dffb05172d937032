/*
 * Process-wide holder of one AdEventHandler built on ConfigDbHelper: save, load and delete each
 * forward to one method of that helper.
 */
package com.fenvezo.polyunion;

import android.content.Context;

/**
 * The process's config table (ConfigDbHelper), opened by init.
 */
public class ConfigStore {
    private static volatile ConfigStore instance;
    private final AdEventHandler helper;

    private ConfigStore(AdEventHandler helper) {
        this.helper = helper;
    }

    /**
     * Only the first call builds the helper; later calls keep it whatever dbName they pass.
     */
    public static synchronized void init(Context context, String dbName) {
        if (instance == null) {
            instance = new ConfigStore(new ConfigDbHelper(context, dbName));
        }
    }

    /**
     * Returns null until init has run once.
     */
    public static ConfigStore getInstance() {
        return instance;
    }

    public void save(ConfigEntry entry) {
        helper.setCallback(entry);
    }

    public String load(String key) {
        return helper.resolveKey(key);
    }

    public void delete(String key) {
        helper.reportError(key);
    }
}
