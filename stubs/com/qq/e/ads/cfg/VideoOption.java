/*
 * Stand-in for the GDT (Tencent) ad SDK's com.qq.e.ads.cfg.VideoOption: how an ad's video plays. The
 * stand-in's ads have no video, so it is only taken.
 */
package com.qq.e.ads.cfg;

public class VideoOption {
    VideoOption() {
    }

    /** When a video plays by itself. */
    public static final class AutoPlayPolicy {
        public static final int WIFI = 0;
        public static final int ALWAYS = 1;
        public static final int NEVER = 2;
    }

    public static class Builder {
        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
