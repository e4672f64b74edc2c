/*
 * Implements onTaskAdded so that the download's name is logged only when the logger allows debug
 * output and the DownloadInfo is non-null; otherwise it does nothing.
 */
package app.download.aidl;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import app.downloader.logging.DownloaderLogger;

public abstract class WaitingDownloadHandler extends BaseNotifier
        implements DownloadObserver {

    private static final String TAG = "boolean";

    @Override
    public void onTaskAdded(DownloadInfo downloadInfo) {
        if (DownloaderLogger.isDebugEnabled()) {
            if (downloadInfo != null) {
                DownloaderLogger.logDebug(TAG, " onWaitingDownloadCompleteHandler -- " + downloadInfo.getName());
            }
        }
    }

}
