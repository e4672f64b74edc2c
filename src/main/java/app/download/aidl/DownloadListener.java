/*
 * Declares the task-state callbacks, each throwing RemoteException as binder calls do; getStatus
 * lets the caller ask the listener for a value. The nested Stub only returns itself from asBinder
 * and defines no transaction handling, so calls on it are plain Java calls within one process.
 */
package app.download.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.exception.BaseException;

/**
 * Binder form of a task's state listener; AidlWrappers converts it to and from DownloadStateListener.
 */
public interface DownloadListener extends IInterface {

    int getStatus() throws RemoteException;

    void onFailed(DownloadInfo info, BaseException exception) throws RemoteException;

    void onDownloadError(DownloadInfo info, BaseException exception) throws RemoteException;

    void onWarning(DownloadInfo info, BaseException exception) throws RemoteException;

    void onFinished(DownloadInfo info) throws RemoteException;

    void onSuccess(DownloadInfo info) throws RemoteException;

    void onProgressUpdate(DownloadInfo info) throws RemoteException;

    void onPause(DownloadInfo info) throws RemoteException;

    void onPrepare(DownloadInfo info) throws RemoteException;

    void onRetry(DownloadInfo info) throws RemoteException;

    void onWaiting(DownloadInfo info) throws RemoteException;

    void onStart(DownloadInfo info) throws RemoteException;

    void onCanceled(DownloadInfo info) throws RemoteException;

    /** Local binder for the in-process downloader: callers only extend it and hand it on. */
    abstract class Stub extends Binder implements DownloadListener {
        @Override
        public IBinder asBinder() {
            // Returning itself makes the Stub its own binder, as a local IInterface implementation
            // does.
            return this;
        }
    }
}
