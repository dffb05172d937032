/*
 * Checks that AdAnalytics drops events until UmengHelper.initUmeng has run and forwards them to
 * MobclickAgent after that. trackEventMap sends the given map under ADS_EVENT. logEvent sends a
 * one-entry map of key to value under NEW_ADS_EVENT. MobclickAgent.EVENTS records each event in
 * order as an entry of event id and map.
 */
package com.android.secureguard.libcommon.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.secureguard.libcommon.UmengHelper;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.AbstractMap.SimpleEntry;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdAnalyticsTest {
    @Test
    public void eventsReachUmengOnlyAfterInitUmeng() throws Exception {
        // the provider is static and outlives a test: start without one, as the app does
        Field provider = AdAnalytics.class.getDeclaredField("provider");
        // Reflection clears the private static field so the check starts from the uninitialised
        // state.
        provider.setAccessible(true);
        provider.set(null, null);
        MobclickAgent.EVENTS.clear();
        Application app = RuntimeEnvironment.getApplication();

        AdAnalytics.logEvent(app, AdEventKeys.MAIN_INTERSTITIAL_TYPE, AdEventKeys.REQUEST_ADS);
        // Logged before init, the event is dropped and never recorded.
        assertTrue(MobclickAgent.EVENTS.isEmpty());

        UmengHelper.initUmeng(app, "YINGYONGBAO");
        Map<String, Object> splash = new HashMap<>();
        splash.put(AdEventKeys.ADS_TYPE, "Fenvezo_Splash_Ad_Request");
        AdAnalytics.trackEventMap(app, splash);
        AdAnalytics.logEvent(app, AdEventKeys.MAIN_INTERSTITIAL_TYPE, AdEventKeys.SHOW_ADS);

        assertEquals(2, MobclickAgent.EVENTS.size());
        // The map arrives as passed, under ADS_EVENT, first in order.
        assertEquals(new SimpleEntry<>(AdEventKeys.ADS_EVENT, splash), MobclickAgent.EVENTS.get(0));
        assertEquals(new SimpleEntry<>(AdEventKeys.NEW_ADS_EVENT,
                Collections.singletonMap(AdEventKeys.MAIN_INTERSTITIAL_TYPE, AdEventKeys.SHOW_ADS)), MobclickAgent.EVENTS.get(1));
    }
}
