package app.callback;

import com.ss.android.socialbase.downloader.exception.BaseException;

import java.io.File;

import org.json.JSONObject;

/**
 * Download starter interface.
 */
public interface DownloadStarter {

    /**
     * Starts the download.
     *
     * @param url         download URL
     * @param packageName package name
     * @param fileName    file
     * @param extra       JSON object
     * @throws BaseException download exception
     */
    void startDownload(String url, String packageName, File fileName, JSONObject extra) throws BaseException;
}
