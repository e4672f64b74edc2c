// Stand-in for the Tencent COS upload SDK (the upload service can't be had): transfer state listener.
package com.tencent.cos.xml.transfer;

public interface TransferStateListener {
    void onStateChanged(TransferState state);
}
