/*
 * Stand-in for the direct-ad SDK's com.fenvezo.union.RewardVideoListener: the events of a video
 * AdView.
 */
package com.fenvezo.union;

public interface RewardVideoListener {
    void onAdReady();

    void onAdFailed(String message);

    void onAdShow();

    void onAdClick(String landUrl);

    void onPlayCompleted();

    void onAdDismiss();

    void onAdSkip();

    void onDialogShow();

    void onDialogDismissed();
}
