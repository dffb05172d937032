/*
 * Reward video ad contract: showRewardVideo requires a non-null Activity, isVideoOk reports a
 * boolean state, and playback events go to one listener.
 */
package com.fenvezo.sdk.bidding.mediation.api;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.mediation.listener.RewardVideoAdEventListener;

@Keep
public interface IRewardVideoAd extends IFenvezoAd{
    void showRewardVideo(@NonNull Activity activity);

    void setInteractionListener(RewardVideoAdEventListener listener);

    boolean isVideoOk();
}
