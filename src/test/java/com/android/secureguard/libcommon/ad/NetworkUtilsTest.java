/*
 * Checks NetworkUtils.hasNetwork against Robolectric's shadow ConnectivityManager. An active
 * network with the internet capability counts as a network. No active network means none.
 */
package com.android.secureguard.libcommon.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    @Test
    public void anInternetCapableActiveNetworkCounts() {
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The capabilities are attached to the current active network, which is where hasNetwork
        // looks them up.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
        assertTrue(NetworkUtils.hasNetwork(context));
    }

    @Test
    public void noActiveNetworkMeansNoNetwork() {
        // With the active network info set to null, hasNetwork reports false.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.hasNetwork(context));
    }
}
