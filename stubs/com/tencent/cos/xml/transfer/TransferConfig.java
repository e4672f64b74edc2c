// Stand-in for the Tencent COS upload SDK (the upload service can't be had): transfer settings (none are used).
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
