/*
 * Reward video events: show, click, close, video completion, reward granted and video cached.
 */
package com.fenvezo.sdk.bidding.mediation.listener;

import androidx.annotation.Keep;

@Keep
public interface RewardVideoAdEventListener {

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onVideoComplete();

    void onAdReward();

    void onVideoCached();

}
