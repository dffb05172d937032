/*
 * Abstraction over an analytics backend, covering events with object or string attributes, user id
 * and tags, page and activity lifecycle hooks, and a one-time init with an application and
 * channel. Of these, AdAnalytics calls only trackEvent.
 */
package com.android.secureguard.libcommon.ad;

import android.app.Application;
import android.content.Context;

import java.util.List;
import java.util.Map;

public interface AnalyticsProvider {
    void trackEvent(Context context, String eventId, Map<String, Object> paramsData);

    void setUserId(String userId);

    void setTags(Context context, List<String> tags);

    void setLogEnabled(boolean enabled);

    void onPageStart(Context context, String pageName);

    void onResume(Context context);

    void onPageEnd(String pageName);

    void onPause(Context context);

    void trackEventWithValue(Context context, String eventId, Map<String, String> attributes, int value);

    void init(Application application, String appChannel);
}
