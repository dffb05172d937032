/*
 * Tests CommonNetConfig against the stub server's /phonemanager/info endpoint. It covers the
 * signed request body the class posts and how the answer replaces the stored version and the
 * net_statue_ and net_value_ entries. It also checks that an error answer or a refused connection
 * leaves stored values untouched. Requests finish off the main thread, so each test polls with
 * waitFor on the stored version, the recorded requests or LogUtils log lines. setUp clears the
 * default preferences, which SpUtils, SpHelper and isNetStatusEnabled all read, before every test.
 */
package com.android.secureguard.libcommon;

import static com.fenvezo.polyunion.PolyTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class CommonNetConfigTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private String url;

    @Before
    public void setUp() throws Exception {
        // StubServer.start returns the base URL; recorded requests are cleared so that request
        // indexes start at 0.
        url = StubServer.start() + "/phonemanager/info";
        StubServer.clear();
        SpHelper.getSpUtils().clear();
    }

    @Test
    public void aCodeZeroAnswerReplacesTheVersionAndEverySwitch() throws Exception {
        // Stored as true here and read back as false after the answer, so the answer overwrites
        // existing switches rather than only adding new ones.
        SpUtils.getInstance().putBoolean("net_statue_redPacket", true);
        assertFalse(CommonNetConfig.isNetStatusEnabled("newsPage", false));

        CommonNetConfig.getInstance(context).postNetConfig(url, "YINGYONGBAO");
        // The stub's answer carries version 3, which is stored as SP_version.
        waitFor(() -> SpUtils.getInstance().getInt("SP_version", 0) == 3);

        JsonObject sent = JsonParser.parseString(StubServer.requests("/phonemanager/info").get(0).body).getAsJsonObject();
        long timestamp = sent.get("timestamp").getAsLong();
        assertEquals("YINGYONGBAO", sent.get("channel").getAsString());
        // No version was stored yet, so versionCode is 0.
        assertEquals(0, sent.get("versionCode").getAsInt());
        assertTrue(Math.abs(System.currentTimeMillis() - timestamp) < 60_000);
        // signed is the md5 of the salt string, the versionCode (0), the channel and the timestamp
        // joined in that order, e.g. ...0YINGYONGBAO followed by the timestamp digits.
        assertEquals(CommonNetConfig.md5("SIGN_SALT_PLACEHOLDER0YINGYONGBAO" + timestamp), sent.get("signed").getAsString());
        assertTrue(CommonNetConfig.isNetStatusEnabled("newsPage", false));
        // Each switch also keeps its text under net_value_ plus the switch name.
        assertEquals("find tab", SpHelper.getSpUtils().getString("net_value_newsPage", null));
        assertFalse(CommonNetConfig.isNetStatusEnabled("redPacket", true));
        assertEquals("red packet", SpHelper.getSpUtils().getString("net_value_redPacket", null));

        // the next request sends the stored version
        CommonNetConfig.getInstance(context).postNetConfig(url, "YINGYONGBAO");
        waitFor(() -> StubServer.requests("/phonemanager/info").size() == 2);
        JsonObject next = JsonParser.parseString(StubServer.requests("/phonemanager/info").get(1).body).getAsJsonObject();
        assertEquals(3, next.get("versionCode").getAsInt());
    }

    @Test
    public void anErrorAnswerOrNoAnswerLeavesTheStoredValues() throws Exception {
        // Stored values that both failing calls must leave in place.
        SpUtils.getInstance().putInt("SP_version", 2);
        SpUtils.getInstance().putBoolean("net_statue_splashAD", true);

        // An unknown channel gets an error answer, seen only through the logged response line.
        CommonNetConfig.getInstance(context).postNetConfig(url, "NO_SUCH_CHANNEL");
        waitFor(() -> logged("net config response is"));
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening there,
        // so the next connection is refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        CommonNetConfig.getInstance(context).postNetConfig("http://127.0.0.1:" + closedPort + "/phonemanager/info", "YINGYONGBAO");
        waitFor(() -> logged("failed"));

        assertEquals(2, SpUtils.getInstance().getInt("SP_version", 0));
        assertTrue(CommonNetConfig.isNetStatusEnabled("splashAD", false));
        assertFalse(CommonNetConfig.isNetStatusEnabled("newsPage", false));
        // backDialogAD was never stored, so the default true comes back.
        assertTrue(CommonNetConfig.isNetStatusEnabled("backDialogAD", true));
    }

    @Test
    public void md5IsTwoLowercaseHexDigitsPerByte() {
        assertEquals("0cc175b9c0f1b6a831c399e269772661", CommonNetConfig.md5("a"));
    }

    /**
     * Matches LogUtils log lines by substring.
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("LogUtils").stream().anyMatch(item -> item.msg.contains(text));
    }

}
