/*
 * Uploads one local file to a fixed COS bucket and region and reports the outcome through
 * UploadCallback. upload2 checks its inputs and the network in order, then hands the file to a
 * lazily built TransferManager that every call shares, under an object key from buildCosPath. The
 * transfer service gets temporary session credentials through CosCredentialProvider, which asks
 * the app server for them. The final result arrives in the task's result listener and is passed on
 * as either an access URL or a negative error code.
 */
package app.cloud.upload;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;
import com.to.base.common.AppLog;
import com.lib.common.utils.MachineUtils;
import com.to.base.common.RandomUtils;
import com.to.base.network2.CosSignInfo;
import com.to.base.network2.HttpResult;
import com.to.base.network2.ServerApi;
import app.core.ActivityManager2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CosUploadHelper {
    private static final String BUCKET = "user-APPID";
    private static final String REGION = "ap-guangzhou";
    private static final String TAG = "TcCosHelper";

    /**
     * Created on the first upload by getTransferManager and reused for every later upload.
     */
    private static TransferManager transferManager;

    /**
     * Codes passed to UploadCallback.onFailure; failures are negative, and the check that failed
     * picks the code, e.g. a directory path gives ERROR_INVALID_FILE (-2).
     */
    public static final int ERROR_NONE = 0;
    public static final int ERROR_PATH_NULL = -1;
    public static final int ERROR_INVALID_FILE = -2;
    public static final int ERROR_CLIENT = -3;
    public static final int ERROR_NETWORK = -4;

    private static TransferManager getTransferManager() {
        if (null == transferManager) {
            CosXmlServiceConfig builder = new CosXmlServiceConfig.Builder()
                    .setRegion(REGION)
                    .setDebuggable(false)
                    .builder();
            CosCredentialProvider cosCredentialProvider = new CosCredentialProvider();
            // Uses the context from ActivityManager2.getApplication rather than the caller's
            // context, because this service is cached and outlives any single upload.
            CosXmlService cosXmlService = new CosXmlService(ActivityManager2.getApplication(), builder, cosCredentialProvider);
            TransferConfig transferConfig = new TransferConfig.Builder().build();
            transferManager = new TransferManager(cosXmlService, transferConfig);
        }
        return transferManager;
    }

    public static void upload2(Context context, final String path, final UploadCallback callback) {
        // Without a callback there is nobody to report to, so a null context or callback only logs
        // and returns; every later failure goes through the callback.
        if (null == context || null == callback) {
            AppLog.d("ToSdk", TAG, "context || callback is null!");
            return;
        }

        if (TextUtils.isEmpty(path)) {
            callback.onFailure(ERROR_PATH_NULL, "path is null");
            return;
        }

        File file = new File(path);
        // A missing file or a directory is rejected before any network work starts.
        if (file.isDirectory() || !file.exists()) {
            callback.onFailure(ERROR_INVALID_FILE, "file is directory or no exists");
            return;
        }

        if (!MachineUtils.isNetworkConnected(context)) {
            callback.onFailure(ERROR_NETWORK, "network error");
            return;
        }

        AppLog.d("ToSdk", TAG, "file path = " + path);

        // The local file at path is sent to BUCKET under a key built fresh for this call; the
        // state and progress listeners below only log.
        final COSXMLTask task = getTransferManager().upload(BUCKET, buildCosPath(context), path, null);
        //设置返回结果回调
        task.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                AppLog.d("ToSdk", TAG, "onStateChanged : state = " + state);
            }
        });

        task.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long key, long target) {
                AppLog.d("ToSdk", TAG, "onProgress : key = " + key + " ||| target = " + target);
            }
        });
        task.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                AppLog.d("ToSdk", TAG, "onFail : ", "CosXmlClientException = " + (clientException != null ? clientException.errorCode : -1) + "||" + (clientException != null ? clientException.getMessage() : "unknown error"));
                AppLog.d("ToSdk", TAG, "onFail : ", "CosXmlServiceException = " + (serviceException != null ? serviceException.toString() : "unknown error"));
                // Client and service failures are both reported as ERROR_CLIENT, and the message
                // comes only from the client exception, so a failure with only a service exception
                // reaches the caller as "unknown error".
                callback.onFailure(ERROR_CLIENT, clientException != null ? clientException.getMessage() : "unknown error");
            }

            @Override
            public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                AppLog.d("ToSdk", TAG, "onSuccess", "accessUrl = " + cosXmlResult.accessUrl);
                // The access URL of the stored object is what callers keep in place of the local
                // path.
                callback.onSuccess2(cosXmlResult.accessUrl);
            }
        });
    }

    /**
     * Supplies temporary credentials to the COS service; the SDK calls fetchNewCredentials when it
     * needs a fresh set.
     */
    static class CosCredentialProvider extends BasicLifecycleCredentialProvider {

        @Override
        protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            HttpResult result = ServerApi.fetchCosSign();
            // A missing response, a failed request or a business code other than 200 yields null
            // instead of credentials.
            if (null == result || !result.isSuccess() || result.bizCode != 200) {
                return null;
            }
            CosSignInfo sign = CosSignInfo.parse(result.data);
            SessionQCloudCredentials crete = null;
            if (sign != null && sign.getCredential() != null) {
                String secretId = sign.getCredential().getTmpSecretId();
                String secretKey = sign.getCredential().getTmpSecretKey();
                String token = sign.getCredential().getSessionToken();
                long expiredTime = sign.getExpiredTime();
                long startTime = sign.getStartTime();
                // The session credentials carry the temporary id, key and token together with the
                // start and expiry times the server sent; if the parsed payload has no credential
                // part, null is returned.
                crete = new SessionQCloudCredentials(secretId, secretKey, token, startTime, expiredTime);
            }
            return crete;
        }
    }

    public interface UploadCallback {
        void onSuccess2(String url);

        void onFailure(int errorCode, String msg);
    }

    /**
     * Produces keys of the form image/feedback/<package name>/<yyyyMMdd>/<Android ID>/<millis><8
     * random chars>. The date uses Locale.US so its digits stay ASCII whatever the device
     * language, and the millisecond timestamp plus the random suffix make it unlikely that two
     * uploads from one device on one day share a key.
     */
    private static String buildCosPath(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append("image").append(File.separator).append("feedback").append(File.separator);
        builder.append(context.getPackageName()).append(File.separator);
        builder.append(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date())).append(File.separator);
        builder.append(MachineUtils.getAndroidId(context)).append(File.separator);
        builder.append(System.currentTimeMillis()).append(RandomUtils.randomString(8));
        return builder.toString();
    }
}
