/*
 * Every DownloadStateListener callback is a no-op, so a subclass overrides only the events it
 * reacts to and the rest are dropped.
 */
package app.download.aidl;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * DownloadStateListener with empty bodies, so a notifier overrides only the events it shows.
 */
public abstract class BaseNotifier implements DownloadStateListener {
    @Override
    public void onStarted(DownloadInfo downloadInfo) {
    }

    /**
     * The error-type callbacks (onFailed, onCanceledWithError, onError) also receive the
     * BaseException, which these empty defaults ignore.
     */
    @Override
    public void onFailed(DownloadInfo downloadInfo, BaseException exception) {
    }

    @Override
    public void onPaused(DownloadInfo downloadInfo) {
    }

    @Override
    public void onSuccess(DownloadInfo downloadInfo) {
    }

    @Override
    public void onCanceledWithError(DownloadInfo downloadInfo, BaseException exception) {
    }

    @Override
    public void onProgress(DownloadInfo downloadInfo) {
    }

    @Override
    public void onWaiting(DownloadInfo downloadInfo) {
    }

    @Override
    public void onError(DownloadInfo downloadInfo, BaseException exception) {
    }

    @Override
    public void onCanceled(DownloadInfo downloadInfo) {
    }

    /**
     * onIntercepted and onAnalyzed are empty too; a notifier that needs them must override them
     * explicitly.
     */
    @Override
    public void onIntercepted(DownloadInfo downloadInfo) {
    }

    @Override
    public void onAnalyzed(DownloadInfo downloadInfo) {
    }
}
