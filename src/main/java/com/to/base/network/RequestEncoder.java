/*
 * Builds the AS header value for HttpClient. It serializes the app key, a random UUID and the
 * current time in milliseconds as JSON. The bytes returned by AesUtil.context for that text are
 * appended to the JSON bytes, and the result is Base64-encoded. synchronized serializes concurrent
 * callers from the thread pool.
 */
package com.to.base.network;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将明文和其加密后的密文进行组合, 并进行编码
 */
public class RequestEncoder {

    /**
     * 构造AS值
     * @param appKey 应用密钥
     * @return 编码后的明文与密文组合
     */
    public synchronized static String buildSignedPayload(String appKey) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ape", appKey);
            jsonObject.put("uud", UUID.randomUUID().toString());
            jsonObject.put("tsp", System.currentTimeMillis());//毫秒时间戳
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String test = jsonObject.toString();
        // Uses the platform default charset.
        byte[] b_text = test.getBytes();
        // If AesUtil.context throws, this stays empty and the result encodes only the JSON text.
        byte[] b_key = new byte[0];
        try {
            //AES加密
            b_key = AesUtil.context(test, appKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //组合
        byte[] data = new byte[b_text.length + b_key.length];
        System.arraycopy(b_text, 0, data, 0, b_text.length);
        System.arraycopy(b_key, 0, data, b_text.length, b_key.length);
        //编码
        return Base64Util.encode(data);
    }

}
