/*
 * Listener told of a download error during retries, with the exception and the retry count. Its
 * Stub is its own binder, so the downloader calls it directly in process.
 */
package app.download.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.exception.BaseException;

/**
 * Binder form of the retry-error listener (DownloadErrorListener on the local side).
 */
public interface IDownloadAidlDepend extends IInterface {

    void notifyDownloadError(DownloadInfo info, BaseException exception, int retryTimes) throws RemoteException;

    /** Local binder for the in-process downloader: callers only extend it and hand it on. */
    abstract class Stub extends Binder implements IDownloadAidlDepend {
        @Override
        public IBinder asBinder() {
            // Returns the Stub itself, so no proxy sits between caller and listener.
            return this;
        }
    }
}
