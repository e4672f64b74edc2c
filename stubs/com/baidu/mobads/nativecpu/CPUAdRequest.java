// Stand-in for the Baidu Mobads SDK: content feed request settings; the stand-in feed uses none of them, so it keeps none.
package com.baidu.mobads.nativecpu;

public class CPUAdRequest {
    public static class Builder {
        public Builder setDownloadAppConfirmPolicy(int policy) {
            return this;
        }

        public Builder setCustomUserId(String userId) {
            return this;
        }

        public CPUAdRequest build() {
            return new CPUAdRequest();
        }
    }
}
