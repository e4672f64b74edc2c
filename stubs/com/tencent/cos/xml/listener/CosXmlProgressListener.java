// Stand-in for the Tencent COS upload SDK (the upload service can't be had): progress listener.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
