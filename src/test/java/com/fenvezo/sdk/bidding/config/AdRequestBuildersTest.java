/*
 * Checks the defaults and validation of the bidding ad-request builders and the text of
 * FenvezoError, with plain JUnit and no Android runtime. The splash builder is given only a slot
 * id and a size, so every other getter shows its default.
 */
package com.fenvezo.sdk.bidding.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvezo.sdk.bidding.util.FenvezoBiddingConstant;
import com.fenvezo.sdk.bidding.util.FenvezoError;

import org.junit.Test;

public class AdRequestBuildersTest {
    @Test
    public void defaultsAreOneAdVoiceOffWifiMobileAndDefaultScenario() {
        FenvezoSplashAdRequest request = new FenvezoSplashAdRequest.Builder("slot", 320, 480).build();
        assertEquals("slot", request.getSlotId());
        assertEquals("default", request.getScenarioId());
        assertEquals(1, request.getAdCount());
        assertFalse(request.isVideoVoiceOn());
        assertEquals(FenvezoBiddingConstant.WifiDownloadPolicy.WIFI, request.getVideoAutoPlayPolicy());
        assertEquals(FenvezoBiddingConstant.MobileDownloadPolicy.MOBILE, request.getDownloadConfirmPolicy());
        assertEquals(5000, request.getTimeoutMills());
        // The reward-video builder defaults the orientation to 1.
        assertEquals(1, new FenvezoRewardVideoAdRequest.Builder("r").build().getOrientation());
    }

    @Test
    public void invalidScenarioIdsKeepThePreviousOne() {
        // null and blank scenario ids are ignored, so the last valid value, home, stays.
        FenvezoNativeAdRequest request = new FenvezoNativeAdRequest.Builder("n", 1, 1)
                .setScenarioId("home").setScenarioId(null).setScenarioId("  ").setAdCount(3).build();
        assertEquals("home", request.getScenarioId());
        assertEquals(3, request.getAdCount());
    }

    @Test
    public void errorTextCarriesCodeAndMessage() {
        // toString renders as FenvezoError{code=..., msg='...'}, and this constant's code is
        // -1002.
        assertEquals("FenvezoError{code=-1002, msg='SDK not initialized!'}",
                new FenvezoError(FenvezoError.BIDDING_SDK_NOT_INITIALIZED, "SDK not initialized!").toString());
        assertTrue(FenvezoError.SUCCESS.isOk());
        // Built from an exception, the message contains its type and message, as in
        // IllegalStateException: boom.
        assertTrue(new FenvezoError(-1, new IllegalStateException("boom")).getMsg().contains("IllegalStateException: boom"));
    }
}
