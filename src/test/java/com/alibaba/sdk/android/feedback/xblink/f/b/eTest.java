/*
 * Robolectric tests of e with a d_2 host. They expect a broadcast that has the H5 notify action
 * and a sourceId held in the host's f to add one entry to notifications, holding sourceId, fromId
 * and data in that order. Any other action or source should add nothing.
 */
package com.alibaba.sdk.android.feedback.xblink.f.b;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class eTest {
    private static final String H5_NOTIFY = "com.alibaba.mobileim.ui.windvane.h5notify";
    private final Application app = RuntimeEnvironment.getApplication();

    private static Intent notify(String action, String sourceId) {
        // Every intent carries the same fromId and data, so only the action and sourceId differ
        // between cases.
        return new Intent(action).putExtra("sourceId", sourceId).putExtra("fromId", "u42").putExtra("data", "{\"n\":1}");
    }

    @Test
    public void anH5NotifyForAHeldSourceReachesTheHost() {
        d_2 host = new d_2(app);
        host.f.add("s1");
        app.sendBroadcast(notify(H5_NOTIFY, "s1"));
        // Robolectric delivers the broadcast on the main looper only when it idles; without this,
        // notifications would still be empty.
        ShadowLooper.idleMainLooper();
        assertEquals(1, host.notifications.size());
        assertArrayEquals(new String[]{"s1", "u42", "{\"n\":1}"}, host.notifications.get(0));
    }

    @Test
    public void anotherActionOrAnUnknownSourceIsIgnored() {
        d_2 host = new d_2(app);
        host.f.add("s1");
        app.sendBroadcast(notify(H5_NOTIFY, "s9"));
        ShadowLooper.idleMainLooper();
        // The other action is passed straight to a new e's onReceive rather than broadcast.
        new e(host).onReceive(app, notify("com.alibaba.mobileim.ui.windvane.other", "s1"));
        assertTrue(host.notifications.isEmpty());
    }
}
