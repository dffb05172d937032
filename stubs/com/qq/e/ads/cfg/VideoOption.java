/*
 * Stand-in for the GDT (Tencent) ad SDK's com.qq.e.ads.cfg.VideoOption: how an ad's video plays. The
 * stand-in's ads have no video, so it is only taken.
 */
package com.qq.e.ads.cfg;

public class VideoOption {
    VideoOption() {
    }

    public static class Builder {
        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
