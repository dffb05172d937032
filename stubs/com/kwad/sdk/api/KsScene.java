/*
 * Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsScene: an ad request for a position id (and
 * an ad number).
 */
package com.kwad.sdk.api;

public class KsScene {
    final long posId;
    final int adNum;

    KsScene(long posId, int adNum) {
        this.posId = posId;
        this.adNum = adNum;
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
        private int adNum;

        public Builder(long posId) {
            this.posId = posId;
        }

        /** How many ads a feed or native load asks for. */
        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public KsScene build() {
            return new KsScene(posId, adNum);
        }
    }
}
