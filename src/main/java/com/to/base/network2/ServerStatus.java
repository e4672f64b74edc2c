/*
 * Reads a status reply into a flag and counters, looking up each key through CryptoUtil.decode.
 * Both nested objects are optional, and any value that is absent stays false or 0.
 */
package com.to.base.network2;

import android.text.TextUtils;

import com.to.base.common.CryptoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerStatus {
    public boolean success;
    public int code;
    public int type;
    public int subCount;
    public int subLimit;

    public static ServerStatus parse(String json) {
        // Returns null for empty text and for text that is not a JSON object.
        if (TextUtils.isEmpty(json)) return null;
        try {
            JSONObject obj = new JSONObject(json);
            ServerStatus status = new ServerStatus();
            // True only for an int value of exactly 1; a missing key reads as 0 and gives false.
            status.success = obj.optInt(CryptoUtil.decode("")) == 1;
            status.code = obj.optInt(CryptoUtil.decode(""));
            status.type = obj.optInt(CryptoUtil.decode(""));
            JSONObject data = obj.optJSONObject(CryptoUtil.decode(""));
            if (data != null) {
                status.subCount = data.optInt(CryptoUtil.decode(""));
            }
            JSONObject runtime = obj.optJSONObject(CryptoUtil.decode(""));
            if (runtime != null) {
                status.subLimit = runtime.optInt(CryptoUtil.decode(""));
            }
            return status;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
