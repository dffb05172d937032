/*
 * Stores and reads slot config strings by key, and fetches a slot's config with the answer going
 * to a FetchCallback.
 */
package com.fenvezo.polyunion;

import android.content.Context;

/**
 * Slot configs kept for later requests.
 */
public interface ConfigApi {

    void saveConfig(Context context, String key, String value);

    String getConfig(Context context, String key);

    void fetchConfig(Context context, String tag, String key, FetchCallback callback);
}
