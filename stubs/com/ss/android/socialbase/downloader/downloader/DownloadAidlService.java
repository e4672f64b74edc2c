// Stand-in for the socialbase downloader: the download service's binder interface (in-process binder only).
package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.model.DownloadAidlTask;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import app.download.aidl.DownloadListener;
import app.download.aidl.FileProviderAidl;
import app.download.aidl.IProcessAidlCallback;
import app.download.aidl.NotificationClickCallback;
import app.download.aidl.NotificationEventListener;

import java.util.List;

public interface DownloadAidlService extends IInterface {
    void pauseDownload(int taskId) throws RemoteException;
    boolean isDownloading(int taskId) throws RemoteException;
    void setAllowMobileData(int taskId, boolean allow) throws RemoteException;
    void deleteTask(int taskId) throws RemoteException;
    void removeTask(int taskId) throws RemoteException;
    NotificationEventListener getSubService(int taskId) throws RemoteException;
    void setLogEnabled(int taskId, boolean enabled) throws RemoteException;
    void setTaskPaused(int taskId, boolean paused) throws RemoteException;
    long getDownloadedBytes(int taskId) throws RemoteException;
    void setDownloadListener(DownloadAidlTask task) throws RemoteException;
    void retryTask(int taskId) throws RemoteException;
    int getTaskPriority(int taskId) throws RemoteException;
    boolean isTaskCompleted(int taskId) throws RemoteException;
    boolean isTaskPending(int taskId) throws RemoteException;
    DownloadInfo getDownloadInfo(int taskId) throws RemoteException;
    boolean isDownloadComplete(int taskId) throws RemoteException;
    boolean isResumable(int taskId) throws RemoteException;
    NotificationClickCallback getNotifyService(int taskId) throws RemoteException;
    FileProviderAidl getAuxService(int taskId) throws RemoteException;
    int getTaskState(int taskId) throws RemoteException;
    void cancelAll() throws RemoteException;
    DownloadInfo findDownloadInfo(String url, String md5) throws RemoteException;
    void restartTask(int taskId) throws RemoteException;
    List<DownloadInfo> getInfosByPath(String path) throws RemoteException;
    List<DownloadInfo> getInfosByTag(String tag) throws RemoteException;
    void stopTask(int taskId) throws RemoteException;
    boolean isRunning() throws RemoteException;
    void setTaskNotify(int taskId, boolean enabled) throws RemoteException;
    List<DownloadInfo> getDownloadInfosByUrl(String url) throws RemoteException;
    List<DownloadInfo> getInfosByName(String name) throws RemoteException;
    boolean hasActiveTasks() throws RemoteException;
    void resumeAll() throws RemoteException;
    void enqueueTask(int taskId, int taskType, DownloadListener downloadListener, int optionCode, boolean flag) throws RemoteException;
    List<DownloadInfo> getInfosByMimeType(String mimeType) throws RemoteException;
    List<DownloadChunk> getSegments(int taskId) throws RemoteException;
    int queryDownloadStatus(String url, String md5) throws RemoteException;
    boolean isIdle() throws RemoteException;
    void removeTasks(List<String> taskKeys) throws RemoteException;
    void cancelTasks(List<String> taskKeys) throws RemoteException;
    void registerListener(int taskId, int taskType, DownloadListener downloadListener, int optionCode, boolean flag) throws RemoteException;
    boolean addDownloadInfo(DownloadInfo info) throws RemoteException;
    void registerListenerEx(int taskId, int taskType, DownloadListener downloadListener, int optionCode, boolean flag1, boolean flag2) throws RemoteException;
    void showNotification(int taskId, Notification notification) throws RemoteException;
    void addTaskInfo(DownloadChunk chunk) throws RemoteException;
    void setNotificationEnabled(boolean enabled) throws RemoteException;
    boolean updateDownloadInfo(DownloadInfo info) throws RemoteException;
    void setTotalBytes(int taskId, long totalBytes) throws RemoteException;
    void updateSegment(int taskId, int chunkIndex, int subIndex, long offset) throws RemoteException;
    void updateDownloadedBytes(int taskId, int chunkIndex, long downloadedBytes) throws RemoteException;
    void setSegmentsForTask(int taskId, List<DownloadChunk> chunks) throws RemoteException;
    void setSegmentInfo(int taskId, int chunkIndex, int start, int end) throws RemoteException;
    void setStatusListener(IProcessAidlCallback callback) throws RemoteException;
    void setSegments(int taskId, List<DownloadChunk> segments) throws RemoteException;
    void bindChildService(int taskId, NotificationEventListener status) throws RemoteException;
    void setDownloadStatus(int taskId, int taskType) throws RemoteException;

    /**
     * Has no onTransact, so calls from another process reach none of these methods, unlike a
     * generated AIDL Stub, which unmarshals and dispatches them.
     */
    abstract class Stub extends Binder implements DownloadAidlService {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.downloader.DownloadAidlService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Gives the local service object; a binder from another process is not supported here. */
        public static DownloadAidlService asInterface(IBinder binder) {
            // Gives null for a binder from another process, unlike generated AIDL code, which
            // wraps such a binder in a proxy.
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof DownloadAidlService ? (DownloadAidlService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
