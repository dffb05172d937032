/*
 * Drives FindFragment inside a Robolectric activity against the stub server, then checks what the
 * fragment lists and which report requests it sends. The stub server is started and cleared before
 * the fragment is attached, so every recorded request belongs to this run. The two helpers read
 * those records: one joins the bodies sent to a path, and the other polls with real sleeps until
 * the expected number of report calls has arrived. Clicks happen before the waiting, and release
 * is called only after all reports are checked.
 */
package com.android.secureguard.ui.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    @Test
    public void showsTheNewsListReportsClicksAndAdsAndReleasesTheWidget() throws Exception {
        StubServer.start();
        StubServer.clear();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FindFragment fragment = new FindFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs the queued main-looper work so the list is filled before it is inspected.
        ShadowLooper.idleMainLooper();

        // the widget's list: its news items, then the ad of the list slot
        ViewGroup list = (ViewGroup) ((ViewGroup) fragment.requireView()).getChildAt(0);
        // Four children: three news items, matching the "count":3 in the request report, and the
        // ad at index 3.
        assertEquals(4, list.getChildCount());
        assertEquals("__all__ 1", ((TextView) list.getChildAt(0)).getText().toString());
        list.getChildAt(0).performClick();
        // Index 3 is the ad, so this click feeds the ad click report, while the click on index 0
        // feeds the news click report.
        list.getChildAt(3).performClick();

        // request start and success, ad request and its success, ad show and click, news click
        awaitReports(7);
        assertEquals("{\"source\":\"ttvideo\",\"url\":\"__all___1\",\"tab\":\"find\"}",
                StubServer.requests("/news/report/click").get(0).body);
        assertTrue(bodies("/news/report/request").contains("\"count\":3,\"tab\":\"find\",\"result\":\"SUCCESS\""));
        assertTrue(bodies("/news/report/ad/request").contains("\"count\":1,\"adSource\":\"toutiao\",\"type\":\"FLOW\""));
        assertTrue(bodies("/news/report/ad/show").contains("\"adId\":\"946201301\",\"tagId\":\"__all__\""));
        assertTrue(bodies("/news/report/ad/click").startsWith("{\"channel\":\"find\""));

        // Called on the class rather than on this fragment, yet it empties the list this fragment
        // showed.
        FindFragment.release();
        assertEquals(0, list.getChildCount());
    }

    /**
     * Concatenates every body sent to the path, so a contains check passes whichever of several
     * requests holds the text; no requests give an empty result.
     */
    private static String bodies(String path) {
        StringBuilder all = new StringBuilder();
        for (StubServer.Request request : StubServer.requests(path)) {
            all.append(request.body);
        }
        return all.toString();
    }

    /**
     * Polls every 100 ms for at most 100 rounds, about 10 s, until at least count requests under
     * the /news/report/ prefix are in. It then asserts the exact count, so a surplus report also
     * fails.
     */
    private static void awaitReports(int count) throws InterruptedException {
        List<StubServer.Request> received = StubServer.requests("/news/report/");
        for (int i = 0; i < 100 && received.size() < count; i++) {
            Thread.sleep(100);
            received = StubServer.requests("/news/report/");
        }
        assertEquals(count, received.size());
    }
}
