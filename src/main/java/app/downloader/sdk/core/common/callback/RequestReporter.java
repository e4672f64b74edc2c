/*
 * Builds one debug line per network attempt, only when downloader debug logging is on, so the
 * string work is skipped otherwise.
 */
package app.downloader.sdk.core.common.callback;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.network.HttpResponse;

import java.io.IOException;

import app.downloader.logging.DownloaderLogger;

/**
 * Logs one network attempt of the downloader: method, library, url, time taken and the outcome.
 */
public class RequestReporter {
    public static void reportRequest(HttpResponse response, String url, String hostIp, long costMillis,
                                     String method, int netLib, IOException error, DownloadInfo info) {
        if (!DownloaderLogger.isDebugEnabled()) {
            return;
        }
        // With a response the outcome is its code, such as "code 206". Without one it is "failed"
        // plus the error message, or just "failed " when error is null too.
        String outcome = response != null ? "code " + response.getResponseCode()
                : "failed " + (error != null ? error.getMessage() : "");
        // The host IP and task id are appended only when present, giving for example "GET lib 0
        // <url> via <ip> 120 ms code 200 id 5".
        DownloaderLogger.logDebug("RequestReporter", method + " lib " + netLib + " " + url
                + (hostIp != null ? " via " + hostIp : "") + " " + costMillis + " ms " + outcome
                + (info != null ? " id " + info.getId() : ""));
    }
}
