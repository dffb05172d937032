/*
 * Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsScene: an ad request for a position id.
 */
package com.kwad.sdk.api;

public class KsScene {
    final long posId;

    KsScene(long posId) {
        this.posId = posId;
    }

    /** The position id as a slot id: none ("") when it is 0 or less. */
    String slotId() {
        return posId > 0 ? String.valueOf(posId) : "";
    }

    /** The title of the ad that answers this request. */
    String title() {
        return "KS ad " + posId;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
