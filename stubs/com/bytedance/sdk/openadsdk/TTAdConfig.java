// Stand-in for the Pangle (ByteDance) ad SDK: SDK start-up settings.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private final Builder builder;

    private TTAdConfig(Builder builder) {
        this.builder = builder;
    }

    public String getAppId() {
        return builder.appId;
    }

    public String getAppName() {
        return builder.appName;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private boolean useTextureView;
        private int titleBarTheme;
        private boolean allowShowNotify;
        private boolean allowShowPageWhenScreenLock;
        private int[] directDownloadNetworkType = new int[0];
        private boolean supportMultiProcess;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder useTextureView(boolean use) {
            useTextureView = use;
            return this;
        }

        public Builder titleBarTheme(int theme) {
            titleBarTheme = theme;
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            allowShowNotify = allow;
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            allowShowPageWhenScreenLock = allow;
            return this;
        }

        /**
         * The flag is ignored in this stub, unlike Pangle, where it turns on the SDK's debug
         * logging.
         */
        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            directDownloadNetworkType = types == null ? new int[0] : types.clone();
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            supportMultiProcess = support;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
