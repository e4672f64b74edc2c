// Stand-in for the GDT (Tencent) ad SDK: video playback options for a native video ad; the stand-in ad plays no video, so it takes them and keeps none.
package com.qq.e.ads.cfg;

public class VideoOption {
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
