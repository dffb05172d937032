package com.fenvezo.polyunion.listener;

/**
 * What each format's loader reports to the controller.
 */
public interface AdViewLogicListener extends AdLogicListener {

    void onAdReady();

    void onAdShow();

    void onAdClick(String message);

    void onAdSwitch();

    void onAdDismissed(String message);

    void onAdClose();

    void onAdReward();

    void onVideoCached();

    void onVideoComplete();
}
