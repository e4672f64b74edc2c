/*
 * Plain callback interface with one method per download event, from start, waiting, progress and
 * analysis through pause, interception, cancellation, failure, error and success; each gets the
 * DownloadInfo, and onFailed, onError and onCanceledWithError also receive a BaseException.
 */
package app.download.aidl;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadStateListener {
    void onStarted(DownloadInfo downloadInfo);

    void onFailed(DownloadInfo downloadInfo, BaseException exception);

    void onPaused(DownloadInfo downloadInfo);

    void onSuccess(DownloadInfo downloadInfo);

    void onCanceledWithError(DownloadInfo downloadInfo, BaseException exception);

    void onProgress(DownloadInfo downloadInfo);

    void onWaiting(DownloadInfo downloadInfo);

    void onError(DownloadInfo downloadInfo, BaseException exception);

    void onCanceled(DownloadInfo downloadInfo);

    void onIntercepted(DownloadInfo downloadInfo);

    void onAnalyzed(DownloadInfo downloadInfo);
}
