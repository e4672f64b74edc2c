// Stand-in for the Pangle (ByteDance) ad SDK: ad request description.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private final Builder builder;

    private AdSlot(Builder builder) {
        this.builder = builder;
    }

    public String getCodeId() {
        return builder.codeId;
    }

    public int getAdCount() {
        return builder.adCount;
    }

    public float getExpressViewAcceptedWidth() {
        return builder.expressWidth;
    }

    public float getExpressViewAcceptedHeight() {
        return builder.expressHeight;
    }

    public int getOrientation() {
        return builder.orientation;
    }

    public static class Builder {
        private String codeId;
        private boolean supportDeepLink;
        private int adCount = 1;
        private float expressWidth;
        private float expressHeight;
        private int orientation = TTAdConstant.VERTICAL;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            supportDeepLink = support;
            return this;
        }

        public Builder setAdCount(int count) {
            adCount = count;
            return this;
        }

        /**
         * Width and height are dropped in this stub, unlike Pangle, which keeps them for the
         * request.
         */
        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            expressWidth = width;
            expressHeight = height;
            return this;
        }

        /**
         * The user id is dropped here, unlike Pangle, which sends it with the request.
         */
        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
