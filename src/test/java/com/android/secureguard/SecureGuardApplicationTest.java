/*
 * Checks that a package-added broadcast clears the download_manager record for that package only
 * when its download task reached the finished status. A task that ended another way keeps its
 * record. Two real downloads from the stub server supply the tasks, one from an existing path and
 * one from a missing path.
 */
package com.android.secureguard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.android.secureguard.libcommon.SpHelper;
import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import lib.download.manager.DownloadManager;
import lib.download.manager.task.DownloadTask;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SecureGuardApplicationTest {
    @Test
    public void anInstalledPackageWhoseDownloadFinishedLosesItsRecord() throws Exception {
        String base = StubServer.start();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        DownloadTask done = DownloadManager.getInstance().download(base + "/appmarket/apk/com.example.notes.apk", new File(dir, "notes.apk"), null);
        DownloadTask failed = DownloadManager.getInstance().download(base + "/no/such.apk", new File(dir, "none.apk"), null);
        // Polls up to 100 times at 50 ms, about 5 s, until the tasks reach statuses 5 and 4; it
        // never fails on its own, so the asserts below decide.
        for (int i = 0; i < 100 && (done.info.status != 5 || failed.info.status != 4); i++) {
            Thread.sleep(50);
        }
        SPUtils records = SpHelper.getNamedSpUtils("download_manager");
        // Each record maps a package name to the id of its task.
        records.put("com.example.notes", done.info.taskId);
        records.put("com.example.none", failed.info.taskId);

        for (String pkg : new String[]{"com.example.notes", "com.example.none"}) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        }
        // The broadcasts are handled on the main looper, so it is drained before checking.
        shadowOf(Looper.getMainLooper()).idle();

        // The default "x" is not returned, so the key is still present and holds an empty value.
        assertEquals("", records.getString("com.example.notes", "x"));
        assertEquals(failed.info.taskId, records.getString("com.example.none", ""));
    }
}
