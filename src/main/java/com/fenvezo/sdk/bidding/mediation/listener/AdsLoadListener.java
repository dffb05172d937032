/*
 * Callback for loading several ads at once: success delivers a non-null List of ads, and failure
 * delivers a non-null FenvezoError.
 */
package com.fenvezo.sdk.bidding.mediation.listener;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.util.FenvezoError;

import java.util.List;

@Keep
public interface AdsLoadListener<T> {
    void onAdLoadSuccess(@NonNull List<T> adts);
    void onAdLoadFailed(@NonNull FenvezoError error);
}
