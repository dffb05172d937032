/*
 * Implements AnalyticsProvider on the MobclickAgent analytics SDK. Only init and trackEvent do any
 * work, and every other method has an empty body.
 */
package com.android.secureguard.libcommon.ad;

import android.app.Application;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.List;
import java.util.Map;

public class UmengAnalyticsProvider implements AnalyticsProvider {
    /**
     * preInit runs before init with the same key and channel. In AUTO page mode the SDK records
     * activity pages by itself, with no calls to onPageStart or onPageEnd needed.
     */
    @Override
    public void init(Application application, String appChannel) {
        UMConfigure.preInit(application,"YOUR_UMENG_APP_KEY",appChannel);
        UMConfigure.init(application,"YOUR_UMENG_APP_KEY",appChannel,UMConfigure.DEVICE_TYPE_PHONE,"");

        // 设置页面统计
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

    }

    /**
     * Hands the map directly to onEventObject; every AdAnalytics event passes through here.
     */
    @Override
    public void trackEvent(Context context, String eventId, Map<String, Object> paramsData) {
        MobclickAgent.onEventObject(context, eventId, paramsData);
    }

    @Override
    public void trackEventWithValue(Context context, String eventId, Map<String, String> attributes, int value) {

    }

    @Override
    public void setUserId(String UserID) {
    }

    @Override
    public void setTags(Context context, List<String> tags) {
    }


    @Override
    public void setLogEnabled(boolean enabled) {

    }

    @Override
    public void onPageStart(Context context, String activityName) {
    }

    @Override
    public void onResume(Context context) {
    }

    @Override
    public void onPageEnd(String activityName) {
    }

    @Override
    public void onPause(Context context) {
    }
}
