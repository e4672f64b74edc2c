// Stand-in for the socialbase downloader: task control and lookup behind the engine.
package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.constants.TaskType;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import app.download.aidl.DownloadEventHandler;
import app.download.aidl.DownloadInfoChecker;
import app.download.aidl.DownloadStateListener;
import app.download.aidl.UriResolver;

import java.util.List;

public interface DownloadDbProvider {
    void pauseAll();
    void cancelTask(int downloadId);
    void pauseTask(int downloadId);
    void stopTask(int downloadId);
    void removeTask(int downloadId);
    void removeTasks(List<String> taskKeys);
    void pauseTasks(List<String> taskKeys);
    void setTaskSilent(int downloadId, boolean silent);
    void setSilentFlag(int downloadId, boolean silent);
    boolean isTaskSilent(int downloadId);
    void setTaskForeground(int downloadId, boolean foreground);
    void setTaskOffset(int downloadId, long offset);
    void setTaskResponseFor(int downloadId, DownloadEventHandler eventHandler);
    DownloadEventHandler getTaskResponse(int downloadId);
    UriResolver getTaskFile(int downloadId);
    DownloadInfoChecker getTaskChecker(int downloadId);
    DownloadInfo findTask(int downloadId);
    List<DownloadInfo> findDownloadsByName(String fileName);
    List<DownloadInfo> findTasksByPath(String path);
    boolean isTaskPaused(int downloadId);
    boolean isTaskFinished(int downloadId);
    void enqueueTask(int downloadId, int listenerHash, DownloadStateListener listener, TaskType type, boolean autoResume);
    void enqueueTaskWithListener(int downloadId, int listenerHash, DownloadStateListener listener, TaskType type, boolean autoResume);
    void startTaskWithListener(int downloadId, int listenerHash, DownloadStateListener listener, TaskType type, boolean autoResume, boolean enqueueIfMissing);
}
