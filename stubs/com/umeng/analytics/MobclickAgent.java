/*
 * Stand-in for Umeng's com.umeng.analytics.MobclickAgent (the Umeng SDK isn't served here): the
 * members UmengAnalyticsProvider calls. Plain: no network; it keeps the events it is given in
 * EVENTS, so that a run can read them.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobclickAgent {
    /** The events given to onEventObject, oldest first: each its event id and its parameters. */
    public static final List<Map.Entry<String, Map<String, Object>>> EVENTS = new CopyOnWriteArrayList<>();

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEventObject(Context context, String eventID, Map<String, Object> map) {
        EVENTS.add(new AbstractMap.SimpleEntry<>(eventID, map));
    }
}
