/*
 * Holds the display settings for an ad request: placement id, render style target, title,
 * description, size, gravity and color. Values are staged in the nested Builder and read back
 * through getters. AdLoader passes an instance into most of its load and preload calls.
 */
package default_.ads.model;

import androidx.annotation.ColorInt;

import com.to.adsdk.default_.finally_.nativerender.BaseRenderStyle;

public class AdDisplayParams {
    /**
     * Style codes exposed to callers; nothing in this class reads them.
     */
    public static final int STYLE_2 = 2;
    public static final int STYLE_3 = 3;
    public static final int STYLE_4 = 4;
    public static final int STYLE_8 = 8;

    public static final int STYLE_6 = 6;
    public static final int STYLE_7 = 7;

    /**
     * Render style for the ad, held by reference exactly as given to the builder.
     */
    private BaseRenderStyle target;
    private String title;
    private String description;
    private int width;
    private int height;
    private int gravity;
    private String placementId;
    /**
     * Packed ARGB color as passed to setColor; 0 when never set.
     */
    private int color;

    public BaseRenderStyle getTarget() {
        return target;
    }

    public int getColor() {
        return color;
    }

    public String getTitle() {
        return title;
    }

    public int getHeight() {
        return height;
    }

    public String getDescription() {
        return description;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getGravity() {
        return gravity;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Builder fields default to null or 0. build creates a new AdDisplayParams on each call, so
     * one builder can be reused for several requests.
     */
    public static class Builder {
        private String placementId;
        private BaseRenderStyle target;
        private String title;
        private String description;
        private int width;
        private int height;
        private int gravity;
        private int color;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder setTarget(BaseRenderStyle target) {
            this.target = target;
            return this;
        }

        public Builder setColor(@ColorInt int color) {
            this.color = color;
            return this;
        }

        /**
         * Width and height are only set together here; there are no separate setters for either.
         */
        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public AdDisplayParams build() {
            AdDisplayParams adConfig = new AdDisplayParams();
            adConfig.placementId = placementId;
            adConfig.description = description;
            adConfig.target = target;
            adConfig.height = this.gravity;
            adConfig.color = color;
            adConfig.gravity = this.width;
            adConfig.width = this.height;
            adConfig.title = title;
            return adConfig;
        }
    }
}
