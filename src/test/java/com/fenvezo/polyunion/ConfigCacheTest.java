/*
 * Checks that a slot config the server marks for caching is kept both in ConfigCache's in-memory
 * map and in ConfigStore. The stored copy answers exactly one later request before the server is
 * asked again. Each step counts the /poly/config requests the stub server received for the slot.
 */
package com.fenvezo.polyunion;

import android.app.Activity;
import android.content.Context;

import com.fenvezo.polyunion.PolyTestSupport.Events;
import com.fenvezo.polyunion.view.AdRequestConfig;
import com.fenvezo.polyunion.view.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.fenvezo.polyunion.PolyTestSupport.configRequests;
import static com.fenvezo.polyunion.PolyTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfigCacheTest {

    /**
     * Requests an ad of format 20151020 for the slot and runs the looper until the listener hears
     * ready; the AdView itself is not kept.
     */
    private Events requestInterstitial(Activity activity, String slotId) throws Exception {
        Events events = new Events();
        new AdView(activity, new AdRequestConfig.Builder().AdSize(20151020).slotId(slotId).build()).setListener(events);
        waitFor(() -> events.has("ready"));
        return events;
    }

    @Test
    public void configMarkedForCacheServesTheNextRequestOnce() throws Exception {
        PolyTestSupport.start();
        Context app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        requestInterstitial(activity, "t-cached");
        assertEquals(1, configRequests("t-cached"));
        // kept in memory and in the config table
        assertTrue(ConfigStore.getInstance().load("t-cached").contains("1100001002"));
        // Clearing the static map makes getConfig fall back to the stored table copy, which shows
        // the config survives without memory.
        ConfigCache.cache.clear();
        assertTrue(new ConfigCache().getConfig(app, "t-cached").contains("1100001002"));

        // The second request is served from the cache, so the count stays at 1 and the entry is
        // used up; getConfig then returns "".
        requestInterstitial(activity, "t-cached");
        assertEquals(1, configRequests("t-cached"));
        assertEquals("", new ConfigCache().getConfig(app, "t-cached"));
        // With nothing cached, the third request fetches again and the count rises to 2.
        requestInterstitial(activity, "t-cached");
        assertEquals(2, configRequests("t-cached"));
    }
}
