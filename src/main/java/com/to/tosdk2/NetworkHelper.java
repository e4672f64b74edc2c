/*
 * Wraps three ServerApi calls behind small callback interfaces: fetching server time, binding a
 * device id to a channel, and submitting feedback. Each wrapper forwards the ResultCallback
 * outcome to the caller's listener only when that listener is non-null.
 */
package com.to.tosdk2;

import com.to.base.network2.ResultCallback;
import com.to.base.network2.ServerApi;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.SdkConfig2;

public class NetworkHelper {
    /**
     * Delegates to SdkConfig2.isWithinOneDay.
     */
    public static boolean isEnabled(){
        return SdkConfig2.isWithinOneDay();
    }

    public interface ServerTimeCallback {
        void onFailure(int code, String message);

        void onSuccess(long timestamp);
    }

    public interface NetCallback {
        void onSuccess(int status, String msg);
        void onFailure(int status, String msg);
    }

    /**
     * Returns a fixed constant, which SdkInitializer passes to SensorsTracker.init as the version
     * code.
     */
    public static int getVersionCode() {
        return 420;
    }

    public static void noop() {
    }

    public static void fetchServerTime(final ServerTimeCallback callback) {
        ServerApi.getServerTime(new ResultCallback<String>() {
            @Override
            public void onSuccess3(int status, String data) {
                long timestamp = 0;
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // optInt yields 0 when the key is absent or not numeric. That 0, like a
                    // JSONException, is routed to onFailure below.
                    timestamp = jsonObject.optInt("serverTime");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    // A zero or negative timestamp is reported as failure code -999 instead of a
                    // success carrying 0.
                    if (timestamp > 0) {
                        callback.onSuccess(timestamp);
                    } else {
                        callback.onFailure(-999, "no serverTime");
                    }
                }

            }

            @Override
            public void onFailure3(int status, String msg) {
                if (callback != null) {
                    callback.onFailure(status, msg);
                }

            }
        });
    }

    public static void postRequest(String deviceId, String channel, NetCallback listener) {
        ServerApi.bindUserAccount(deviceId, channel, new ResultCallback<String>() {
            @Override
            public void onSuccess3(int status, String data) {
                if (listener != null) {
                    listener.onSuccess(status, data);
                }
            }

            @Override
            public void onFailure3(int status, String msg) {
                if (listener != null) {
                    listener.onFailure(status, msg);
                }
            }
        });
    }

    public static void postWithParams(String deviceId, String mobile, String reportFiles, String type, ResultCallback<String> callback) {
        // Passes an empty string as the first ServerApi argument and hands the caller's callback
        // through unchanged.
        ServerApi.submitFeedback("",deviceId, mobile, reportFiles, type, callback);
    }
}
