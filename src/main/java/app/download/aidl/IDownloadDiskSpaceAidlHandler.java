/*
 * Asks whether there is room for the remaining bytes at a given average speed, with a
 * DiskSpaceCallback handed along. The Stub acts as its own binder in process.
 */
package app.download.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder form of the disk-space check (ProgressChecker on the local side).
 */
public interface IDownloadDiskSpaceAidlHandler extends IInterface {

    /**
     * The answer comes back at once as a boolean.
     */
    boolean hasEnoughSpace(long remaining, long avgSpeed, DiskSpaceCallback callback) throws RemoteException;

    /** Local binder for the in-process downloader: callers only extend it and hand it on. */
    abstract class Stub extends Binder implements IDownloadDiskSpaceAidlHandler {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
