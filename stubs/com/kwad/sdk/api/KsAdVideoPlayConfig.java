/*
 * Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsAdVideoPlayConfig: how a self-rendered ad's
 * video plays. The stand-in's ads have no video, so it is only passed along.
 */
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
    KsAdVideoPlayConfig() {
    }

    public static class Builder {
        public Builder videoSoundEnable(boolean enable) {
            return this;
        }

        public Builder dataFlowAutoStart(boolean autoStart) {
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig();
        }
    }
}
