// Stand-in for the Baidu Mobads SDK: content feed request settings.
package com.baidu.mobads.nativecpu;

public class CPUAdRequest {
    private final int downloadAppConfirmPolicy;
    private final String customUserId;

    private CPUAdRequest(Builder builder) {
        downloadAppConfirmPolicy = builder.downloadAppConfirmPolicy;
        customUserId = builder.customUserId;
    }

    public int getDownloadAppConfirmPolicy() {
        return downloadAppConfirmPolicy;
    }

    public String getCustomUserId() {
        return customUserId;
    }

    public static class Builder {
        private int downloadAppConfirmPolicy;
        private String customUserId;

        public Builder setDownloadAppConfirmPolicy(int policy) {
            downloadAppConfirmPolicy = policy;
            return this;
        }

        public Builder setCustomUserId(String userId) {
            customUserId = userId;
            return this;
        }

        public CPUAdRequest build() {
            return new CPUAdRequest(this);
        }
    }
}
