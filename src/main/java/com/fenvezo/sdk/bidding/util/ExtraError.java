package com.fenvezo.sdk.bidding.util;

import androidx.annotation.Keep;

/**
 * DSP-side details attached to a FenvezoError.
 */
@Keep
public class ExtraError {
}
