/*
 * Tests NativeAd loading, the facts and callbacks of the ads it returns, express rendering, the
 * native interstitial and native pre-caching, all against the stub server. setUp initialises the
 * SDK and installs an empty FrameLayout as the activity's content. load builds a NativeAd 360 dp
 * wide and waits until the Events recorder hears its first outcome: ready with the ads, or failed.
 * The recorder also serves as the action, download and interstitial listener, so one instance can
 * be attached to an ad for every callback kind. sent counts event reports by name in the bodies
 * posted to /poly/event, and titles maps ads to their titles for comparison.
 */
package com.fenvezo.polyunion.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvezo.polyunion.PolyTestSupport;
import com.fenvezo.polyunion.bean.AdSource;
import com.fenvezo.polyunion.listener.NativeAdsListener;
import com.fenvezo.polyunion.listener.NativeInterstialAdListener;
import com.fenvezo.polyunion.util.NativeInterstialAdType;
import com.fenvezo.sdk.bidding.mediation.listener.FenvezoBiddingDownloadListener;
import com.tallalix.lite.ui.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static com.fenvezo.polyunion.PolyTestSupport.configRequests;
import static com.fenvezo.polyunion.PolyTestSupport.find;
import static com.fenvezo.polyunion.PolyTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    private Activity activity;
    private FrameLayout screen;

    @Before
    public void setUp() throws Exception {
        PolyTestSupport.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        screen = new FrameLayout(activity);
        activity.setContentView(screen);
    }

    /** A native request's outcome, and the calls its ads' listeners received, by name. */
    static class Events implements NativeAdsListener, NativeAdsResponse.NativeActionListener,
            FenvezoBiddingDownloadListener, NativeInterstialAdListener {
        final List<String> list = new ArrayList<>();
        /**
         * Set only by the list-taking onAdReady; the no-argument onAdReady used by the
         * interstitial leaves it null.
         */
        List<NativeAdsResponse> ads;
        String failure;

        public void onAdReady(List<NativeAdsResponse> ads) { this.ads = ads; list.add("ready"); }
        public void onAdFailed(String message) { failure = message; list.add("failed"); }
        public void onAdReady() { list.add("ready"); }
        public void onAdShow() { list.add("show"); }
        public void onAdClick(String clickData) { list.add("click"); }
        public void onAdClose(String reason) { list.add("close " + reason); }
        public void onAdDismissed() { list.add("dismissed"); }
        public void onError(String message) { list.add("error"); }
        public void onDisLikeDialogShow() { list.add("dislike dialog"); }
        /**
         * Both spellings of the dislike-dialog callback record the same name, so either
         * interface's call looks alike in the list.
         */
        public void onDislikeDialogShow() { list.add("dislike dialog"); }
        public void onExpressRenderSuccess(View view, float width, float height) { list.add("rendered"); }
        public void onExpressRenderFail(String reason) { list.add("render failed"); }
        public void onExpressRenderTimeout() { list.add("render timeout"); }
        /**
         * Records nothing, so this callback never appears in a compared sequence.
         */
        public void onDownloadConfirmDialogDismissed() { }
        public void onIdle() { list.add("idle"); }
        public void onProgressUpdate(int percent) { list.add("progress " + percent); }
        public void onDownloadPaused() { list.add("paused"); }
        public void onDownloadFailed() { list.add("download failed"); }
        public void onDownloadFinished() { list.add("downloaded"); }
        public void onInstalled() { list.add("installed"); }
    }

    /** Loads the slot's native ads as the app does, and waits for the outcome. */
    private Events load(String slotId, int count, boolean cache) throws Exception {
        Events events = new Events();
        // The height of 0 dp and the download confirm dialog are fixed here; only the slot, count
        // and cache flag vary between callers.
        new NativeAd(activity, new AdRequestConfig.Builder().slotId(slotId).widthDp(360).heightDp(0)
                .requestCount(count).showDownloadConfirmDialog(true).isCache(cache).build()).setListener(events);
        // Returns as soon as any event is recorded, so callers see the first outcome and not what
        // follows it.
        waitFor(() -> !events.list.isEmpty());
        return events;
    }

    /** How many events of the name the event server has received. */
    private static long sent(String event) {
        // The body is decoded before matching the substring "event":"name".
        return StubServer.requests("/poly/event").stream()
                .filter(r -> StubServer.decode(r.body).contains("\"event\":\"" + event + "\"")).count();
    }

    private static List<String> titles(List<NativeAdsResponse> ads) {
        List<String> titles = new ArrayList<>();
        for (NativeAdsResponse ad : ads) {
            titles.add(ad.getTitle());
        }
        return titles;
    }

    @Test
    public void serialAndParallelModesLoadTheSlotsAds() throws Exception {
        // serial: the Baidu channel has no ad, so the GDT one after it serves
        Events serial = load("t-native-serial", 1, false);
        // With count 1, the serial load yields exactly one ad, from the channel that served.
        assertEquals(Collections.singletonList("GDT ad 1200003001"), titles(serial.ads));

        // parallel: every network's kinds at once, two ads each (Baidu: one), the repeated GDT
        // channel's ads filtered out and reported, the failing Baidu channel left out
        Events parallel = load("t-native-parallel", 2, false);
        assertEquals(18, parallel.ads.size());
        Set<AdSource> sources = EnumSet.noneOf(AdSource.class);
        int express = 0;
        for (NativeAdsResponse ad : parallel.ads) {
            sources.add(ad.getAdSource());
            express += ad.isExpressAd() ? 1 : 0;
        }
        assertEquals(EnumSet.allOf(AdSource.class), sources);
        assertEquals(7, express);
        // Counting both title forms checks that exactly two ads of the repeated slot survive the
        // filtering.
        assertEquals(2, Collections.frequency(titles(parallel.ads), "GDT ad 1200003002 #2")
                + Collections.frequency(titles(parallel.ads), "GDT ad 1200003002"));
        // The event reports are polled rather than asserted at once, because they may reach the
        // server after the ads are handed out.
        waitFor(() -> sent("200017") == 2);

        // A slot with no ads ends in failed alone, with no ready.
        Events empty = load("t-empty", 1, false);
        assertEquals(Collections.singletonList("failed"), empty.list);
    }

    @Test
    public void appAdShowsClicksDownloadsAndTellsItsFacts() throws Exception {
        NativeAdsResponse ad = load("s485f63e7", 1, false).ads.get(0);
        assertEquals("CSJ ad app887300001", ad.getTitle());
        // For this ad the description equals the title, so both are asserted with the same text.
        assertEquals("CSJ ad app887300001", ad.getDesc());
        assertEquals(2, ad.getInteractionType());
        assertEquals("1.0", ad.getAppVersion());
        assertEquals("Developer of app887300001", ad.getDeveloperName());
        assertEquals("https://csj.example/privacy?app=app887300001", ad.getPrivacyUrl());
        assertEquals("访问网络", ad.getPermissionsMap().get("android.permission.INTERNET"));
        // The icon view comes back with layout params already set, 30 wide.
        ImageView tag = ad.getAdIcon(activity);
        assertEquals(30, tag.getLayoutParams().width);

        Events events = new Events();
        ad.setNativeActionListener(events);
        ad.setAppDownloadListener(events);
        NativeSelfRenderAdContainer container = new NativeSelfRenderAdContainer(activity);
        TextView title = new TextView(activity);
        title.setText(ad.getTitle());
        container.addView(title);
        screen.addView(container);
        // Registration moves the host's views into an inner FrameLayout inside the container; the
        // assertSame below finds title as that layout's first child.
        ad.registerNativeClickableView(container);
        waitFor(() -> events.list.contains("show"));
        // the host's views now sit in the inner container, which takes the clicks
        container.getChildAt(0).performClick();
        waitFor(() -> events.list.contains("installed"));
        // One click drives the whole download sequence, progress 50, finished and installed, after
        // show and click.
        assertEquals(Arrays.asList("show", "click", "progress 50", "downloaded", "installed"), events.list);
        assertSame(title, ((FrameLayout) container.getChildAt(0)).getChildAt(0));
        // the container is in sight (once laid out)
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        waitFor(() -> sent("AD_VISIBLE") == 1);
    }

    @Test
    public void expressAdsRenderAndCloseAndAnyContainerIsTaken() throws Exception {
        List<NativeAdsResponse> ads = load("t-native-parallel", 1, false).ads;
        for (NativeAdsResponse ad : ads) {
            if (!ad.isExpressAd()) {
                // a self-rendered ad in a plain container: nothing to bind, and nothing breaks
                ad.registerNativeClickableView(new FrameLayout(activity), activity, null);
                continue;
            }
            Events events = new Events();
            ad.setNativeActionListener(events);
            ad.setTTDefaultDislikeDialog(activity);
            View view = ad.getExpressAdView(activity);
            screen.addView(view);
            // render runs after the view is attached, and show is awaited only after screen is
            // registered as the clickable view.
            ad.render();
            ad.registerNativeClickableView(screen);
            waitFor(() -> events.list.contains("show"));
            // The prefix "ad " matches the title shown by the express view, whichever channel the
            // ad came from.
            find(view, "ad ").performClick();
            find(view, "×").performClick();
            // past the render timeout: a rendered ad hears none
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            // The message names the source and the events, so a failure shows which channel broke;
            // close is matched by prefix because it carries a reason.
            assertTrue(ad.getAdSource() + " " + events.list, events.list.containsAll(Arrays.asList("click", "rendered"))
                    && events.list.stream().anyMatch(e -> e.startsWith("close")) && !events.list.contains("render timeout"));
            // Clearing the screen keeps each ad's views apart from the next ad's find calls.
            screen.removeAllViews();
        }
    }

    @Test
    public void urlSkipOpensTheWebScreenAndPermissionSkipListsThePermissions() {
        // UrlSkip starts WebActivity with the url in the web_url extra, which is read back from
        // Robolectric's record of started activities.
        NativeAd.UrlSkip(RuntimeEnvironment.getApplication(), "https://csj.example/privacy");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://csj.example/privacy", started.getStringExtra("web_url"));

        // With one entry, the dialog shows it as "1.name: description".
        NativeAd.CSJPermissionSkip(activity, Collections.singletonMap("android.permission.INTERNET", "访问网络"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Idles the looper before the dialog's views are searched.
        ShadowLooper.idleMainLooper();
        assertNotNull(find(dialog.getWindow().getDecorView(), "1.android.permission.INTERNET: 访问网络"));
    }

    @Test
    public void nativeInterstitialShowsAndClosesAfterItsCountdown() throws Exception {
        Events events = new Events();
        NativeInterstialAd interstitial = new NativeInterstialAd(activity, new AdRequestConfig.Builder()
                .slotId("s616d11ba").setNativeInterstialAdShowType(NativeInterstialAdType.TYPE6)
                .videoAutoPlayPolicy(AdRequestConfig.VideoAutoPlayPolicy.ALWAYS).isVideoVoiceOn(false)
                .setShowCountdown(true).setCountdownTime(10).build());
        interstitial.setListener(events);
        waitFor(() -> events.list.contains("ready"));
        interstitial.showAd(activity);
        waitFor(() -> events.list.contains("show"));
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(root, "10s ×"));
        find(root, "CSJ ad 887300002").performClick();
        // Advancing the clock by the 10 s countdown lets the interstitial close by itself, so
        // dismissed follows without a close click.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("ready", "show", "click", "dismissed"), events.list);
        interstitial.onDestroyAd();
    }

    @Test
    public void preCacheFillsTheCacheThatALaterLoadTakes() throws Exception {
        AdRequestConfig config = new AdRequestConfig.Builder().slotId("t-native-cache").isCache(true).build();
        // cacheAd fills adsMap under the slot id; the wait checks that the first entry holds
        // exactly one ad.
        NativeCachedAdUtil.getInstance().cacheAd(activity, config);
        waitFor(() -> NativeCachedAdUtil.getInstance().adsMap.get("t-native-cache") != null
                && NativeCachedAdUtil.getInstance().adsMap.get("t-native-cache").get(0).getAds().size() == 1);
        NativeAdsResponse cached = NativeCachedAdUtil.getInstance().adsMap.get("t-native-cache").get(0).getAds().get(0);

        Events events = load("t-native-cache", 1, true);
        // The load with isCache(true) returns a list equal to the single pre-cached ad.
        assertEquals(Collections.singletonList(cached), events.ads);
        assertEquals("KS ad 1100004001", cached.getTitle());
        // the load took no config of its own; the cache was refilled once
        waitFor(() -> configRequests("t-native-cache") == 2);
    }
}
