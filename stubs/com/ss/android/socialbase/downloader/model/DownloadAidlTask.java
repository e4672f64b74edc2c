// Stand-in for the socialbase downloader: a task as handed over the service binder (in-process binder only).
package com.ss.android.socialbase.downloader.model;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import app.download.aidl.ChunkCountCalculator;
import app.download.aidl.CompleteHandler;
import app.download.aidl.DownloadListener;
import app.download.aidl.FileProviderAidl;
import app.download.aidl.ForbiddenHandler;
import app.download.aidl.IDownloadAidlDepend;
import app.download.aidl.IDownloadDiskSpaceAidlHandler;
import app.download.aidl.InterceptorChecker;
import app.download.aidl.MonitorDepend;
import app.download.aidl.NotificationClickCallback;
import app.download.aidl.NotificationEventListener;
import app.download.aidl.RetryDelayCalculator;

public interface DownloadAidlTask extends IInterface {
    DownloadInfo getInfo() throws RemoteException;
    ChunkCountCalculator getListener() throws RemoteException;
    NotificationEventListener getChunkInfo() throws RemoteException;
    NotificationClickCallback getError() throws RemoteException;
    InterceptorChecker getConfig() throws RemoteException;
    IDownloadAidlDepend getFile() throws RemoteException;
    ForbiddenHandler getSpeed() throws RemoteException;
    RetryDelayCalculator getThread() throws RemoteException;
    IDownloadDiskSpaceAidlHandler getNotifier() throws RemoteException;
    MonitorDepend getProgress() throws RemoteException;
    FileProviderAidl getStatusInfo() throws RemoteException;
    int getState() throws RemoteException;
    int getStatus(int index) throws RemoteException;
    DownloadListener getSegmentByIndex(int index) throws RemoteException;
    CompleteHandler getChunk(int index) throws RemoteException;
    DownloadListener getSegment(int index, int subIndex) throws RemoteException;

    abstract class Stub extends Binder implements DownloadAidlTask {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.model.DownloadAidlTask";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
