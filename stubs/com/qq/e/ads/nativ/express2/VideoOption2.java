// Stand-in for the GDT (Tencent) ad SDK: video options of an express native ad; the stand-in ad plays no video, so it takes them and keeps none.
package com.qq.e.ads.nativ.express2;

public class VideoOption2 {
    public enum AutoPlayPolicy {
        WIFI
    }

    /**
     * Setters ignore their values here, unlike the SDK builder, which keeps them.
     */
    public static class Builder {
        public Builder setAutoPlayPolicy(AutoPlayPolicy policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        public Builder setMaxVideoDuration(int seconds) {
            return this;
        }

        public Builder setMinVideoDuration(int seconds) {
            return this;
        }

        public VideoOption2 build() {
            return new VideoOption2();
        }
    }
}
