/*
 * Sends POST and GET requests on a shared cached thread pool and reports every result on the
 * Android main thread. postWithRetry builds an envelope from device info and caller data, then
 * encrypts it with a freshly built AS value, gzips it and form-encodes it. It unwraps the JSON
 * reply and decrypts its content with the static key. When retry is enabled, a failed first
 * attempt starts a RetryRequest chain. retry schedules that chain on the main handler and resends
 * through postOnce, which never starts a chain of its own. A counter shared by all requests labels
 * each one in the logs.
 */
package com.to.base.network;

import android.os.Handler;
import android.os.Looper;

import com.to.base.common.CryptoUtil;
import com.to.base.common.AppLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 提交接口
 */
public class HttpClient {

    /**
     * Key used to decrypt response content. It is public, static and not final, so any code can
     * replace it before requests are sent.
     */
    public static String key = "RESPONSE_KEY_PLACEHOLDER";
    public static String logTag = "http_post";
    private static final Charset charset = Charset.forName("UTF-8");
    //线程池
    private static ExecutorService executor = Executors.newCachedThreadPool(); // 线程池
    /**
     * Tied to the main looper, so every callback and every retry timer runs on the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper()); // 主线程Handler
    /**
     * Shared by POST and GET requests across all threads. The atomic increment gives each request
     * a distinct number for its log label.
     */
    private static AtomicInteger requestCounter = new AtomicInteger();// 请求计数器，用于记录每个HTTP请求的唯一ID

    /**
     * 通过handler将失败结果返回
     *
     * @param callback 回调
     * @param message  返回的信息
     */
    private static void notifyFailure(final String reqId, final ResponseCallback callback, final String message) {
        // Logs on the calling worker thread, then posts the callback to the main thread. A null
        // callback is allowed; the result is only logged.
        AppLog.d(logTag, reqId, "response", "fail", message);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onFailure(message);
            }
        });
    }

    /**
     * 通过handler将成功结果返回
     *
     * @param callback 回调
     * @param message  返回的信息
     */
    private static void notifySuccess(final String reqId, final ResponseCallback callback, final String message) {
        AppLog.d(logTag, reqId, "response", "success", message);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess(message);
            }
        });
    }

    /**
     * Reverses encryptPayload: the ISO-8859-1 characters become the original gzip bytes, which are
     * gunzipped, read as UTF-8 and passed to CryptoUtil.decrypt.
     */
    private static String decryptPayload(String encryptPayload, String key) throws IOException {
        //解压缩 + 解密
        byte[] buff = GzipCodec.gunzip(encryptPayload.getBytes("ISO-8859-1"));
        String content = new String(buff, charset);
        return CryptoUtil.decrypt(content, key);
    }

    /**
     * Encrypts, UTF-8 encodes, then gzips. ISO-8859-1 maps each byte to exactly one char, so the
     * binary gzip output survives as a String. postWithRetry then URL-encodes it.
     */
    private static String encryptPayload(String content, String key) throws IOException {
        //加密，压缩
        byte[] buff = CryptoUtil.encrypt(content, key).getBytes(charset);
        //压缩
        buff = GzipCodec.gzip(buff);
        return new String(buff, "ISO-8859-1");
    }

    /**
     * postJson请求
     *
     * @param url      url地址
     * @param info     要提交的数据
     * @param callback 回调
     */
    public static void postJson(String url, JSONObject info, ResponseCallback<String> callback) {
        // Always enables retry, so a failure here can lead to up to three delayed resends.
        postWithRetry(url, info, callback, true);
    }

    /**
     * 通用POST
     *
     * @param url           url地址
     * @param info          要提交的数据
     * @param callback      回调
     * @param isRepeatRetry 失败后是否重试，true 重试
     */
    public static void postWithRetry(final String url, final JSONObject info, final ResponseCallback callback, final boolean isRepeatRetry) {
        // All network work runs on the executor, so this method returns immediately.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // 生成一个唯一的请求ID，用于日志记录和回调结果时的关联
                String reqId = "【old-" + requestCounter.incrementAndGet() + "】";
                HttpURLConnection con = null;
                try {
                    // 构造AS请求头的值
                    final String key = RequestEncoder.buildSignedPayload(AppConfig.SIGN_KEY);
                    AppLog.d(logTag, reqId, "URL", url);
                    // 请求数据部分
                    JSONObject js = new JSONObject();
                    js.put("phead", DeviceInfo.getPhead());
                    js.put("info", info);
                    final String content = js.toString();
                    AppLog.d(logTag, reqId, "request", content);
                    String otavi = encryptPayload(content, key);

                    String data = "data=" + URLEncoder.encode(otavi, charset.name());

                    URL realUrl = new URL(url);
                    con = (HttpURLConnection) realUrl.openConnection();
                    //设置通用的请求属性
                    con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    con.setRequestProperty("AS", key);
                    con.setRequestMethod("POST");
                    // Connecting may take up to 5 seconds and each read may wait up to 8 seconds;
                    // exceeding either throws into the catch block below.
                    con.setConnectTimeout(5 * 1000);
                    con.setReadTimeout(8 * 1000);
                    con.setDoInput(true); //允许输入流，即允许下载
                    con.setDoOutput(true); //允许输出流，即允许上传
                    con.setUseCaches(false); //不使用缓冲
                    PrintWriter writer = new PrintWriter(con.getOutputStream());
                    writer.write(data);
                    writer.flush();
                    writer.close();
                    int responseCode = con.getResponseCode();
                    if (responseCode == 200) {
                        // 读取返回内容
                        InputStream inputStream = con.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                        // readLine drops line terminators, so a multi-line body is joined without
                        // separators before JSON parsing.
                        StringBuffer buffer = new StringBuffer();
                        String line = "";
                        while ((line = reader.readLine()) != null) {
                            buffer.append(line);
                        }
                        reader.close();
                        inputStream.close();
                        // 校验返回状态码
                        JSONObject res = new JSONObject(buffer.toString());
                        // optJSONObject returns null when res_status is absent. The next line then
                        // throws, and the catch block reports failure and retries.
                        JSONObject status = res.optJSONObject("res_status");
                        int rpc = status.optInt("rpc");
                        String rpm = status.optString("rpm");
                        if (rpc == 200) {
                            // 执行成功
                            String res_content = res.optString("res_content");
                            // 解密
                            final String respContent = decryptPayload(res_content, HttpClient.key);
                            notifySuccess(reqId, callback, respContent);
                        } else {
                            // 执行失败
                            notifyFailure(reqId, callback, "rpc code: " + rpc + " , " + rpm);
                            if (isRepeatRetry) {
                                retry(new RetryRequest(url, info)); // 尝试重试
                            }
                        }
                    } else {
                        // Http网络请求返回码错误
                        notifyFailure(reqId, callback, "response err code: " + con.getResponseCode());
                        if (isRepeatRetry) {
                            retry(new RetryRequest(url, info)); // 尝试重试
                        }
                    }
                } catch (Exception e) {
                    // getMessage() can be null, in which case the callback receives null.
                    notifyFailure(reqId, callback, e.getMessage());
                    if (isRepeatRetry) {
                        retry(new RetryRequest(url, info)); // 尝试重试
                    }
                } finally {
                    if (con != null) {
                        con.disconnect();
                    }
                }
            }
        });
    }

    /**
     * 发起一次重试请求
     *
     * @param request 需要重试的请求
     */
    public static void retry(final RetryRequest request) {
        // Worked trace: retryCount 0 gives 5000 ms, then 10000, then 30000; at 3 nextDelay returns
        // -1 and the chain stops. That makes at most four attempts in total.
        int nextRetryDelay = request.nextDelay();
        if (nextRetryDelay > 0) {
            AppLog.d("http_post", nextRetryDelay + "毫秒后重试", request);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppLog.i("http_post", "第" + (request.retryCount + 1) + "次重试", request);
                    request.incrementRetry(); //次数+1
                    // Retries report through this internal callback, which only logs on success
                    // and re-enters retry on failure. The original caller is never told the
                    // outcome of a retry.
                    postOnce(request, new ResponseCallback<String>() { // 执行重试
                        @Override
                        public void onSuccess(String s) {
                            AppLog.i("http_post", "执行成功不再重试", request);
                        }

                        @Override
                        public void onFailure(String s) {
                            // Runs on the main thread because notifyFailure posts it there. It
                            // schedules the next delay, and the count already incremented ensures
                            // the chain ends.
                            retry(request); //再次重试
                        }
                    });
                }
            }, request.nextDelay());
        } else {
            AppLog.d("http_post", "重试次数超过限制，不再重试", request);
        }
    }

    /**
     * Passes false so the resend cannot start a second chain; retry() alone governs further
     * attempts.
     */
    public static void postOnce(RetryRequest retryRequest, ResponseCallback callback) {
        postWithRetry(retryRequest.url, retryRequest.info, callback, false);
    }

    /**
     * get方式提交数据
     *
     * @param url      url地址
     * @param callback 回调
     */
    public static void httpGet(final String url, final ResponseCallback callback) {
        // Plain GET with no envelope, encryption or retry. The raw body, with its lines joined,
        // goes to onSuccess.
        AppLog.d(logTag, "URL", url);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection con = null;
                String reqId = "【old-" + requestCounter.incrementAndGet() + "】";
                try {
                    URL realUrl = new URL(url);
                    con = (HttpURLConnection) realUrl.openConnection();
                    con.setRequestMethod("GET");
                    // Asks the server to close the connection after the response rather than keep
                    // it alive.
                    con.setRequestProperty("Connection", "close");// 拒绝keep-alive
                    con.connect();
                    if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        //读取返回内容
                        InputStream inputStream = con.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
                        StringBuilder ret = new StringBuilder();
                        String line = "";
                        while ((line = reader.readLine()) != null) {
                            ret.append(line);
                        }
                        reader.close();
                        inputStream.close();
                        notifySuccess(reqId, callback, ret.toString());
                    } else {
                        notifyFailure(reqId, callback, "response err code: " + con.getResponseCode());
                    }
                } catch (Exception e) {
                    notifyFailure(reqId, callback, e.getMessage());
                } finally {
                    if (con != null) {
                        con.disconnect();
                    }
                }
            }
        });
    }


}
