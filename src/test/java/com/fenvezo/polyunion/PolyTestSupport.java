package com.fenvezo.polyunion;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvezo.polyunion.listener.AdViewListener;
import com.fenvezo.polyunion.listener.RewardVideoListener;
import com.fenvezo.polyunion.view.AdView;
import com.fenvezo.polyunion.view.InitSDKConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;

/** The stand-in server, initSDK and waiting, for the polyunion tests. */
public class PolyTestSupport {

    /** Starts the stand-in server and initialises the SDK as the app does. */
    public static void start() throws Exception {
        StubServer.start();
        StubServer.clear();
        AdView.initSDK(RuntimeEnvironment.getApplication(), new InitSDKConfig.Builder()
                .AppId("YOUR_FENVEZO_APP_ID").TTAppName("最美手机管家").debug(false).build());
        waitFor(() -> ConfigStore.getInstance() != null && "YOUR_FENVEZO_APP_ID".equals(AppConfig.getAppId()));
    }

    /** How many config requests for the slot the stand-in server has received. */
    public static long configRequests(String slotId) {
        return StubServer.requests("/poly/config").stream()
                .filter(r -> StubServer.decode(r.query).contains("slotId=" + slotId + "&")).count();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }

    /** The first view under root that shows a text containing part. */
    public static TextView find(View root, String part) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(part)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The calls an ad's listener received, by name. */
    public static class Events implements AdViewListener, RewardVideoListener {
        public final List<String> list = new ArrayList<>();
        public String failure;

        public synchronized boolean has(String event) {
            return list.contains(event);
        }

        private synchronized void add(String event) {
            list.add(event);
        }

        public void onAdReady() { add("ready"); }
        public void onAdShow() { add("show"); }
        public void onAdClick(String message) { add("click"); }
        public void onAdSwitch() { add("switch"); }
        public void onAdFailed(String message) { failure = message; add("failed"); }
        public void onAdDismissed(String message) { add("dismissed"); }
        public void onVideoCached() { add("cached"); }
        public void onVideoComplete() { add("complete"); }
        public void onAdReward() { add("reward"); }
        public void onAdClose() { add("close"); }
    }
}
