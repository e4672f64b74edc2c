/*
 * Success and failure have the same shape: an int code, a message and a JSONObject.
 */
package downloader.depend.callback;

import org.json.JSONObject;

/**
 * Default result listener of the downloader: a code, a message and optional JSON data.
 */
public interface ResultCallback {
    void onSuccess(int code, String msg, JSONObject jsonObject);

    void onFailure(int code, String msg, JSONObject jsonObject);
}
