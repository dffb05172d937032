/*
 * A MediationInfo holding a number key and a text value, both set once by the constructor.
 */
package com.fenvezo.sdk.bidding.model;

import com.fenvezo.sdk.bidding.api.MediationInfo;

public class MediationInfoImpl implements MediationInfo {
    private final int key;
    private final String value;

    public MediationInfoImpl(int key, String value) {
        this.key = key;
        this.value = value;
    }
}
