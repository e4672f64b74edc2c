// Stand-in for the Tencent COS upload SDK (the upload service can't be had): result of an upload; accessUrl is the path of the stored copy.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public String accessUrl;

    public CosXmlResult(String accessUrl) {
        this.accessUrl = accessUrl;
    }
}
