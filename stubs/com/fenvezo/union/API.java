/*
 * Stand-in for the direct-ad SDK's com.fenvezo.union.API: the ids and keys of a request. The third is
 * the slot id (the one AdView.setAdSize is keyed by), from which the stand-in answers; the others are
 * taken and left unused.
 */
package com.fenvezo.union;

public class API {
    final String slotId;

    public API(String dspId, String appId, String slotId, String appKey, String extra) {
        this.slotId = slotId;
    }
}
