/*
 * Receives a status and a value for each process update. The Stub is its own binder, so updates
 * arrive as direct calls.
 */
package app.download.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback for process updates: a status and a value, as ProgressCallback takes them.
 */
public interface IProcessAidlCallback extends IInterface {

    /**
     * Mirrors ProgressCallback.onProgress argument for argument.
     */
    void onProcessUpdate(int status, int progress) throws RemoteException;

    /** Local binder for the in-process downloader: callers only extend it and hand it on. */
    abstract class Stub extends Binder implements IProcessAidlCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
