/*
 * Drives WebActivity under Robolectric, starting it from the intent its companion start builds,
 * and checks the result through the WebView shadow. The tests cover loading the URL and title,
 * reloading on a new intent, and error display and retry through its WebViewClient. They also
 * cover the messages shown for no network and for a null intent, and how back and the toolbar
 * button step through history before the activity finishes.
 */
package com.tallalix.lite.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallalix.lite.privacy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private static final String URL = "https://example.org/privacy";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The intent is captured from a plain caller activity, so WebActivity starts from exactly what
     * start built and not from a hand-made intent.
     */
    private ActivityController<WebActivity> launch(String url, String title) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.Companion.start(caller, url, title);
        return Robolectric.buildActivity(WebActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
    }

    private static String text(WebActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The two requests the tests use differ only in isForMainFrame; every other answer is fixed.
     */
    private static WebResourceRequest request(boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(URL); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /**
     * One fixed error, passed to onReceivedError for both the sub-resource failure and the
     * main-frame failure.
     */
    private static final WebResourceError ERROR = new WebResourceError() {
        public int getErrorCode() { return -2; }
        public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
    };

    @Test
    public void startShowsTheTitleAndLoadsTheUrlAndANewIntentLoadsItsUrl() {
        ActivityController<WebActivity> controller = launch(URL, "Privacy");
        WebActivity activity = controller.get();
        WebView web = activity.findViewById(R.id.web);
        assertEquals("Privacy", text(activity, R.id.title_view));
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        WebActivity.Companion.start(activity, "https://example.org/terms", "Terms");
        Intent next = shadowOf(activity).getNextStartedActivity();
        // With this flag, the running activity receives the intent through onNewIntent instead of
        // a second copy starting; controller.newIntent delivers it to that same activity.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        controller.newIntent(next);
        assertEquals("Terms", text(activity, R.id.title_view));
        // The same WebView now holds the new URL.
        assertEquals("https://example.org/terms", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aFailedMainFrameLoadShowsRetryAndATapLoadsAgain() {
        WebActivity activity = launch(URL, "Privacy").get();
        WebView web = activity.findViewById(R.id.web);
        ImageView icon = activity.findViewById(R.id.web_load_error_icon);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, URL, null);
        // An error for a sub-resource, not the main frame, leaves the error icon hidden after the
        // page finishes.
        client.onReceivedError(web, request(false), ERROR);
        client.onPageFinished(web, URL);
        assertEquals(View.GONE, icon.getVisibility());

        client.onPageStarted(web, URL, null);
        client.onReceivedError(web, request(true), ERROR);
        client.onPageFinished(web, URL);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // INVISIBLE, not GONE, so the WebView keeps its place in the layout while the error shows.
        assertEquals(View.INVISIBLE, web.getVisibility());
        assertEquals(activity.getString(R.string.privacy_load_failed_and_try_again),
                text(activity, R.id.web_load_error_text));

        // The page loads this time: the WebView's client sees it start and finish.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        // Tapping the icon retries; because the load now succeeds, the icon hides and the WebView
        // shows again.
        icon.performClick();
        // Runs any work queued on the main looper before the visibilities are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, icon.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void withoutNetworkOrIntentItSaysWhy() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the activity shows the no-network text and loads no URL.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<WebActivity> controller = launch(URL, "Privacy");
        WebActivity activity = controller.get();
        assertEquals(activity.getString(R.string.privacy_no_network), text(activity, R.id.web_load_error_text));
        assertEquals(null, shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadedUrl());

        // Both the stored intent and the delivered one are null, which gives the null-intent
        // message.
        activity.setIntent(null);
        controller.newIntent(null);
        assertEquals(activity.getString(R.string.privacy_null_intent), text(activity, R.id.web_load_error_text));
    }

    @Test
    public void backAndTheToolbarButtonGoBackInHistoryBeforeClosing() {
        WebActivity activity = launch(URL, "Privacy").get();
        WebView web = activity.findViewById(R.id.web);
        // Three entries leave two steps back before the first page is reached.
        shadowOf(web).pushEntryToHistory(URL);
        shadowOf(web).pushEntryToHistory("https://example.org/privacy#cookies");
        shadowOf(web).pushEntryToHistory("https://example.org/privacy#ads");

        // The back key is consumed (true) and goes back once; the button then goes back once more.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        View navigation = activity.findViewById(R.id.navigation_button);
        navigation.performClick();
        assertEquals(2, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // History is now at its first entry, so the button finishes the activity instead.
        navigation.performClick();
        assertTrue(activity.isFinishing());
    }
}
