/*
 * Checks that SpUtils, SpHelper's default store and CommonNetConfig's switch reader share one set
 * of preferences, so a value written through one is read back through another. A named store such
 * as download_manager keeps its keys apart from the default store.
 */
package com.android.secureguard.libcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class SpHelperTest {
    @Test
    public void helpersNamingTheSameStoreReadWhatTheOthersWrote() {
        SpHelper.getSpUtils().clear();
        SpUtils.getInstance().putBoolean("show_policy", false);
        assertFalse(SpHelper.getSpUtils().getBoolean("show_policy", true));
        SpHelper.getSpUtils().put("net_statue_AppMarket", true);
        assertTrue(CommonNetConfig.isNetStatusEnabled("AppMarket", false));

        // Named stores are looked up again by name, and the second lookup sees the first one's
        // write.
        SpHelper.getNamedSpUtils("download_manager").put("com.example.app", "task-1");
        assertEquals("task-1", SpHelper.getNamedSpUtils("download_manager").getString("com.example.app", ""));
        // The key written to download_manager is absent from the default store, so the default ""
        // is returned.
        assertEquals("", SpHelper.getSpUtils().getString("com.example.app", ""));
    }
}
