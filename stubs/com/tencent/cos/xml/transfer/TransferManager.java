// Stand-in for the Tencent COS upload SDK (the upload service can't be had): "uploads" (once the service's credential provider gave credentials) by copying the file under the app's files dir (<bucket>/<cosPath>) and reports that path.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;

import java.io.File;

public class TransferManager {
    private final CosXmlService service;

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
    }

    /**
     * uploadId is ignored here; in the SDK a non-null one resumes that multipart upload.
     */
    public COSXMLTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        File target = new File(new File(service.getContext().getFilesDir(), bucket), cosPath);
        COSXMLTask task = new COSXMLTask(bucket, cosPath, srcPath, target, service.getCredentialProvider());
        task.start();
        return task;
    }
}
