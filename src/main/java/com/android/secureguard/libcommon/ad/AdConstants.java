/*
 * Holds the string constants the ad code passes to the ad SDK and writes to logs: app credentials,
 * one slot id per ad format, the log tag, and the two type names InterstitialAdManager picks
 * between at random.
 */
package com.android.secureguard.libcommon.ad;

public class AdConstants {
    public static final String SDK_KEY = "YOUR_FENVEZO_APP_KEY";
    public static final String SDK_SECRET = "YOUR_FENVEZO_APP_SECRET";
    public static final String APP_ID = "YOUR_FENVEZO_APP_ID";
    public static final String BANNER_SLOT_ID = "sd5cceb80";
    public static final String FEED_SLOT_ID = "s485f63e7";
    public static final String NATIVE_INTERSTITIAL_SLOT_ID = "s616d11ba";
    public static final String INTERSTITIAL_SLOT_ID = "s616d0f6c";
    public static final String LOG_TAG = "FenveZo_ADS";
    public static final String REWARD_SLOT_ID = "s373ed489";
    public static final String SPLASH_SLOT_ID = "s612c7cbf";
    public static final String INTERSTITIAL_TYPE = "interstial_type";
    public static final String NATIVE_INTERSTITIAL_TYPE = "native_interstial_type";
}
