/*
 * Callback for a single-ad load: onAdLoadSuccess receives a non-null ad, and onAdLoadFailed
 * receives a non-null FenvezoError.
 */
package com.fenvezo.sdk.bidding.mediation.listener;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.util.FenvezoError;

@Keep
public interface AdLoadListener<T> {
    void onAdLoadSuccess(@NonNull T adt);
    void onAdLoadFailed(@NonNull FenvezoError error);
}
