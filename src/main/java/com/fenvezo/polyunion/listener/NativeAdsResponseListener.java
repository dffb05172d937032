package com.fenvezo.polyunion.listener;

import android.view.View;

/**
 * The events of a native ad (view.NativeAdsResponse); the host implements them as
 * NativeAdsResponse.NativeActionListener.
 */
public interface NativeAdsResponseListener {
    void onAdClose(String reason);

    void onAdClick(String clickData);

    void onAdShow();

    void onExpressRenderFail(String errReason);

    void onExpressRenderSuccess(View view, float expressAdViewWidth, float expressAdViewHeight);

    void onExpressRenderTimeout();

    void onDislikeDialogShow();

    void onError(String errMsg);

    void onDownloadConfirmDialogDismissed();
}
