/*
 * Exercises AdView formats end to end against the stub server: splash, banner, interstitial,
 * reward video, full-screen video, channel handover and failure, and the SDK-wide static calls.
 * setUp initialises the SDK through PolyTestSupport and gives each test a fresh activity whose
 * content is an empty FrameLayout. request builds the AdView and attaches a recorder, and each
 * test then runs the main looper until listener calls arrive and compares the recorded sequence.
 * Formats shown in a dialog go through showWhenReady and clickAndClose, which find the ad's title
 * text in the latest dialog.
 */
package com.fenvezo.polyunion.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.FrameLayout;

import com.fenvezo.polyunion.AppConfig;
import com.fenvezo.polyunion.PolyTestSupport;
import com.fenvezo.polyunion.PolyTestSupport.Events;
import com.fenvezo.polyunion.bean.AdSource;
import com.fenvezo.union.util.DeviceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubserver.StubServer;

import static com.fenvezo.polyunion.PolyTestSupport.configRequests;
import static com.fenvezo.polyunion.PolyTestSupport.find;
import static com.fenvezo.polyunion.PolyTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {
    private Activity activity;
    private FrameLayout screen;
    /**
     * JUnit 4 creates a new instance for each test method, so every test starts with an empty
     * recorder.
     */
    private final Events events = new Events();

    @Before
    public void setUp() throws Exception {
        PolyTestSupport.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        screen = new FrameLayout(activity);
        activity.setContentView(screen);
    }

    /** Requests an ad of the format for the slot, as the app does. */
    private AdView request(int adSize, String slotId, Events listener) {
        // Only format 20151019 gets the screen as its splash container; every other format passes
        // null.
        AdView adView = new AdView(activity, new AdRequestConfig.Builder().AdSize(adSize).slotId(slotId)
                .splashContainer(adSize == 20151019 ? screen : null).build());
        // Format 20151021 takes a RewardVideoListener. Events implements both listener types, so
        // the same recorder serves either branch.
        if (adSize == 20151021) {
            adView.setRewardVideoListener(listener);
        } else {
            adView.setListener(listener);
        }
        return adView;
    }

    /** Once the ad shows in its dialog, clicks it, then closes the dialog. */
    private void clickAndClose(String title) throws Exception {
        waitFor(() -> events.has("show"));
        // Takes the most recent dialog Robolectric has seen, so this must run after show is heard
        // and before any other dialog opens.
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), title).performClick();
        // The callers wait for dismissed, or close for reward video, after this returns.
        dialog.dismiss();
    }

    @Test
    public void splashShowsInItsContainer() throws Exception {
        AdView adView = request(20151019, "YOUR_SPLASH_SLOT_ID", events);
        waitFor(() -> events.has("show"));
        // Clicking the ad's title text records click, and the × text then leads to dismissed.
        find(screen, "887100001").performClick();
        find(screen, "×").performClick();
        waitFor(() -> events.has("dismissed"));
        assertEquals(Arrays.asList("ready", "show", "click", "dismissed"), events.list);
        // The whole splash sequence came from a single config fetch for the slot.
        assertEquals(1, configRequests("YOUR_SPLASH_SLOT_ID"));
        // the result goes to the tracking server
        waitFor(() -> !StubServer.requests("/poly/track").isEmpty());
        // Released only after the tracking request has been seen.
        adView.onDestroyAd();
    }

    @Test
    public void bannerRefreshesAndCloses() throws Exception {
        AdView adView = request(20151018, "sd5cceb80", events);
        screen.addView(adView);
        waitFor(() -> events.has("show"));
        // Triggers an immediate refresh, which repeats ready and show, so the list reaches four
        // entries before the click.
        adView.refreshBannerNow();
        waitFor(() -> events.list.size() == 4);
        find(adView, "1200001001").performClick();
        find(adView, "×").performClick();
        assertEquals(Arrays.asList("ready", "show", "ready", "show", "click", "dismissed"), events.list);
        // Closing with × removes the banner from its parent and leaves the screen empty.
        assertEquals(0, screen.getChildCount());
    }

    /** The app's way with an interstitial: shown once ready, then clicked and closed. */
    private void showWhenReady(int adSize, String slotId, String title) throws Exception {
        AdView adView = request(adSize, slotId, events);
        waitFor(() -> events.has("ready"));
        // True between ready and show; after the ad has been shown and closed it turns false, as
        // asserted below.
        assertTrue(adView.isInterstialAdOk());
        adView.showInterstialAd(activity);
        clickAndClose(title);
        waitFor(() -> events.has("dismissed"));
        assertEquals(Arrays.asList("ready", "show", "click", "dismissed"), events.list);
        assertFalse(adView.isInterstialAdOk());
        adView.onDestroyAd();
    }

    @Test
    public void interstitialShowsWhenReady() throws Exception {
        showWhenReady(20151020, "s616d0f6c", "1100001001");
    }

    @Test
    public void rewardVideoRewardsWhenPlayed() throws Exception {
        AdView adView = request(20151021, "s373ed489", events);
        waitFor(() -> events.has("ready"));
        assertTrue(adView.isRewardVideoOk());
        adView.showRewardVideoAd(activity);
        clickAndClose("1300001001");
        waitFor(() -> events.has("close"));
        // The reward video reports cached before ready, and complete and reward before close.
        assertEquals(Arrays.asList("cached", "ready", "show", "click", "complete", "reward", "close"), events.list);
    }

    @Test
    public void fullScreenVideoShowsWhenReady() throws Exception {
        showWhenReady(20151022, "t-fullscreen", "1400001001");
    }

    @Test
    public void failingChannelHandsOverAndNoChannelFails() throws Exception {
        // The test expects this slot to reach ready by handing over from a failing channel, with
        // getAdSource naming the channel that served.
        AdView handover = request(20151020, "t-handover", events);
        waitFor(() -> events.has("ready"));
        assertEquals(AdSource.TOUTIAO, handover.getAdSource());

        // Separate recorders keep the two slots' outcomes apart; each must end in a single failed
        // and nothing else.
        Events empty = new Events();
        request(20151020, "t-empty", empty);
        Events unknown = new Events();
        request(20151020, "t-unknown", unknown);
        waitFor(() -> empty.has("failed") && unknown.has("failed"));
        assertEquals(Arrays.asList("failed"), empty.list);
        assertEquals(Arrays.asList("failed"), unknown.list);
    }

    @Test
    public void initSdkFillsTheConfigAndInformationCanBeRemoved() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Reads back the app name that PolyTestSupport.start passed to initSDK.
        assertEquals("最美手机管家", AppConfig.getTtAppName());
        assertEquals("10.0.0.57", AdView.getSDKVersion());
        AdView.enablePersonalizedRecommendAd(false);

        String uuid = DeviceUtil.getUUID(app);
        // Creates config.db so there is a file for removeInformation to delete.
        app.openOrCreateDatabase("config.db", Context.MODE_PRIVATE, null).close();
        AdView.removeInformation(app);
        assertFalse(app.getDatabasePath("config.db").exists());
        // removeInformation also discards the stored UUID, so the next getUUID call yields a
        // different one.
        assertNotEquals(uuid, DeviceUtil.getUUID(app));
    }
}
