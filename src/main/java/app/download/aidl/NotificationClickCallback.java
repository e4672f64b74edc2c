/*
 * Three yes/no checks on a task's DownloadInfo about its notification: clicked, dismissed and
 * action, each answered with a boolean. The Stub returns itself from asBinder, so these calls stay
 * local.
 */
package app.download.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Binder form of the notification checks a task answers (DownloadInfoChecker on the local side).
 */
public interface NotificationClickCallback extends IInterface {

    boolean onNotificationClicked(DownloadInfo info) throws RemoteException;

    boolean onNotificationDismissed(DownloadInfo info) throws RemoteException;

    boolean onNotificationAction(DownloadInfo info) throws RemoteException;

    /** Local binder for the in-process downloader: callers only extend it and hand it on. */
    abstract class Stub extends Binder implements NotificationClickCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
