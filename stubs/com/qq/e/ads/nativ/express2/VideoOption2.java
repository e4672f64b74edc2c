// Stand-in for the GDT (Tencent) ad SDK: video options of an express native ad.
package com.qq.e.ads.nativ.express2;

public class VideoOption2 {
    public enum AutoPlayPolicy {
        WIFI
    }

    private final AutoPlayPolicy autoPlayPolicy;
    private final boolean autoPlayMuted;
    private final boolean detailPageMuted;
    private final int maxVideoDuration;
    private final int minVideoDuration;

    private VideoOption2(Builder builder) {
        autoPlayPolicy = builder.autoPlayPolicy;
        autoPlayMuted = builder.autoPlayMuted;
        detailPageMuted = builder.detailPageMuted;
        maxVideoDuration = builder.maxVideoDuration;
        minVideoDuration = builder.minVideoDuration;
    }

    public AutoPlayPolicy getAutoPlayPolicy() {
        return autoPlayPolicy;
    }

    public boolean isAutoPlayMuted() {
        return autoPlayMuted;
    }

    public boolean isDetailPageMuted() {
        return detailPageMuted;
    }

    public int getMaxVideoDuration() {
        return maxVideoDuration;
    }

    public int getMinVideoDuration() {
        return minVideoDuration;
    }

    public static class Builder {
        private AutoPlayPolicy autoPlayPolicy = AutoPlayPolicy.WIFI;
        private boolean autoPlayMuted = true;
        private boolean detailPageMuted;
        private int maxVideoDuration;
        private int minVideoDuration;

        public Builder setAutoPlayPolicy(AutoPlayPolicy policy) {
            autoPlayPolicy = policy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            autoPlayMuted = muted;
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            detailPageMuted = muted;
            return this;
        }

        public Builder setMaxVideoDuration(int seconds) {
            maxVideoDuration = seconds;
            return this;
        }

        public Builder setMinVideoDuration(int seconds) {
            minVideoDuration = seconds;
            return this;
        }

        public VideoOption2 build() {
            return new VideoOption2(this);
        }
    }
}
