// Stand-in for the Tencent COS upload SDK (the upload service can't be had): server error of an upload (never raised: there is no server).
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
