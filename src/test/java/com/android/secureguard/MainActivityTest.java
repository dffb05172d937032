/*
 * Exercises the main screen through Robolectric from the two starting states AppTestSupport
 * prepares: the policy dialog on a first run, then the config upload, interstitial and find tab on
 * a later run, and what back does. Each test drives activity controllers through their lifecycle.
 * It polls with waitFor for work the app finishes off the main thread. Outcomes are read from
 * shown dialogs, started intents, the stub server's recorded requests and the events MobclickAgent
 * collects. Preferences written between steps, the net_statue_ keys, change what the next screen
 * built shows.
 */
package com.android.secureguard;

import static com.fenvezo.polyunion.PolyTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.android.secureguard.libcommon.SpHelper;
import com.android.secureguard.ui.ad.FenvezoWifiConnectNoticeActivity;
import com.android.secureguard.ui.my.PolicyDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void theFirstRunAsksForThePolicyOnce() throws Exception {
        AppTestSupport.firstRun();
        // Cancelling the policy finishes the activity, and the controller is torn down so the next
        // build starts fresh.
        ActivityController<MainActivity> cancelled = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        policy.findViewById(R.id.cancel).performClick();
        assertFalse(policy.isShowing());
        assertTrue(cancelled.get().isFinishing());
        cancelled.pause().stop().destroy();

        // Before the confirm click, neither the ad SDK nor the config request may have started;
        // both wait on it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        policy = ShadowDialog.getLatestDialog();
        assertFalse(AppTestSupport.adSdkInitialised());
        assertTrue(StubServer.requests("/phonemanager/info").isEmpty());
        policy.findViewById(R.id.confirm).performClick();
        assertFalse(policy.isShowing());
        assertFalse(main.get().isFinishing());
        // Confirming starts both asynchronously, so the test polls until the SDK name is set and
        // exactly one /phonemanager/info request has arrived.
        waitFor(() -> AppTestSupport.adSdkInitialised() && StubServer.requests("/phonemanager/info").size() == 1);
        assertTrue(StubServer.requests("/phonemanager/info").get(0).body.contains("\"channel\":\"YINGYONGBAO\""));
        main.pause().stop().destroy();

        // The third start, after acceptance, shows no policy dialog, so the two counted are the
        // cancelled one and the confirmed one.
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(2, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PolicyDialog).count());
    }

    @Test
    public void aLaterRunUploadsAndShowsAnInterstitialAndTheFindTabOnlyWhenNewsIsOn() throws Exception {
        AppTestSupport.laterRun();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        BottomNavigationView nav = controller.get().findViewById(R.id.nav_view);
        // No net_statue_newsPage is stored yet, so the find tab is left out of the bottom
        // navigation.
        assertNull(nav.getMenu().findItem(R.id.navigation_find));
        // A later run uploads the config once and shows an interstitial dialog; both happen
        // asynchronously.
        waitFor(() -> StubServer.requests("/phonemanager/info").size() == 1
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Events are matched by their FenvezoMainInterstialType value: one show after one request.
        waitFor(() -> events("show_ads") == 1);
        assertEquals(1, events("request_ads"));
        // the find tab's news list is the start screen; destroying the main screen frees its widget,
        // so the next main screen gets a widget of its own (a kept one can't join a second screen)
        assertEquals(4, newsList(controller.get()).getChildCount());
        controller.pause().stop().destroy();

        // Turning the switch on before the next start adds the find tab to the menu.
        SpHelper.getSpUtils().put("net_statue_newsPage", true);
        MainActivity next = Robolectric.setupActivity(MainActivity.class);
        nav = next.findViewById(R.id.nav_view);
        assertNotNull(nav.getMenu().findItem(R.id.navigation_find));
        assertEquals(4, newsList(next).getChildCount());
    }

    @Test
    public void backOpensTheExitNoticeUnlessItIsSwitchedOff() throws Exception {
        AppTestSupport.laterRun();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // onKeyDown consumes back and starts the exit notice instead of finishing the screen.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(FenvezoWifiConnectNoticeActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(main.isFinishing());

        // With the back dialog switch off, a full down and up back press finishes the screen and
        // starts nothing.
        SpHelper.getSpUtils().put("net_statue_backDialogAD", false);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.isFinishing());
    }

    /**
     * The news list is the first child of the news container.
     */
    private static ViewGroup newsList(MainActivity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.news_container)).getChildAt(0);
    }

    /**
     * Counts the collected events whose map holds the given FenvezoMainInterstialType value.
     */
    private static long events(String value) {
        return MobclickAgent.EVENTS.stream()
                .filter(e -> value.equals(e.getValue().get("FenvezoMainInterstialType"))).count();
    }
}
