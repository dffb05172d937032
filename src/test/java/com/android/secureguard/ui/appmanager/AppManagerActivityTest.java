/*
 * Tests the app manager screen under CommonApplication with the stub server. It checks the toolbar
 * and the three rows that open platform screens. It checks the recommended-app lists, which load
 * only while the AppMarket switch is on, and the download button, which fetches an APK and records
 * its task. setUp clears the default store and the download_manager store, so each test starts
 * with the switch off and no download records. Loading happens off the main thread, so tests poll
 * with waitFor, or sleep, and then drain the main looper.
 */
package com.android.secureguard.ui.appmanager;

import static com.fenvezo.polyunion.PolyTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.secureguard.R;
import com.android.secureguard.libcommon.CommonApplication;
import com.android.secureguard.libcommon.SpHelper;
import com.android.secureguard.libcommon.SpUtils;
import com.android.secureguard.ui.appmanager.recommend.ApkDetailResponseBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import lib.download.manager.DownloadManager;
import lib.download.manager.task.DownloadTask;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class AppManagerActivityTest {
    private String base;

    @Before
    public void setUp() throws Exception {
        // base is kept for the direct download of a missing file in the download test.
        base = StubServer.start();
        StubServer.clear();
        SpHelper.getSpUtils().clear();
        SpHelper.getNamedSpUtils("download_manager").clear();
    }

    @Test
    public void opensWithToolbarRowsAndLoadingTextLoadsNothingWhileAppMarketIsOffAndUpCloses() throws Exception {
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();

        assertEquals("应用管理", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.apk_manager).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.apk_download).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.app_uninstall).getVisibility());
        TextView loading = activity.findViewById(R.id.loading_text);
        assertEquals("正在加载推荐应用…", loading.getText().toString());
        // Gives any background load time to start and drains posted UI work, so an empty request
        // list means no request was sent, not one still pending.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue(StubServer.requests("/appmarket/").isEmpty());
        // With nothing loaded, the loading text stays visible.
        assertEquals(View.VISIBLE, loading.getVisibility());

        // The toolbar's up button finishes the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withAppMarketOnTheFirstTenValidAppsFillTheTopStripAndTheRestTheList() throws Exception {
        // SpUtils writes the same default store that the activity's switch check reads.
        SpUtils.getInstance().putBoolean("net_statue_AppMarket", true);
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        RecyclerView top = activity.findViewById(R.id.recommend_list_top);
        RecyclerView list = activity.findViewById(R.id.recommend_list);

        // 17 apps: one without a download URL and two whose detail has an error are skipped
        waitFor(() -> list.getAdapter().getItemCount() == 4 && StubServer.requests("/appmarket/recommend/report").size() == 15);
        // Of the 14 valid apps, the first 10 fill the top strip and the remaining 4 go to the list
        // below.
        assertEquals(10, top.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_text).getVisibility());
        assertEquals("随手记", name(top, 0));
        assertEquals("翻译", name(list, 0));

        assertEquals(1, StubServer.requests("/appmarket/recommend/list").size());
        // Every app in the list gets a detail request, the skipped ones included: 17 in all.
        assertEquals(17, StubServer.requests("/appmarket/recommend/detail").size());
        String detail = StubServer.requests("/appmarket/recommend/detail").get(0).body;
        // A detail request body starts with the package name, followed by a tInfo object.
        assertTrue(detail, detail.startsWith("{\"packageName\":\"com.example.notes\",\"tInfo\":{"));
        String report = StubServer.requests("/appmarket/recommend/report").get(0).body;
        assertTrue(report, report.contains("getRecommendADList") && report.contains("com.example.notes"));
        // A report body names its own apiPath and carries a lowercase tinfo object, unlike the
        // detail request's tInfo.
        assertTrue(report, report.contains("\"apiPath\":\"/appmarket/recommend/report\",\"tinfo\":{"));
    }

    @Test
    public void aDownloadButtonDownloadsTheAppAndRecordsItsTask() throws Exception {
        SpUtils.getInstance().putBoolean("net_statue_AppMarket", true);
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recommend_list);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // Drains the looper so the list's rows are laid out before the first row is clicked.
        ShadowLooper.idleMainLooper();

        // The first list row is com.example.translate; the click stores its task id under that
        // package name in download_manager.
        list.getChildAt(0).findViewById(R.id.app_download).performClick();
        String taskId = SpHelper.getNamedSpUtils("download_manager").getString("com.example.translate", "");
        DownloadTask task = DownloadManager.getInstance().getTask(taskId);
        waitFor(() -> task.info.status == 5);
        // Once the task reaches status 5, the file at filePath holds the body the stub served for
        // that APK.
        assertEquals("APK of com.example.translate.apk", new String(Files.readAllBytes(new File(task.info.filePath).toPath()), "UTF-8"));
        // The task carries the app's detail bean in extra1.
        assertEquals("com.example.translate", ((ApkDetailResponseBean) task.info.extra1).data.pName);

        // a download the server doesn't answer ends in error, not finished
        DownloadTask missing = DownloadManager.getInstance().download(base + "/no/such.apk", new File(task.info.filePath + "2"), null);
        waitFor(() -> missing.info.status == DownloadTask.DownloadInfo.ERROR);
        // The failed task leaves no file at its target path.
        assertTrue(!new File(task.info.filePath + "2").exists());
    }

    @Test
    public void eachRowOpensItsPlatformScreen() {
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();

        activity.findViewById(R.id.apk_manager).performClick();
        // apk_manager opens a content picker limited to the APK MIME type.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("application/vnd.android.package-archive", picker.getType());
        activity.findViewById(R.id.apk_download).performClick();
        assertEquals(android.app.DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.app_uninstall).performClick();
        assertEquals(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /**
     * Reads the app_name text of a laid-out child of the list, so the row at that position must
     * already be on screen.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.app_name)).getText().toString();
    }

}
