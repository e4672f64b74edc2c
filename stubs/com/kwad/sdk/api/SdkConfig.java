// Stand-in for the Kuaishou ad SDK: SDK start-up settings.
package com.kwad.sdk.api;

public class SdkConfig {
    private final String appId;
    private final boolean showNotification;

    private SdkConfig(Builder builder) {
        appId = builder.appId;
        showNotification = builder.showNotification;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public static class Builder {
        private String appId;
        private boolean showNotification;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder showNotification(boolean show) {
            showNotification = show;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
