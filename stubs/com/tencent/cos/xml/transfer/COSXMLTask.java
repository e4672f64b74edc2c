// Stand-in for the Tencent COS upload SDK (the upload service can't be had): one "upload": asks the credential provider, then copies the source file, on a worker thread and reports state, progress and result on the main thread.
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This task has no pause, resume or cancel, which the SDK's upload task offers.
 */
public class COSXMLTask {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final CosXmlRequest request;
    private final File target;
    private final BasicLifecycleCredentialProvider credentialProvider;
    private volatile TransferStateListener stateListener;
    private volatile CosXmlProgressListener progressListener;
    private volatile CosXmlResultListener resultListener;

    COSXMLTask(String bucket, String cosPath, String srcPath, File target, BasicLifecycleCredentialProvider credentialProvider) {
        this.request = new CosXmlRequest(bucket, cosPath, srcPath);
        this.target = target;
        this.credentialProvider = credentialProvider;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
    }

    void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                copy();
            }
        }, "cos-upload").start();
    }

    private void copy() {
        postState(TransferState.IN_PROGRESS);
        File src = new File(request.srcPath);
        final long total = src.length();
        try {
            // The credentials are fetched only so that the task fails when the provider gives
            // none, and they are never used; the SDK signs its requests with them.
            credentialProvider.getCredentials();
            File dir = target.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
        } catch (final IOException | QCloudClientException e) {
            postState(TransferState.FAILED);
            main.post(new Runnable() {
                @Override
                public void run() {
                    CosXmlResultListener listener = resultListener;
                    if (listener != null) {
                        listener.onFail(request, new CosXmlClientException(-1, e.getMessage()), null);
                    }
                }
            });
            return;
        }
        // Progress is reported only once, as total of total, after the copy ends; the SDK reports
        // it repeatedly while bytes are sent.
        main.post(new Runnable() {
            @Override
            public void run() {
                CosXmlProgressListener progress = progressListener;
                if (progress != null) {
                    progress.onProgress(total, total);
                }
                TransferStateListener state = stateListener;
                if (state != null) {
                    state.onStateChanged(TransferState.COMPLETED);
                }
                CosXmlResultListener listener = resultListener;
                if (listener != null) {
                    listener.onSuccess(request, new CosXmlResult(target.getAbsolutePath()));
                }
            }
        });
    }

    private void postState(final TransferState value) {
        main.post(new Runnable() {
            @Override
            public void run() {
                TransferStateListener listener = stateListener;
                if (listener != null) {
                    listener.onStateChanged(value);
                }
            }
        });
    }
}
