/*
 * Express native ad events: show, click and close, plus render success or failure without error
 * details.
 */
package com.fenvezo.sdk.bidding.mediation.listener;

import androidx.annotation.Keep;

@Keep
public interface NativeExpressAdEventListener {

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onRendSuccess();

    void onRendFailed();

}
