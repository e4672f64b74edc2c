/*
 * Gets each monitor event as JSON from DownloadMonitorHelper and returns the monitor's tag through
 * getMessage.
 */
package app.download.aidl;

import org.json.JSONObject;

/**
 * Monitor hook of a task: receives the monitor JSON and names the monitor tag.
 */
public interface JsonHandler {
    void onJsonReady(JSONObject jsonObject);

    String getMessage();
}
