package com.tallalix.libadprovider.ads.fenvezo

import android.app.Activity
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.fenvezo.sdk.bidding.FenvezoBidding
import com.fenvezo.sdk.bidding.config.FenvezoBiddingInitConfig
import com.fenvezo.sdk.bidding.config.FenvezoMediationConfig
import com.android.secureguard.libcommon.SecureGuardCommon
import com.tallalix.libadprovider.ads.fenvezo.impl.FenvezoLoaderFactory
import provider.AdProvider
import callback.AdLoadCallback
import config.AdConfig
import loader.AdLoader

/**
 * Ad provider backed by the Fenvezo bidding SDK; the IDs are picked once per process from the host
 * package name.
 */
internal class FenvezoTallalixAd : AdProvider {

    companion object {

        /**
         * Static Fields
         */
        var appId                       = ""

        var mediationId32               = ""

        var mediationId85               = ""

        var nativeSlotId                = ""

        var bannerSlotId                = ""

        var interstitialSlotId          = ""

        var rewardedSlotId              = ""

        var splashSlotId                = ""

        var extraSlotId                 = ""

        var videoSlotId                 = ""

        var fullscreenSlotId            = ""

        var reserveIdA                  = ""

        var reserveIdB                  = ""

        var reserveIdC                  = ""


        init {
            // Runs on first companion access, so SecureGuardCommon.getContext() must already
            // return a context by then.
            when (SecureGuardCommon.getContext().packageName) {
                "com.zhuoyi.security.lite" -> {
                    this.appId                  = "YOUR_LITE_FENVEZO_APP_ID"
                    this.mediationId32          = "YOUR_LITE_MEDIATION_32_APP_ID"
                    this.mediationId85          = "YOUR_LITE_MEDIATION_85_APP_ID"
                    this.nativeSlotId           = "YOUR_LITE_SLOT_ID_1"
                    this.bannerSlotId           = "YOUR_LITE_SLOT_ID_2"
                    // Banner, interstitial, rewarded and splash share one slot ID; video and
                    // fullscreen share another.
                    this.interstitialSlotId     = "YOUR_LITE_SLOT_ID_2"
                    this.rewardedSlotId         = "YOUR_LITE_SLOT_ID_2"
                    this.splashSlotId           = "YOUR_LITE_SLOT_ID_2"
                    this.extraSlotId            = ""
                    this.videoSlotId            = "YOUR_LITE_SLOT_ID_3"
                    this.fullscreenSlotId       = "YOUR_LITE_SLOT_ID_3"
                    this.reserveIdA             = ""
                    this.reserveIdB             = ""
                    this.reserveIdC             = ""
                }

                "com.tallalix.secureguard" -> {
                    this.appId                  = "YOUR_GUARD_FENVEZO_APP_ID"
                    this.mediationId32          = "YOUR_GUARD_MEDIATION_32_APP_ID"
                    // Left empty for this package, yet initSdk still registers it under key 85.
                    this.mediationId85          = ""
                    this.nativeSlotId           = "YOUR_GUARD_SLOT_ID_1"
                    this.bannerSlotId           = "YOUR_GUARD_SLOT_ID_2"
                    this.interstitialSlotId     = "YOUR_GUARD_SLOT_ID_2"
                    this.rewardedSlotId         = "YOUR_GUARD_SLOT_ID_2"
                    this.splashSlotId           = "YOUR_GUARD_SLOT_ID_2"
                    this.extraSlotId            = ""
                    this.videoSlotId            = "YOUR_GUARD_SLOT_ID_3"
                    this.fullscreenSlotId       = "YOUR_GUARD_SLOT_ID_3"
                    this.reserveIdA             = ""
                    this.reserveIdB             = ""
                    this.reserveIdC             = ""
                }
            }
        }
    }

    /**
     * Initialize Sdk.
     *
     * @param context An activity context primary
     */
    private fun initSdk(context: Context) {
        // Reads the companion IDs, so the package-name selection has already run when this builds.
        val config = FenvezoBiddingInitConfig.Builder()
            .setAppId(appId)
            .setDebug(false)
            .setMediationConfig(
                FenvezoMediationConfig.Builder()
                    .addMediation(32, mediationId32)
                    .addMediation(85, mediationId85)
                    .build()
            ).build()
        FenvezoBidding.initialize(config)
    }

    /**
     * Load an Ad; the loader is destroyed when the hosting activity is destroyed.
     *
     * @param context   An activity context primary
     * @param config    The AdConfig contains params needed to request ad
     * @param callback  Callback to be triggered by AdLoader holder
     * @return          A loader holding lifecycle of the ad
     */
    override fun load(context: Context, config: AdConfig, callback: AdLoadCallback): AdLoader {
        // The request starts before any lifecycle hook is attached.
        val loader = this.createLoader(config).load(context, callback)
        var lifecycle: Lifecycle? = null
        // Only an Activity that is also a LifecycleOwner gets auto-destroy; for any other context
        // the caller must destroy the returned loader.
        if (context is Activity) {
            lifecycle = (context as? LifecycleOwner)?.lifecycle
            lifecycle?.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        // Detaches itself so the destroyed activity's lifecycle no longer
                        // references the loader.
                        source.lifecycle.removeObserver(this)
                        loader.destroy()
                    }
                }
            })
        }
        return loader
    }

    /**
     * Create a loader for the given AdConfig.
     *
     * @param config    Specific config holding specific ad params
     * @return          The loader for the ad described by the config
     */
    override fun createLoader(config: AdConfig): AdLoader = FenvezoLoaderFactory.create(config)

    /**
     * Initiate this adProvider.
     *
     * @param context An activity context primary
     */
    override fun init(context: Context) = this.initSdk(context)
}
