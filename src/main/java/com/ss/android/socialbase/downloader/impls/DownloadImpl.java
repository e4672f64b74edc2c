/*
 * Implements the download engine by forwarding each call to one of three collaborators fetched
 * once in the constructor from DownloadComponentManager: delegate for task control and lookups,
 * taskStore for saved DownloadInfo records and chunk segments, and serviceHandler for dispatch,
 * notifications and foreground state. Calls that reach delegate or serviceHandler are null-guarded
 * and fall back to doing nothing or returning null, 0 or false. taskStore is checked for null only
 * in getTaskBytes and the URL, MIME type and host lookups. Some queries bypass all three and go
 * straight to the DownloadComponentManager or DownloadHandlerRouter singletons. addTask checks
 * eligibility through CalcUtils and then marks the task silent along one of two paths.
 */
package com.ss.android.socialbase.downloader.impls;

import android.app.Notification;

import com.ss.android.socialbase.downloader.constants.TaskType;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.DownloadEngine;
import com.ss.android.socialbase.downloader.downloader.DownloadHandlerRouter;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceController;
import com.ss.android.socialbase.downloader.downloader.DownloadStore;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.ipc.CalcUtils;
import com.ss.android.socialbase.downloader.ipc.FlagUtils;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import app.downloader.sdk.core.common.config.AppConfig;
import app.download.aidl.DownloadEventHandler;
import app.download.aidl.DownloadInfoChecker;
import app.download.aidl.DownloadStateListener;
import app.download.aidl.ProgressCallback;
import app.download.aidl.UriResolver;
import app.downloader.logging.DownloaderLogger;
import app.download.sdk.base.core.callback.DownloadMonitorHelper;

import java.util.List;

public class DownloadImpl implements DownloadEngine {

    /**
     * Task provider for pause, cancel, enqueue and lookups; may be null, and each use checks it
     * first.
     */
    private final DownloadDbProvider delegate;
    /**
     * Service controller picked by the constructor argument; submission, dispatch, notification
     * and foreground queries all go through it.
     */
    private final DownloadServiceController serviceHandler;
    /**
     * Holds saved DownloadInfo records and their chunk segments; most methods call it without a
     * null check.
     */
    private final DownloadStore taskStore;
    /**
     * Read once from the AppConfig key service_alive, default false; while false, isServiceReady
     * always returns false.
     */
    private final boolean serviceAlive;

    public DownloadImpl() {
        this(false);
    }

    /**
     * A useCache of true takes the controller from getDatabaseProvider and false from
     * getCacheProvider; the no-argument constructor passes false.
     */
    public DownloadImpl(boolean useCache) {
        delegate = DownloadComponentManager.getDownloadDbProvider();
        taskStore = DownloadComponentManager.getDownloadCallback();
        serviceHandler = useCache
                ? DownloadComponentManager.getDatabaseProvider()
                : DownloadComponentManager.getCacheProvider();
        serviceAlive = AppConfig.getConfig().getBoolean("service_alive", false);
    }

    @Override
    public void resumeAll() {
    }

    @Override
    public void pauseAll() {
        if (delegate != null) {
            delegate.pauseAll();
        }
    }

    @Override
    public void cancelTask(int downloadId) {
        if (delegate != null) {
            delegate.cancelTask(downloadId);
        }
    }

    @Override
    public void pauseTask(int downloadId) {
        if (delegate != null) {
            delegate.pauseTask(downloadId);
        }
    }

    @Override
    public void registerEngineListener(ProgressCallback callback) {
        DownloadComponentManager.addDownloadListener(callback);
    }

    @Override
    public void startDispatch(DownloadTask task) {
        // Unlike dispatchTask, a missing controller here drops the task without any report.
        if (serviceHandler != null) {
            serviceHandler.submitTask(task);
        }
    }

    @Override
    public void showNotification(int downloadId, Notification notification) {
        if (serviceHandler != null) {
            serviceHandler.startForegroundNotify(downloadId, notification);
        }
    }

    @Override
    public void setTaskSilent(int downloadId, boolean silent) {
        if (delegate != null) {
            delegate.setTaskSilent(downloadId, silent);
        }
    }

    @Override
    public void enqueueTask(int downloadId, int delayMillis,
                            DownloadStateListener stateListener,
                            TaskType listenerMode,
                            boolean autoResume) {
        if (delegate != null) {
            delegate.enqueueTask(downloadId, delayMillis, stateListener, listenerMode, autoResume);
        }
    }

    @Override
    public List<DownloadInfo> findDownloadsByName(String fileName) {
        if (delegate != null) {
            return delegate.findDownloadsByName(fileName);
        }
        return null;
    }

    @Override
    public DownloadInfo findTaskByName(String dir, String name) {
        // Turns the directory and name into an id with the same resolveIpStatus call that
        // getTaskIdByName uses. It then looks the id up through findTask, so the result is null
        // whenever delegate is null.
        int id = DownloadComponentManager.resolveIpStatus(dir, name);
        return findTask(id);
    }

    @Override
    public List<DownloadInfo> findTasksByPath(String path) {
        if (delegate != null) {
            return delegate.findTasksByPath(path);
        }
        return null;
    }

    @Override
    public boolean hasRunningTask() {
        // True whenever the store reports it is not empty; no task status is examined.
        return !taskStore.isStoreEmpty();
    }

    @Override
    public void setTaskResponseFor(int downloadId, DownloadEventHandler eventHandler) {
        if (delegate != null) {
            delegate.setTaskResponseFor(downloadId, eventHandler);
        }
    }

    @Override
    public void removeTask(int downloadId) {
        if (delegate != null) {
            delegate.removeTask(downloadId);
        }
    }

    @Override
    public void setTaskAutoResume(int downloadId, boolean autoResume) {
        // Auto-resume is kept in the shared router rather than in delegate, so it is recorded even
        // when delegate is null.
        DownloadHandlerRouter.getInstance().putFlag(downloadId, autoResume);
    }

    @Override
    public void clearTasks() {
        taskStore.clearAll();
    }

    /**
     * Only allowCellular is used: it becomes the controller's foreground setting.
     */
    @Override
    public void setNetworkAllowed(boolean wifiOnly, boolean allowCellular) {
        DownloadServiceController handler = serviceHandler;
        if (handler != null) {
            handler.setForeground(allowCellular);
        }
    }

    @Override
    public DownloadEventHandler getTaskResponse(int downloadId) {
        return delegate != null ? delegate.getTaskResponse(downloadId) : null;
    }

    /**
     * Returns 0 when the store or the record is missing, and returns the total bytes directly for
     * tasks with zero or one chunk.
     */
    @Override
    public long getTaskBytes(int downloadId) {
        if (taskStore == null) {
            return 0L;
        }
        DownloadInfo info = taskStore.getDownloadInfo(downloadId);
        if (info == null) {
            return 0L;
        }
        int chunkCount = info.getChunkCount();
        if (chunkCount <= 1) {
            return info.getTotalBytes();
        }
        List<DownloadChunk> chunks = taskStore.getSegments(downloadId);
        // Multi-chunk tasks need exactly chunkCount saved segments. For example, a chunkCount of 3
        // with only 2 segments returns 0, while 3 segments are passed to sumChunkBytes.
        if (chunks == null || chunks.size() != chunkCount) {
            return 0L;
        }
        return CalcUtils.sumChunkBytes(chunks);
    }

    @Override
    public void startTask(int downloadId) {
        // Only asks the store to load the record; nothing is sent to serviceHandler.
        taskStore.loadDownloadInfo(downloadId);
    }

    @Override
    public int getTaskProgress(int downloadId) {
        if (delegate == null) {
            return 0;
        }
        DownloadInfo info = delegate.findTask(downloadId);
        // Returns the raw current byte count, not a percentage; the cast to int drops the high
        // bits of counts above Integer.MAX_VALUE.
        return info == null ? 0 : (int) info.getCurrentBytes();
    }

    @Override
    public List<DownloadInfo> findTasksByUrl(String url) {
        if (taskStore != null) {
            return taskStore.getDownloadsByUrl(url);
        }
        return null;
    }

    @Override
    public void setTaskForeground(int downloadId, boolean foreground) {
        if (delegate != null) {
            delegate.setTaskForeground(downloadId, foreground);
        }
    }

    @Override
    public void stopTask(int downloadId) {
        if (delegate != null) {
            delegate.stopTask(downloadId);
        }
    }

    @Override
    public boolean isTaskCompleted(int downloadId) {
        // Decided only by whether the store has a record for the id.
        return taskStore.existsDownloadInfo(downloadId);
    }

    @Override
    public boolean isTaskSilent(int downloadId) {
        return delegate != null && delegate.isTaskSilent(downloadId);
    }

    @Override
    public List<DownloadInfo> findTasksByMimeType(String mimeType) {
        // The argument is handed to the store's name lookup, getDownloadsByName.
        return taskStore != null ? taskStore.getDownloadsByName(mimeType) : null;
    }

    @Override
    public List<DownloadInfo> findTasksByHost(String host) {
        return taskStore != null ? taskStore.getDownloadsByKey(host) : null;
    }

    @Override
    public boolean isIdle() {
        DownloadServiceController handler = serviceHandler;
        // True only while a controller exists and reports its service alive.
        return handler != null && handler.isServiceAlive();
    }

    @Override
    public UriResolver getTaskFile(int downloadId) {
        return delegate != null ? delegate.getTaskFile(downloadId) : null;
    }

    @Override
    public void saveTaskInfo(DownloadInfo info) {
        taskStore.updateDownloadInfo(info);
    }

    @Override
    public void dispatchTask(DownloadTask task) {
        // With no controller, the task is not run. Instead, a BaseException with code 1003 is
        // reported with the task's current bytes, or 0 when it has no DownloadInfo. A null task
        // with no controller is dropped silently.
        if (serviceHandler != null) {
            serviceHandler.handleTaskEvent(task);
        } else if (task != null) {
            DownloadMonitorHelper.reportInfoEvent(
                    task.getEventHandler(),
                    task.getDownloadInfo(),
                    new BaseException(1003, "downloadServiceHandler is null"),
                    task.getDownloadInfo() != null ? task.getDownloadInfo().getCurrentBytes() : 0
            );
        }
    }

    @Override
    public List<DownloadChunk> getTaskChunks(int downloadId) {
        return taskStore.getSegments(downloadId);
    }

    @Override
    public boolean isTaskPaused(int downloadId) {
        return delegate != null && delegate.isTaskPaused(downloadId);
    }

    @Override
    public int getTaskStatus(int downloadId) {
        DownloadHandlerRouter router = DownloadHandlerRouter.getInstance();
        return router.getTaskStatus(downloadId);
    }

    @Override
    public void updateTaskPriority(int downloadId, int pid) {
        // The list comes from DownloadComponentManager, where registerEngineListener adds
        // callbacks. A null list makes this a no-op.
        List<ProgressCallback> downloadListeners = DownloadComponentManager.getDownloadListeners();
        if (downloadListeners == null) {
            return;
        }
        for (ProgressCallback downloadListener : downloadListeners) {
            if (downloadListener != null) {
                // Each non-null listener gets pid first and downloadId second through onProgress.
                downloadListener.onProgress(pid, downloadId);
            }
        }
    }

    @Override
    public void saveChunk(DownloadChunk chunk) {
        taskStore.updateSegment(chunk);
    }

    @Override
    public void updateChunkProgress(int downloadId, int chunkIndex, int totalLength, long current) {
        taskStore.updateSegmentOffset(downloadId, chunkIndex, totalLength, current);
    }

    @Override
    public void saveChunks(int downloadId, List<DownloadChunk> chunks) {
        // Passes the list to saveSegments; saveTaskChunks uses replaceSegments instead.
        taskStore.saveSegments(downloadId, chunks);
    }

    @Override
    public int getTaskIdByName(String dir, String name) {
        return DownloadComponentManager.resolveIpStatus(dir, name);
    }

    @Override
    public boolean isAnyRunning() {
        // Answered by the component manager's isHttpServiceReady, not by the task store.
        return DownloadComponentManager.isHttpServiceReady();
    }

    @Override
    public DownloadInfo findTask(int downloadId) {
        if (delegate != null) {
            return delegate.findTask(downloadId);
        }
        return null;
    }

    @Override
    public void updateChunkOffset(int downloadId, int chunkIndex, long offset) {
        taskStore.updateSegmentBytes(downloadId, chunkIndex, offset);
    }

    @Override
    public void updateChunkRange(
            int downloadId,
            int chunkIndex,
            int start,
            int end
    ) {
        taskStore.updateSegmentState(downloadId, chunkIndex, start, end);
    }

    @Override
    public void onTaskCreated(int taskId) {
        // The task id is passed directly as the log level.
        DownloaderLogger.setLogLevel(taskId);
    }

    @Override
    public boolean isTaskPending(int downloadId) {
        return taskStore.hasDownloadInfo(downloadId);
    }

    @Override
    public DownloadInfoChecker getTaskHandler(int downloadId) {
        // Uses the delegate's per-task checker first. If delegate is null or has none, it falls
        // back to the shared event listener provider.
        DownloadInfoChecker checker = delegate != null
                ? delegate.getTaskChecker(downloadId)
                : null;
        return checker != null
                ? checker
                : DownloadComponentManager.getEventListenerProvider();
    }

    @Override
    public boolean isTaskFinished(int downloadId) {
        return delegate != null && delegate.isTaskFinished(downloadId);
    }

    @Override
    public void enqueueTaskWithListener(
            int downloadId,
            int delayMillis,
            DownloadStateListener stateListener,
            TaskType listenerMode,
            boolean autoResume
    ) {
        if (delegate != null) {
            delegate.enqueueTaskWithListener(downloadId, delayMillis, stateListener, listenerMode, autoResume);
        }
    }

    @Override
    public void removeTasks(List<String> taskKeys) {
        if (delegate != null) {
            delegate.removeTasks(taskKeys);
        }
    }

    @Override
    public void startTaskWithListener(
            int downloadId,
            int delayMillis,
            DownloadStateListener stateListener,
            TaskType listenerMode,
            boolean autoResume,
            boolean enqueueIfMissing
    ) {
        if (delegate != null) {
            delegate.startTaskWithListener(
                    downloadId,
                    delayMillis,
                    stateListener,
                    listenerMode,
                    autoResume,
                    enqueueIfMissing);
        }
    }

    @Override
    public boolean isServiceReady() {
        // All three conditions must hold: service_alive enabled, a controller present, and that
        // controller in the foreground.
        return serviceAlive && serviceHandler != null && serviceHandler.isForeground();
    }

    @Override
    public void pauseTasks(List<String> taskKeys) {
        if (delegate != null) {
            delegate.pauseTasks(taskKeys);
        }
    }

    /**
     * Not an engine override; addTask calls it when flag 33554432 is not set.
     */
    public void setSilentFlag(int downloadId, boolean silent) {
        if (delegate != null) {
            delegate.setSilentFlag(downloadId, silent);
        }
    }

    @Override
    public void setTaskOffset(int downloadId, long offset) {
        if (delegate != null) {
            delegate.setTaskOffset(downloadId, offset);
        }
    }

    @Override
    public void saveTaskChunks(int downloadId, List<DownloadChunk> chunks) {
        taskStore.replaceSegments(downloadId, chunks);
    }

    @Override
    public boolean resumeTask(DownloadInfo task) {
        // Inserts the record into the store and returns the store's result without starting a
        // download.
        return taskStore.insertDownloadInfo(task);
    }

    @Override
    public boolean addTask(DownloadInfo task) {
        // A null task is never eligible.
        if (task == null) {
            return false;
        }
        // Eligibility depends on current bytes, status and retry count together, as judged by
        // CalcUtils.
        boolean eligible = CalcUtils.checkDownloadCondition(task.getCurrentBytes(), task.getStatus(), task.getRetryCount());
        if (eligible) {
            // Flag 33554432 chooses setTaskSilent, and otherwise setSilentFlag is used. Both paths
            // do nothing when delegate is null, yet the eligibility result is still returned.
            if (FlagUtils.hasFlag(33554432)) {
                setTaskSilent(task.getId(), true);
            } else {
                setSilentFlag(task.getId(), true);
            }
        }
        return eligible;
    }

}
