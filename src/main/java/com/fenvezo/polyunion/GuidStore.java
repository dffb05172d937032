/*
 * Reads and writes one guid string in app-private preferences on behalf of AppConfig, returning an
 * empty string when none has been saved.
 */
package com.fenvezo.polyunion;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the guid in the "fenvezo_poly_config" preferences under the key "guid".
 */
public class GuidStore {

    static String getGuid(Context context) {
        SharedPreferences guide = context.getSharedPreferences("fenvezo_poly_config", Context.MODE_PRIVATE);
        return guide.getString("guid", "");
    }

    /**
     * Uses commit, so the write is synchronous and the return value reports whether it reached
     * storage.
     */
    static boolean saveGuid(Context context, String config) {
        SharedPreferences guide = context.getSharedPreferences("fenvezo_poly_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = guide.edit();
        edit.putString("guid", config);
        return edit.commit();
    }
}
