/*
 * Common parent of all five ad interfaces, which share destroy.
 */
package com.fenvezo.sdk.bidding.mediation.api;

import androidx.annotation.Keep;

@Keep
public interface IFenvezoAd {
    void destroy();
}
