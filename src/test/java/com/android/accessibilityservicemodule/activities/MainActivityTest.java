/*
 * Robolectric tests of MainActivity. The first starts the activity and checks the label and the
 * window's look. It then fakes an enabled accessibility service list holding HongbaoService, and
 * checks the label's new text, the settings screen a tap opens, and that Home finishes the
 * activity. The second checks the toast shown when no activity can handle the settings intent.
 */
package com.android.accessibilityservicemodule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Application;
import android.content.ComponentName;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import com.android.accessibilityservicemodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theLabelFollowsTheServiceAndATapOpensTheSettings() {
        // setup runs the activity through create, start and resume, so its views and window are
        // ready.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView label = activity.findViewById(R.id.open_btn_text2);
        // With no service enabled yet, the label shows service_on.
        assertEquals(activity.getString(R.string.service_on), label.getText().toString());
        // The activity draws behind a transparent status bar with the fullscreen layout flag set.
        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0);

        // The service is matched by its component, this package plus the HongbaoService class
        // name.
        AccessibilityServiceInfo service = new AccessibilityServiceInfo();
        service.setComponentName(new ComponentName(activity.getPackageName(),
                "com.android.accessibilityservicemodule.services.HongbaoService"));
        AccessibilityManager manager = activity.getSystemService(AccessibilityManager.class);
        shadowOf(manager).setEnabledAccessibilityServiceList(Collections.singletonList(service));
        // The manager is then reported as enabled; idling the main looper delivers the change,
        // after which the label shows service_off.
        shadowOf(manager).setEnabled(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.service_off), label.getText().toString());

        // A tap on the label starts the accessibility settings screen, read back as the next
        // started activity.
        label.performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        // The Home menu item finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aToastSaysSoWhenNoScreenHandlesTheSettings() {
        // With activity checks on, Robolectric throws ActivityNotFoundException for an intent no
        // activity resolves, so the tap takes the error path.
        shadowOf(app).checkActivities(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.open_btn_text2).performClick();
        // The latest toast carries turn_on_error_toast.
        assertEquals(activity.getString(R.string.turn_on_error_toast), ShadowToast.getTextOfLatestToast());
    }
}
