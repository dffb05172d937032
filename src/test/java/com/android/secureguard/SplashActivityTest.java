/*
 * Drives the splash screen on Robolectric's paused main looper, advancing the clock by hand to see
 * when it hands over to MainActivity. On a first run it waits about two seconds and sends nothing
 * under /poly/. On a later run with the splash switch on, it requests and shows a splash ad, and
 * either the ad's end or its failure leads on to MainActivity. Ad activity is read from
 * MobclickAgent's collected events by their fenvezoAdsType value.
 */
package com.android.secureguard;

import static com.fenvezo.polyunion.PolyTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.android.secureguard.libcommon.SpHelper;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void theFirstRunWaitsTwoSecondsAndBackSkipsTheWait() throws Exception {
        AppTestSupport.firstRun();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Nothing has started at 1.9 s, and 200 ms more passes the two-second mark.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        SplashActivity again = Robolectric.setupActivity(SplashActivity.class);
        // Back on a fresh splash finishes it at once, without waiting out the delay.
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
        assertTrue(StubServer.requests("/poly/").isEmpty());
    }

    @Test
    public void aLaterRunShowsTheSplashAdThenTheMainScreen() throws Exception {
        AppTestSupport.laterRun();
        // Set before the splash is built, so that this start takes the ad path.
        SpHelper.getSpUtils().put("net_statue_splashAD", true);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        ViewGroup container = splash.findViewById(R.id.rl_splash_rl);
        waitFor(() -> eventCount("Fenvezo_Splash_Ad_Show") == 1);
        assertEquals(1, eventCount("Fenvezo_Splash_Ad_Request"));
        assertTrue(container.getChildCount() > 1);
        // While the ad is showing, MainActivity has not been started.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // the stand-in's splash ends by itself, and its dismissal opens the main screen
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSplashAdThatFailsGoesOnToTheMainScreen() throws Exception {
        AppTestSupport.laterRun();
        SpHelper.getSpUtils().put("net_statue_splashAD", true);
        String server = System.getProperty(StubServer.SETTING);
        System.setProperty(StubServer.SETTING, "http://127.0.0.1:1");
        try {
            ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
            waitFor(() -> eventCount("Fenvezo_Splash_Ad_Failed") == 1);
            assertEquals(MainActivity.class.getName(),
                    shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            System.setProperty(StubServer.SETTING, server);
        }
    }

    /**
     * Counts the collected events whose fenvezoAdsType equals adsType; AppTestSupport clears the
     * list for each run.
     */
    static long eventCount(String adsType) {
        return MobclickAgent.EVENTS.stream().filter(e -> adsType.equals(e.getValue().get("fenvezoAdsType"))).count();
    }
}
