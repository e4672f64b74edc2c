/*
 * Holds one ad position's settings together with the fields of an ad event record, and both are
 * filled only through the nested Builder. Builder.build copies the builder's fields into a fresh
 * AdConfig. After that, only setChannel and setAdPosPlan can change the object, so every other
 * value stays fixed once built. Setting an ad unit id on the builder is the only thing that marks
 * the position enabled. The nested interfaces group string code constants. getExpireText turns the
 * stored expire time into text only when it lies within a bounded range.
 */
package com.to.tosdk2;

/**
 * Ad position settings and the ad event ("dot") record, created through Builder; after build only
 * channel and the resolved config id (adPosPlan) can still be changed.
 */
public class AdConfig {

    private String adName;
    private String adLabel;
    private String sdkKey;
    private String adPositionId;
    private String adUnitId;
    private String adSlot;
    private String sceneName;
    private String placementName;
    private String placementType;
    private String adTag;
    private String adSource;
    private String channel;

    // 广告id 有值 认为此广告位有效
    private boolean enabled;
    private int retryCount;
    /**
     * Stored exactly as given to the builder. It is read only through getExpireText, which reports
     * it only when it lies in 1..60000.
     */
    private long expireTime;
    private int maxShowCount;
    private String adType;
    /**
     * Exposed through getDefault rather than a getter that matches the field name.
     */
    private String defaultValue;

    // ad event ("dot") fields, read by AdDotReporter
    private String eventId;
    private String adContentType;
    private String adPlatform;
    private String adPlatformAdId;
    private String adSourceAdId;
    private String adTraceId;
    private String adSceneId;
    /**
     * The one event field that can change after build, through setAdPosPlan. The builder has no
     * setter for it, so every built config starts with null here.
     */
    private String adPosPlan;
    private String adExtra;
    private String platformErrorCode;
    private String sourceErrorCode;
    /**
     * Stored as text because Builder.setLoadingTime converts the long it receives, so 1500 becomes
     * "1500". It stays null only if that setter was never called.
     */
    private String loadingTime;
    private int adPrice;
    private int adIndex;

    /**
     * String-valued code constants that this class does not read itself. Callers store them in, or
     * compare them with, the String fields.
     */
    public interface DefaultCodes {
        String CODE_2 = "2";
    }

    /**
     * Status code strings whose numbering has gaps (18, 20, 27 and 30 to 34 are absent). Code that
     * walks them cannot assume a continuous range.
     */
    public interface StatusCodes {
        String CODE_1 = "1";
        String CODE_2 = "2";
        String CODE_3 = "3";
        String CODE_4 = "4";
        String CODE_5 = "5";
        String CODE_6 = "6";
        String CODE_7 = "7";
        String CODE_8 = "8";
        String CODE_9 = "9";
        String CODE_10 = "10";
        String CODE_11 = "11";
        String CODE_12 = "12";
        String CODE_13 = "13";
        String CODE_14 = "14";
        String CODE_15 = "15";
        String CODE_16 = "16";
        String CODE_17 = "17";
        String CODE_19 = "19";
        String CODE_21 = "21";
        String CODE_22 = "22";
        String CODE_23 = "23";
        String CODE_24 = "24";
        String CODE_25 = "25";
        String CODE_26 = "26";
        String CODE_28 = "28";
        String CODE_29 = "29";
        String CODE_35 = "35";
        String CODE_36 = "36";
    }


    /**
     * Ten-digit error codes kept as strings. As numbers they would overflow int: 9000000038 is
     * larger than 2147483647.
     */
    public interface ErrorCodes {
        String CODE_9000000038 = "9000000038";
        String CODE_9000000039 = "9000000039";
        String CODE_9000000040 = "9000000040";
        String CODE_9000000041 = "9000000041";
        String CODE_9000000042 = "9000000042";
        String CODE_9000000043 = "9000000043";
        String CODE_9000000044 = "9000000044";
        String CODE_9000000045 = "9000000045";
        String CODE_9000000046 = "9000000046";
        String CODE_9000000075 = "9000000075";
    }

    /**
     * Value codes 10 through 15 with no gaps. They share string values with StatusCodes CODE_10 to
     * CODE_15, so only the interface used tells which meaning is intended.
     */
    public interface ValueCodes {
        String CODE_10 = "10";
        String CODE_11 = "11";
        String CODE_12 = "12";
        String CODE_13 = "13";
        String CODE_14 = "14";
        String CODE_15 = "15";
    }

    public String getDefault() {
        return defaultValue;
    }

    /**
     * True only when Builder.setAdUnitId was called. That setter raises the flag unconditionally,
     * so even a null or empty unit id counts as enabled.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public int getMaxShowCount() {
        return maxShowCount;
    }

    public String getSdkKey() {
        return sdkKey;
    }

    public String getAdPositionId() {
        return adPositionId;
    }

    public String getAdName() {
        return adName;
    }


    public String getAdSlot() {
        return adSlot;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getPlacementType() {
        return placementType;
    }

    /**
     * Reports the expire time only for values in 1..60000. For example, 0 or -5 gives null, 60001
     * gives null, and 30000 gives "30000".
     */
    public String getExpireText() {
        if (expireTime <= 0) {
            return null;
        } else if (expireTime > 60_000) {
            return null;
        }
        return String.valueOf(expireTime);
    }

    public String getAdLabel() {
        return adLabel;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdTag() {
        return adTag;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getAdType() {
        return adType;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getChannel() {
        return channel;
    }

    public String getPlacementName() {
        return placementName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getEventId() {
        return eventId;
    }

    public String getAdContentType() {
        return adContentType;
    }

    public String getAdPlatform() {
        return adPlatform;
    }

    public String getAdPlatformAdId() {
        return adPlatformAdId;
    }

    public String getAdSourceAdId() {
        return adSourceAdId;
    }

    /**
     * Uses TextUtils.isEmpty, so both null and "" count as not set.
     */
    public boolean isSourceAdIdSet() {
        return !android.text.TextUtils.isEmpty(adSourceAdId);
    }

    public String getAdTraceId() {
        return adTraceId;
    }

    public String getAdSceneId() {
        return adSceneId;
    }

    public String getAdPosPlan() {
        return adPosPlan;
    }

    /**
     * Together with setChannel, this is the only mutation after build. Any holder of the same
     * AdConfig instance sees the new value.
     */
    public void setAdPosPlan(String adPosPlan) {
        this.adPosPlan = adPosPlan;
    }

    public String getAdExtra() {
        return adExtra;
    }

    public String getPlatformErrorCode() {
        return platformErrorCode;
    }

    public String getSourceErrorCode() {
        return sourceErrorCode;
    }

    public String getLoadingTime() {
        return loadingTime;
    }

    public int getAdPrice() {
        return adPrice;
    }

    public int getAdIndex() {
        return adIndex;
    }

    /**
     * Collects values through chained setters that each return this. Fields never set keep Java
     * defaults (null, false, 0). build can be called more than once; each call yields a separate
     * AdConfig with the same values.
     */
    public static class Builder {
        private String adName;
        private String adLabel;
        private String adPositionId;
        private String adUnitId;
        private String adSlot;
        private String sceneName;
        private String placementName;
        private String placementType;
        private String adTag;
        private String adSource;
        private String sdkKey;
        private String adType;
        private String defaultValue;
        private String channel;

        private boolean enabled;
        private long expireTime;
        private int retryCount;
        private int maxShowCount;

        private String eventId;
        private String adContentType;
        private String adPlatform;
        private String adPlatformAdId;
        private String adSourceAdId;
        private String adTraceId;
        private String adSceneId;
        private String adExtra;
        private String platformErrorCode;
        private String sourceErrorCode;
        private String loadingTime;
        private int adPrice;
        private int adIndex;

        public Builder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder setAdContentType(String adContentType) {
            this.adContentType = adContentType;
            return this;
        }

        public Builder setAdPlatform(String adPlatform) {
            this.adPlatform = adPlatform;
            return this;
        }

        public Builder setAdPlatformAdId(String adPlatformAdId) {
            this.adPlatformAdId = adPlatformAdId;
            return this;
        }

        public Builder setAdSourceAdId(String adSourceAdId) {
            this.adSourceAdId = adSourceAdId;
            return this;
        }

        public Builder setAdTraceId(String adTraceId) {
            this.adTraceId = adTraceId;
            return this;
        }

        public Builder setAdSceneId(String adSceneId) {
            this.adSceneId = adSceneId;
            return this;
        }

        public Builder setAdExtra(String adExtra) {
            this.adExtra = adExtra;
            return this;
        }

        public Builder setPlatformErrorCode(String platformErrorCode) {
            this.platformErrorCode = platformErrorCode;
            return this;
        }

        public Builder setSourceErrorCode(String sourceErrorCode) {
            this.sourceErrorCode = sourceErrorCode;
            return this;
        }

        /**
         * Takes a long but stores String.valueOf of it, so the built config exposes loading time
         * as text. A value of 0 becomes "0", not null.
         */
        public Builder setLoadingTime(long loadingTime) {
            this.loadingTime = String.valueOf(loadingTime);
            return this;
        }

        public Builder setAdPrice(int adPrice) {
            this.adPrice = adPrice;
            return this;
        }

        public Builder setAdIndex(int adIndex) {
            this.adIndex = adIndex;
            return this;
        }

        public Builder setSdkKey(String sdkKey) {
            this.sdkKey = sdkKey;
            return this;
        }

        public Builder setAdName(String adName) {
            this.adName = adName;
            return this;
        }

        public Builder setAdType(String adType) {
            this.adType = adType;
            return this;
        }
        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setPlacementType(String placementType) {
            this.placementType = placementType;
            return this;
        }

        public Builder setPlacementName(String placementName) {
            this.placementName = placementName;
            return this;
        }

        public Builder setAdSlot(String adSlot) {
            this.adSlot = adSlot;
            return this;
        }

        public Builder setAdTag(String adTag) {
            this.adTag = adTag;
            return this;
        }

        public Builder setAdSource(String adSource) {
            this.adSource = adSource;
            return this;
        }

        public Builder setAdPositionId(String adPositionId) {
            this.adPositionId = adPositionId;
            return this;
        }

        public Builder setSceneName(String sceneName) {
            this.sceneName = sceneName;
            return this;
        }

        /**
         * Besides storing the id, this sets enabled to true. The builder has no way to clear that
         * flag again, even by passing null afterwards.
         */
        public Builder setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            this.enabled = true;
            return this;
        }

        public Builder setAdLabel(String label) {
            this.adLabel = label;
            return this;
        }
        public Builder setDefaultValue(String defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        public Builder setMaxShowCount(int count) {
            maxShowCount = count;
            return this;
        }

        /**
         * No range check happens here. Values outside 1..60000 are kept but later dropped by
         * getExpireText.
         */
        public Builder setExpireTime(long time) {
            expireTime = time;
            return this;
        }

        public Builder setRetryCount(int count) {
            this.retryCount = count;
            return this;
        }

        /**
         * Copies each builder field into a new AdConfig, one assignment per field. adPosPlan has
         * no builder counterpart, so it stays null until setAdPosPlan is called on the result.
         */
        public AdConfig build() {
            AdConfig config = new AdConfig();
            config.adSource = adSource;
            config.placementName = placementName;
            config.adType = adType;
            config.adUnitId = adUnitId;
            config.enabled = enabled;
            config.sdkKey = sdkKey;
            config.adName = adName;
            config.defaultValue = defaultValue;
            config.placementType = placementType;
            config.adTag = adTag;
            config.sceneName = sceneName;
            config.channel = channel;
            config.adPositionId = adPositionId;
            config.adSlot = adSlot;
            config.adLabel = adLabel;
            config.expireTime = expireTime;
            config.retryCount = retryCount;
            config.maxShowCount = maxShowCount;
            config.eventId = eventId;
            config.adContentType = adContentType;
            config.adPlatform = adPlatform;
            config.adPlatformAdId = adPlatformAdId;
            config.adSourceAdId = adSourceAdId;
            config.adTraceId = adTraceId;
            config.adSceneId = adSceneId;
            config.adExtra = adExtra;
            config.platformErrorCode = platformErrorCode;
            config.sourceErrorCode = sourceErrorCode;
            config.loadingTime = loadingTime;
            config.adPrice = adPrice;
            config.adIndex = adIndex;
            return config;
        }
    }
}
