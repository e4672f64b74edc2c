// Stand-in for the Tencent COS upload SDK (the upload service can't be had): client-side error type.
package com.tencent.qcloud.core.common;

public class QCloudClientException extends Exception {
    public QCloudClientException(String message) {
        super(message);
    }
}
