/*
 * reportTaskEvent takes a task's own handler and info and forwards them to reportInfoEvent. That
 * method filters by status, builds one JSONObject and hands it to the handler. Status is always
 * written; the info fields are added only with a non-null info, and the error fields only with a
 * non-null exception.
 */
package app.download.sdk.base.core.callback;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import org.json.JSONException;
import org.json.JSONObject;

import app.download.aidl.AidlBase;
import app.download.aidl.JsonHandler;

/**
 * Hands download events to a task's monitor (its JsonHandler) as JSON: task id, url, name,
 * status, bytes and, for a failure, the error code and message. A monitor that lists codes
 * (AidlBase.getIds) only gets events whose status is in its list.
 */
public class DownloadMonitorHelper {

    public static void reportTaskEvent(DownloadTask task, BaseException exception, int status) {
        // A null task reports nothing.
        if (task != null) {
            reportInfoEvent(task.getEventHandler(), task.getDownloadInfo(), exception, status);
        }
    }

    public static void reportInfoEvent(JsonHandler handler, DownloadInfo info, BaseException exception, long status) {
        // Without a monitor, no JSON is built.
        if (handler == null) {
            return;
        }
        if (handler instanceof AidlBase) {
            // For example, ids {1, 3} pass status 3 and drop status 4; a null array passes every
            // status.
            int[] ids = ((AidlBase) handler).getIds();
            // The long status is cast to int for the match, so only its low 32 bits are compared.
            if (ids != null && !contains(ids, (int) status)) {
                return;
            }
        }
        JSONObject event = new JSONObject();
        try {
            // Written first, so it is present even if a later put throws.
            event.put("status", status);
            if (info != null) {
                event.put("download_id", info.getId());
                event.put("url", info.getUrl());
                event.put("name", info.getName());
                event.put("cur_bytes", info.getCurrentBytes());
                event.put("total_bytes", info.getTotalBytes());
            }
            if (exception != null) {
                event.put("error_code", exception.getErrorCode());
                event.put("error_msg", exception.getErrorMessage());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Called once for every event that passes the filter, even when info and exception are
        // both null and only status is set.
        handler.onJsonReady(event);
    }

    private static boolean contains(int[] ids, int value) {
        // Linear scan that returns on the first match; an empty array matches nothing, so that
        // monitor receives no events.
        for (int id : ids) {
            if (id == value) {
                return true;
            }
        }
        return false;
    }
}
