/*
 * Callbacks a host implements to follow a reward-video ad from loading through reward, close or
 * failure.
 */
package com.fenvezo.polyunion.listener;

/**
 * The host's callbacks for reward-video ads.
 */
public interface RewardVideoListener {

    void onAdReady();

    void onVideoCached();

    void onAdShow();

    void onAdClick(String message);

    void onVideoComplete();

    void onAdReward();

    void onAdClose();

    void onAdFailed(String message);
}
