/*
 * Lists ad formats, each with a fixed lowercase string form held in value.
 */
package com.tallalix.libadprovider.base.core

enum class AdType(val value: String) {
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    NATIVE("native"),
    APP_OPEN("app_open"),
    REWARDED_VIDEO("rewarded_video"),
    REWARDED_INTERSTITIAL("rewarded_interstitial")
}
