/*
 * Supplies an OAID string on demand through its one method, getOaid.
 */
package com.fenvezo.sdk.bidding.util;

import androidx.annotation.Keep;

@Keep
public interface OaidProvider {
    String getOaid();
}
