/*
 * Holds the settings for one ad request (type, orientation, refresh interval, size, close delay
 * and placement ID), filled in through the nested Builder. Each field of the built config keeps
 * the default 0 or null unless its Builder setter was called. AdConfig has no setters, so once
 * built its values are read only through the getters. Callers chain the Builder setters in any
 * order and then call build().
 */
package com.anythink.basead.format;

public final class AdConfig {
    private int adType;
    private int orientation;
    private int refreshInterval;
    private int width;
    private int height;
    private int closeDelay;
    private String placementId;

    /**
     * Mirrors every AdConfig field; each setter returns this so that calls can be chained before
     * build().
     */
    public final static class Builder {
        private int adType;
        private int orientation;
        private int closeDelay;
        private int width;
        private int refreshInterval;
        private int height;
        private String placementId;

        public final Builder setAdType(int adType) {
            this.adType = adType;
            return this;
        }

        public final Builder setOrientation(int i) {
            orientation = i;
            return this;
        }

        public final Builder setCloseDelay(int i) {
            closeDelay = i;
            return this;
        }

        public final Builder setRefreshInterval(int i) {
            refreshInterval = i;
            return this;
        }

        public final Builder setWidth(int i) {
            width = i;
            return this;
        }

        public final Builder setHeight(int i) {
            height = i;
            return this;
        }

        public final Builder setPlacementId(String str) {
            placementId = str;
            return this;
        }

        /**
         * Copies the builder's current values into a fresh AdConfig on each call. Later setter
         * calls therefore do not change configs that were already built, and one builder can
         * produce several configs, for example the same placement ID with widths 320 and 728.
         */
        public final AdConfig build() {
            AdConfig v0 = new AdConfig();
            v0.width = width;
            v0.orientation = orientation;
            v0.adType = adType;
            v0.placementId = placementId;
            v0.closeDelay = closeDelay;
            v0.height = height;
            v0.refreshInterval = refreshInterval;
            return v0;
        }
    }

    public final int getRefreshInterval() {
        return refreshInterval;
    }

    public final int getAdType() { return adType; }

    public final int getOrientation() {
        return orientation;
    }

    public final int getHeight() {
        return height;
    }

    public final int getWidth() {
        return width;
    }

    public final int getCloseDelay() {
        return closeDelay;
    }

    public final String getPlacementId() {
        return placementId;
    }
}
