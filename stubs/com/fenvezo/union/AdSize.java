/*
 * Stand-in for the direct-ad SDK's com.fenvezo.union.AdSize: the kind of ad an AdView asks for.
 */
package com.fenvezo.union;

public enum AdSize {
    SplashAd, Banner, NativeBanner, InterstitialAd, VideoAd
}
