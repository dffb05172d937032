/*
 * Tests the notice screen that back opens on the main screen, after a later-run setup has started
 * the ad SDK. When the native ad loads, its app name and description fill the view, the hint
 * shows, and the install button reads 取消 and closes the screen. When the load fails, the name
 * shows 退出应用 and the cancel button ends the process with status 0. A SecurityManager that turns
 * System.exit into an exception captures that status.
 */
package com.android.secureguard.ui.ad;

import static com.fenvezo.polyunion.PolyTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.android.secureguard.AppTestSupport;
import com.android.secureguard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FenvezoWifiConnectNoticeActivityTest {
    @Before
    public void laterRun() throws Exception {
        AppTestSupport.laterRun();
    }

    @Test
    public void showsOneNativeAdAndTheInstallButtonCloses() throws Exception {
        FenvezoWifiConnectNoticeActivity notice = Robolectric.setupActivity(FenvezoWifiConnectNoticeActivity.class);
        TextView name = notice.findViewById(R.id.apk_name);
        // The ad loads asynchronously, so the name is polled until it starts with CSJ.
        waitFor(() -> name.getText().toString().startsWith("CSJ"));
        assertEquals("CSJ ad app887300001", name.getText().toString());
        assertTrue(((TextView) notice.findViewById(R.id.apk_description)).getText().length() > 0);
        assertEquals(View.VISIBLE, notice.findViewById(R.id.connect_hint).getVisibility());
        assertEquals("取消", ((TextView) notice.findViewById(R.id.btn_install)).getText().toString());

        notice.findViewById(R.id.btn_install).performClick();
        assertTrue(notice.isFinishing());
    }

    @Test
    public void aFailedLoadAsksToExitAndCancelEndsTheApp() throws Exception {
        String server = System.getProperty(StubServer.SETTING);
        // Ad requests go to a port where the load fails; the setting is restored in finally, once
        // the failure text has shown.
        System.setProperty(StubServer.SETTING, "http://127.0.0.1:1");
        FenvezoWifiConnectNoticeActivity notice;
        try {
            notice = Robolectric.setupActivity(FenvezoWifiConnectNoticeActivity.class);
            TextView name = notice.findViewById(R.id.apk_name);
            waitFor(() -> name.getText().toString().equals("退出应用"));
        } finally {
            System.setProperty(StubServer.SETTING, server);
        }

        SecurityManager previous = System.getSecurityManager();
        int[] status = {-1};
        // Permits every check except exit, which records the code and throws so the test JVM keeps
        // running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            // The expected exception comes from checkExit; the previous manager is restored
            // whether or not it is thrown.
            notice.findViewById(R.id.btn_cancel).performClick();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(previous);
        }
        // status stays -1 if exit was never called.
        assertEquals(0, status[0]);
    }
}
