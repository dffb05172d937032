package com.fenvezo.polyunion.listener;

/**
 * The host's callbacks for splash, banner and interstitial ads.
 */
public interface AdViewListener {

    void onAdReady();

    void onAdShow();

    void onAdClick(String message);

    void onAdSwitch();

    void onAdFailed(String message);

    void onAdDismissed(String message);

    /**
     * Called when the channel's click budget is used up; hosts that don't need it leave it out.
     */
    default void onClickRemove() {
    }
}
