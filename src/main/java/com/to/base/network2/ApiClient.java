/*
 * Sends signed JSON POST requests and turns their AES-encrypted replies into plain text, either on
 * a shared thread pool with optional timed retries or synchronously on the caller's thread.
 * enqueueRequest and enqueueWithRetry wrap a call in a RetryTask and queue it; the task runs
 * postRequest, which builds the envelope, posts it, reads status, msg and data, and decrypts data
 * when status is 200. The task then reports to its callback on the main thread, or re-queues
 * itself after a delay when the HTTP call itself failed. The AES key and IV, traceId and the
 * request counter are static and shared by every request.
 */
package com.to.base.network2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.to.base.common.AppLog;
import com.to.base.common.RandomUtils;
import com.to.base.network.Base64Util;

import com.lib.common.thread.NamedThreadFactoryBuilder;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class ApiClient {
    public static boolean debugMode;

    //请求Debug日志Tag
    public static String logTag = "http_post2";

    /**
     * Shared pool for queued requests and retries: 5 core threads, up to 1024 waiting tasks, and
     * extra threads up to 200 only once that queue is full, ending as soon as they are idle. With
     * 200 busy threads and a full queue, execute throws RejectedExecutionException under the
     * default policy.
     */
    private static ExecutorService executor = new ThreadPoolExecutor(5, 200,
            0, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(1024),
            new NamedThreadFactoryBuilder().setNameFormat("http-pool-%d").build());
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by RetryTask and postSync; each request takes the next value as its log tag, e.g. the
     * third request is tagged 【3】.
     */
    private static AtomicInteger requestCounter = new AtomicInteger();
    public static String traceId = "";
    /** Set from the getInitInfo reply at start (isNewUser == 1). */
    public static boolean isNewUser;

    private static String aesRespKey = "AES_RESP_KEY";
    private static String aesRespIv = "AES_RESP_IV";

    /**
     * Never throws: HTTP errors and exceptions both come back as an HttpResult. The params map
     * passed in is changed in place, with nulls replaced and linkFlag added, so a retry resends
     * that same map.
     */
    private static final HttpResult postRequest(String reqSeq, String url, String apiName, Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        // Null values become empty strings because org.json's put drops a key whose value is null;
        // this keeps every key in both the signed map and the param object.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                params.put(key, "");
            }
        }
        // Added after the null pass, so it is signed and sent like a caller parameter and replaces
        // a caller value under the same key.
        params.put("linkFlag", "1");
        HttpURLConnection connection = null;
        try {
            AppLog.d(logTag, reqSeq, "URL", url);
            JSONObject requestJson = new JSONObject();
            requestJson.put("api", apiName);
            requestJson.put("caller", ServerApi.appId);
            //request id
            requestJson.put("requestId", RandomUtils.randomString(8).toUpperCase());
            //time
            requestJson.put("time", String.valueOf(System.currentTimeMillis()));
            //trace id
            requestJson.put("traceId", traceId);
            //sign
            requestJson.put("sign", buildSign(requestJson, params));
            JSONObject paramObj = new JSONObject();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                paramObj.put(key, value);
            }
            requestJson.put("param", paramObj);
            String postJson = requestJson.toString();
            AppLog.d(logTag, reqSeq, "request", postJson);

            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestMethod("POST");
            // Connect waits up to 5 s and each read up to 8 s; a timeout throws and ends in the
            // catch below.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(8000);
            connection.setDoInput(true);
            connection.setDoOutput(true);//准备POST数据
            connection.setUseCaches(false);

            PrintWriter out = new PrintWriter(connection.getOutputStream());
            out.write(postJson);
            out.flush();
            out.close();
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                String respData = null;
                InputStream is = connection.getInputStream();//响应输入流
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                StringBuffer sb = new StringBuffer();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                is.close();

                JSONObject json = new JSONObject(sb.toString());
                int bizCode = json.optInt("status");
                String bizMsg = json.optString("msg");

                // status and msg are the business result inside an HTTP 200 reply; only status 200
                // has its data decrypted, any other leaves data null.
                if (bizCode == 200) {
                    String data = json.optString("data");
                    AppLog.d(logTag, reqSeq, "data before decrypt", data);
                    // decryptAes returns null on any decryption error, so status 200 can still
                    // carry null data.
                    respData = decryptAes(data, aesRespKey, aesRespIv);
                }

                return new HttpResult(code, null, bizCode, bizMsg, respData);
            } else {
                String message = connection.getResponseMessage();
                return new HttpResult(code, message, -1, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a timeout or malformed JSON in a 200 reply, becomes
            // statusCode -1 with the exception message, which RetryTask treats as retryable.
            return new HttpResult(-1, e.getMessage(), -1, null, null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Applies to every later decrypt; for AES/CBC the key must be 16, 24 or 32 ASCII bytes and the
     * IV 16 bytes, or decryption yields null data.
     */
    public final static void setAesKeys(String key, String iv) {
        aesRespKey = key;
        aesRespIv = iv;
    }

    /**
     * 发起request
     *
     * @param apiName     接口名称
     * @param enableRetry 请求失败是否需要retry
     * @param params      请求参数
     * @param callback    回调
     */
    public final static void enqueueRequest(String apiRoot, String apiName, boolean enableRetry, Map<String, Object> params, ResultCallback<String> callback) {
        // The URL is apiRoot and apiName joined with no separator, e.g. root "a/" and name "b"
        // give "a/b".
        RetryTask task = new RetryTask(apiRoot + apiName, apiName, params, enableRetry, callback);
        submitTask(task);
    }

    /**
     * 发起request
     *
     * @param apiName  接口名称
     * @param params   请求参数
     * @param callback 回调
     */
    public final static void enqueueWithRetry(String apiRoot, String apiName, Map<String, Object> params, ResultCallback<String> callback) {
        RetryTask task = new RetryTask(apiRoot + apiName, apiName, params, true, callback);
        submitTask(task);
    }


    public final static void submitTask(RetryTask task) {
        executor.execute(task);
    }

    /**
     * Blocks the calling thread for the whole request, with no retry and no thread change.
     */
    public final static HttpResult postSync(String apiRoot, String apiName, Map<String, Object> params) {
        return postRequest("【" + requestCounter.incrementAndGet() + "】", apiRoot + apiName, apiName, params);
    }

    private static final String decryptAes(String encryptData, String aesKey, String aesIv) throws Exception {
        // Null or empty data is handed back as is rather than treated as an error.
        if (TextUtils.isEmpty(encryptData)) {
            return encryptData;
        }
        try {
            byte[] dst = aesKey.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(dst, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(aesIv.getBytes()));

            byte[] original = cipher.doFinal(Base64Util.decode(encryptData));

            return new String(original, "utf-8");
        } catch (Exception e) {
            // Any failure, from a bad key length to corrupt Base64 or padding, becomes null.
            return null;
        }
    }

    private static String buildSign(JSONObject json, Map<String, Object> params) {
        Map<String, Object> signMap = new HashMap<>();

        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            signMap.put(key, value);
        }

        // putAll runs last, so a parameter named like an envelope field, e.g. time, replaces that
        // field's value in the signed map.
        if (params != null && !params.isEmpty()) {
            signMap.putAll(params);
        }
        return SignUtil.sign(signMap, ServerApi.apiRoot);
    }

    public final static class RetryTask implements Runnable {
        /**
         * Delays before the first, second and third retry; their count is the retry limit, so a
         * failing request is tried at most four times.
         */
        static final int[] retryDelaysMs = {5000, 10000, 30000};
        static final int retryLimit = retryDelaysMs.length;

        private String url;
        private String apiName;
        private Map<String, Object> params;
        private boolean retryOnFailure;
        int retryCount;
        private ResultCallback<String> callback;
        private String requestId;

        public RetryTask(String url, String apiName, Map<String, Object> params, boolean retryOnFailure, ResultCallback<String> callback) {
            this.url = url;
            this.apiName = apiName;
            this.params = params;
            this.retryOnFailure = retryOnFailure;
            this.callback = callback;
            // Taken once, so every retry of this task logs under the same tag.
            this.requestId = "【" + requestCounter.incrementAndGet() + "】";
        }

        private void notifySuccess(final int code, final String data) {
            AppLog.d(logTag, requestId, "response(decrypt)", "success", data);
            // Delivered on the main thread, where the callback null check also happens.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSuccess3(code, data);
                    }
                }
            });
        }

        private void notifyFailure(final int code, final String msg) {
            AppLog.d(logTag, requestId, "response", "fail", code, msg);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailure3(code, msg);
                    }
                }
            });
        }

        @Override
        public void run() {
            HttpResult result = postRequest(requestId, url, apiName, params);
            // Success here means HTTP 200 only; a business status other than 200 goes straight to
            // onFailure3 without retry.
            if (result.isSuccess()) {
                int code = result.bizCode;
                if (code == 200) {
                    notifySuccess(code, result.data);
                } else {
                    notifyFailure(code, result.bizMsg);
                }
            } else {
                retryOrFail(result.statusCode, result.message);
            }
        }

        public Map<String, Object> getParams() {
            return this.params;
        }

        private void retryOrFail(final int code, final String msg) {
            // Trace: a first failure has retryCount 0, waits 5 s and reruns as retry 1; failures
            // at counts 1 and 2 wait 10 s and 30 s; a failure at count 3 is reported. With retry
            // off, the first failure is reported.
            if (retryOnFailure && retryCount < retryLimit) {
                final int retryDelayMs = retryDelaysMs[retryCount];
                AppLog.d(logTag, requestId, code, msg, retryDelayMs / 1000 + "秒后进行第" + (retryCount + 1) + "次重试");
                // The delay is timed on the main handler, so no pool thread is held while waiting.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        retryCount++;
                        AppLog.d(logTag, requestId, "开始第" + retryCount + "次重试");
                        // The same instance is resubmitted, reusing its url, params, callback and
                        // tag.
                        executor.execute(RetryTask.this);
                    }
                }, retryDelayMs);
            } else {
                notifyFailure(code, msg);
            }
        }
    }
}
