package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;

import com.ss.android.socialbase.downloader.constants.TaskType;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import app.download.aidl.DownloadEventHandler;
import app.download.aidl.DownloadInfoChecker;
import app.download.aidl.DownloadStateListener;
import app.vendor.download.core.download.depend.ProcessEventListener;
import app.download.aidl.UriResolver;

import java.util.List;

/**
 * DownloadHandlerRouter holds two instances of this, local and remote, and calls the same methods
 * on either for a given download id. A task's records may therefore sit in both.
 */
public interface DownloadEngine {
    int resolveDownloadId(String url, String savePath);
    List<DownloadInfo> getDownloadsByUrl(String url);
    void stopAll();
    void pauseDownload(int downloadId);
    /**
     * The router sends command 1 when moving a task to the remote engine without a local one, and
     * command 2 after setTaskState.
     */
    void dispatchProcessCommand(int command, int downloadId);
    void updateSegmentState(int downloadId, int segmentId, int chunkId, int state);
    void updateSegmentBytes(int downloadId, int segmentId, long downloadedBytes);
    void setDownloadProgress(int downloadId, long downloadedBytes);
    void startForeground(int downloadId, Notification notification);
    /**
     * During an engine handover this receives the output of CalcUtils.prepareChunksForSync taken
     * from the other engine.
     */
    void replaceSegments(int downloadId, List<DownloadChunk> segments);
    void pauseDownloads(List<String> packageNames);
    void setForegroundState(boolean isForeground, boolean removeNotification);
    boolean restartDownload(DownloadInfo downloadInfo);

    DownloadInfo findDownloadInfo(String url, String savePath);
    List<DownloadInfo> getDownloadsByFileName(String fileName);
    boolean isServiceAlive();
    boolean getFlag(int downloadId);
    void setAutoResume(int downloadId, boolean isAutoResume);
    boolean isTaskRunning(int downloadId);

    List<DownloadInfo> getDownloadsByKey(String key);
    void startDownload(int downloadId);
    boolean isServiceForeground();

    List<DownloadInfo> getDownloadsByName(String name);
    void startService();
    void stopDownload(int downloadId);

    DownloadEventHandler getDownloadResponse(int downloadId);
    void cleanDownload(int downloadId);
    void scheduleDownload(int downloadId, int listenerHash, DownloadStateListener listener, TaskType taskType, boolean isForeground);
    /**
     * Mirrors the router's local flag table: remote is true for tasks routed to the remote engine.
     */
    void setProcessFlag(int downloadId, boolean remote);
    void dispatchTask(DownloadTask task);
    boolean updateDownloadInfo(DownloadInfo downloadInfo);
    /**
     * The router reads this in the same encoding as its own table: -1 unknown, 0 local, 1 remote.
     */
    int getProcessFlag(int downloadId);

    long getDownloadedBytes(int downloadId);
    List<DownloadInfo> getDownloadsByPath(String path);
    boolean hasRunningTasks();

    List<DownloadChunk> getSegments(int downloadId);
    void updateSegmentOffset(int downloadId, int chunkId, int segmentId, long offset);
    /**
     * The router passes listener.hashCode() as listenerHash, or 0 for a null listener in
     * scheduleDownload.
     */
    void enqueueDownload(int downloadId, int listenerHash, DownloadStateListener listener, TaskType taskType, boolean isForeground);
    void startDownloadWithCallback(int downloadId, int listenerHash, DownloadStateListener listener, TaskType taskType, boolean isForeground, boolean isBackground);
    void setTaskResponse(int downloadId, DownloadEventHandler eventHandler);
    void saveSegments(int downloadId, List<DownloadChunk> segments);
    void setTaskState(int taskId, boolean isRemoteTask);
    void syncDownloadInfo(DownloadInfo info);
    void updateSegment(DownloadChunk segment);
    void submitTask(DownloadTask downloadTask);
    void setProcessEventListener(ProcessEventListener listener);
    void removeTasks(List<String> packageNames);
    void retryDownload(int downloadId);

    int getDownloadStatus(int downloadId);
    void stopService();
    boolean canResume(int downloadId);
    boolean isServiceConnected();
    boolean isDownloadFinished(int downloadId);
    DownloadInfo getDownloadInfo(int downloadId);
    void removeTask(int downloadId);
    boolean isPending(int downloadId);
    DownloadInfoChecker getTaskHandler(int downloadId);
    UriResolver getDownloadConfig(int downloadId);
}
