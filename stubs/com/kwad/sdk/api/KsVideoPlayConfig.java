/*
 * Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsVideoPlayConfig: how a full-screen ad plays.
 * The stand-in's dialog plays no video, so it is only taken.
 */
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    KsVideoPlayConfig() {
    }

    public static class Builder {
        public Builder videoSoundEnable(boolean enable) {
            return this;
        }

        public Builder showLandscape(boolean landscape) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
