/*
 * Declares the operations one download engine provides for tasks addressed by an int download id:
 * lookups by name, url, host, path or mime type, pause, resume, start, stop and cancel control,
 * status queries, chunk and offset bookkeeping, and listener or callback registration.
 * DownloadHandlerRouter holds two implementations, obtained from DownloadEngineProvider with false
 * and true. It sends each per-id call to one of them and each bulk call or query to both.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;

import com.ss.android.socialbase.downloader.constants.TaskType;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import app.download.aidl.DownloadEventHandler;
import app.download.aidl.DownloadInfoChecker;
import app.download.aidl.DownloadStateListener;
import app.download.aidl.ProgressCallback;
import app.download.aidl.UriResolver;

import java.util.List;

public interface DownloadEngine {
    int getTaskIdByName(String url, String savePath);
    List<DownloadInfo> findTasksByUrl(String url);
    void pauseAll();
    void pauseTask(int downloadId);
    void updateTaskPriority(int downloadId, int command);
    void updateChunkRange(int downloadId, int chunkIndex, int start, int end);
    void updateChunkOffset(int downloadId, int chunkIndex, long offset);
    void setTaskOffset(int downloadId, long downloadedBytes);
    void showNotification(int downloadId, Notification notification);
    void saveTaskChunks(int downloadId, List<DownloadChunk> segments);
    void pauseTasks(List<String> packageNames);
    void setNetworkAllowed(boolean isForeground, boolean removeNotification);
    boolean addTask(DownloadInfo downloadInfo);

    DownloadInfo findTaskByName(String url, String savePath);
    List<DownloadInfo> findDownloadsByName(String fileName);
    boolean isIdle();
    boolean isTaskSilent(int downloadId);
    void setTaskSilent(int downloadId, boolean isAutoResume);
    boolean isTaskPaused(int downloadId);

    List<DownloadInfo> findTasksByHost(String key);
    void startTask(int downloadId);
    /**
     * The router consults this before trusting getTaskStatus or setTaskAutoResume on the engine
     * obtained with true, and before running a freshly added listener.
     */
    boolean isServiceReady();

    List<DownloadInfo> findTasksByMimeType(String name);
    void resumeAll();
    void stopTask(int downloadId);

    DownloadEventHandler getTaskResponse(int downloadId);
    void cancelTask(int downloadId);
    void enqueueTask(int downloadId, int listenerHash, DownloadStateListener listener, TaskType taskType, boolean isForeground);
    /**
     * The router passes the task's placement flag here, true for the engine obtained with true,
     * whenever it records where a task runs.
     */
    void setTaskAutoResume(int downloadId, boolean remote);
    void dispatchTask(DownloadTask task);
    boolean resumeTask(DownloadInfo downloadInfo);
    /**
     * The router reads 1 as placement in the engine obtained with true. When that engine is not
     * ready, the router falls back to its own cache, which yields 1, 0 or -1.
     */
    int getTaskStatus(int downloadId);

    long getTaskBytes(int downloadId);
    List<DownloadInfo> findTasksByPath(String path);
    boolean hasRunningTask();

    List<DownloadChunk> getTaskChunks(int downloadId);
    void updateChunkProgress(int downloadId, int chunkIndex, int totalLength, long current);
    void enqueueTaskWithListener(int downloadId, int listenerHash, DownloadStateListener listener, TaskType taskType, boolean isForeground);
    void startTaskWithListener(int downloadId, int listenerHash, DownloadStateListener listener, TaskType taskType, boolean isForeground, boolean isBackground);
    void setTaskResponseFor(int downloadId, DownloadEventHandler eventHandler);
    void saveChunks(int downloadId, List<DownloadChunk> segments);
    void setTaskForeground(int taskId, boolean isRemoteTask);
    /**
     * saveTaskInfo and saveTaskChunks are how the router copies a paused task's DownloadInfo and
     * its prepared chunk list into the other engine when the task moves.
     */
    void saveTaskInfo(DownloadInfo info);
    void saveChunk(DownloadChunk segment);
    void startDispatch(DownloadTask downloadTask);
    void registerEngineListener(ProgressCallback callback);
    void removeTasks(List<String> packageNames);
    void onTaskCreated(int downloadId);

    int getTaskProgress(int downloadId);
    void clearTasks();
    boolean isTaskPending(int downloadId);
    boolean isAnyRunning();
    boolean isTaskCompleted(int downloadId);
    DownloadInfo findTask(int downloadId);
    void removeTask(int downloadId);
    boolean isTaskFinished(int downloadId);
    DownloadInfoChecker getTaskHandler(int downloadId);
    UriResolver getTaskFile(int downloadId);
}
