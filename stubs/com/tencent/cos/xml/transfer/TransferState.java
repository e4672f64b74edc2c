// Stand-in for the Tencent COS upload SDK (the upload service can't be had): states of a transfer.
package com.tencent.cos.xml.transfer;

public enum TransferState {
    /**
     * The SDK also has states such as PAUSED and CANCELED.
     */
    WAITING, IN_PROGRESS, COMPLETED, FAILED
}
