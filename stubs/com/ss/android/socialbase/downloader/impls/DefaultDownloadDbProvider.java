// Stand-in for the socialbase downloader: task control over the records in the download store, with per-task flags kept in memory.
package com.ss.android.socialbase.downloader.impls;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.ss.android.socialbase.downloader.constants.TaskType;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import app.download.aidl.DownloadEventHandler;
import app.download.aidl.DownloadInfoChecker;
import app.download.aidl.DownloadStateListener;
import app.download.aidl.UriResolver;

import java.util.ArrayList;
import java.util.List;

public class DefaultDownloadDbProvider implements DownloadDbProvider {
    private final SparseBooleanArray silent = new SparseBooleanArray();
    private final SparseBooleanArray foreground = new SparseBooleanArray();
    private final SparseArray<DownloadEventHandler> responses = new SparseArray<>();

    public DefaultDownloadDbProvider() {
    }

    private static DownloadInfo info(int id) {
        return DownloadComponentManager.getDownloadCallback().getDownloadInfo(id);
    }

    private static void setStatus(int id, int status) {
        DownloadInfo info = info(id);
        if (info != null && info.getStatus() != DownloadInfo.STATUS_SUCCESS) {
            info.setStatus(status);
            DownloadComponentManager.getDownloadCallback().updateDownloadInfo(info);
        }
    }

    private static List<DownloadInfo> keyed(List<String> keys) {
        List<DownloadInfo> result = new ArrayList<>();
        if (keys == null) return result;
        for (String key : keys) {
            List<DownloadInfo> found = DownloadComponentManager.getDownloadCallback().getDownloadsByUrl(key);
            if (found != null) result.addAll(found);
        }
        return result;
    }

    @Override public synchronized void pauseAll() {
        for (DownloadInfo info : DownloadComponentManager.getDownloadCallback().getDownloadsByKey(null)) {
            pauseTask(info.getId());
        }
    }
    @Override public void cancelTask(int downloadId) { DownloadComponentManager.getDownloadCallback().deleteDownloadInfo(downloadId); }
    @Override public void pauseTask(int downloadId) { setStatus(downloadId, DownloadInfo.STATUS_PAUSED); }
    @Override public void stopTask(int downloadId) { setStatus(downloadId, DownloadInfo.STATUS_PAUSED); }
    @Override public void removeTask(int downloadId) { DownloadComponentManager.getDownloadCallback().removeDownloadInfo(downloadId); }
    @Override public void removeTasks(List<String> taskKeys) { for (DownloadInfo info : keyed(taskKeys)) removeTask(info.getId()); }
    @Override public void pauseTasks(List<String> taskKeys) { for (DownloadInfo info : keyed(taskKeys)) pauseTask(info.getId()); }
    @Override public synchronized void setTaskSilent(int downloadId, boolean value) { silent.put(downloadId, value); }
    @Override public synchronized void setSilentFlag(int downloadId, boolean value) { silent.put(downloadId, value); }
    @Override public synchronized boolean isTaskSilent(int downloadId) { return silent.get(downloadId); }
    @Override public synchronized void setTaskForeground(int downloadId, boolean value) { foreground.put(downloadId, value); }
    @Override public void setTaskOffset(int downloadId, long offset) {
        DownloadInfo info = info(downloadId);
        if (info != null) {
            info.setCurrentBytes(offset);
            DownloadComponentManager.getDownloadCallback().updateDownloadInfo(info);
        }
    }
    @Override public synchronized void setTaskResponseFor(int downloadId, DownloadEventHandler eventHandler) { responses.put(downloadId, eventHandler); }
    @Override public synchronized DownloadEventHandler getTaskResponse(int downloadId) { return responses.get(downloadId); }
    @Override public UriResolver getTaskFile(int downloadId) { return null; }
    @Override public DownloadInfoChecker getTaskChecker(int downloadId) { return null; }
    @Override public DownloadInfo findTask(int downloadId) { return info(downloadId); }
    @Override public List<DownloadInfo> findDownloadsByName(String fileName) { return DownloadComponentManager.getDownloadCallback().getDownloadsByFileName(fileName); }
    @Override public List<DownloadInfo> findTasksByPath(String path) {
        List<DownloadInfo> result = new ArrayList<>();
        for (DownloadInfo info : DownloadComponentManager.getDownloadCallback().getDownloadsByKey(null)) {
            if (path != null && path.equals(info.getSavePath())) result.add(info);
        }
        return result;
    }
    /** Its callers (the router's isTaskRunning, the service's isDownloading) ask whether the task is downloading. */
    @Override public boolean isTaskPaused(int downloadId) { DownloadInfo info = info(downloadId); return info != null && (info.getStatus() == DownloadInfo.STATUS_PREPARE || info.getStatus() == DownloadInfo.STATUS_RUNNING); }
    @Override public boolean isTaskFinished(int downloadId) { DownloadInfo info = info(downloadId); return info != null && info.isFinished(); }

    /** Tells the listener where the stored task stands now. */
    private void report(int downloadId, DownloadStateListener listener) {
        DownloadInfo info = info(downloadId);
        if (info == null || listener == null) return;
        if (info.getStatus() == DownloadInfo.STATUS_SUCCESS) listener.onSuccess(info);
        else if (info.getStatus() == DownloadInfo.STATUS_FAILED) listener.onFailed(info, info.getFailedException());
        else if (info.getStatus() == DownloadInfo.STATUS_PAUSED) listener.onPaused(info);
        else listener.onProgress(info);
    }
    @Override public void enqueueTask(int downloadId, int listenerHash, DownloadStateListener listener, TaskType type, boolean autoResume) { report(downloadId, listener); }
    @Override public void enqueueTaskWithListener(int downloadId, int listenerHash, DownloadStateListener listener, TaskType type, boolean autoResume) { report(downloadId, listener); }
    @Override public void startTaskWithListener(int downloadId, int listenerHash, DownloadStateListener listener, TaskType type, boolean autoResume, boolean enqueueIfMissing) { report(downloadId, listener); }
}
