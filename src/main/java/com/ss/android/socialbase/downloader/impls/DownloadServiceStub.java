/*
 * Exposes a download engine to other processes through an AIDL Binder stub: each remote call is
 * forwarded to one DownloadEngine held in a field, with AIDL listener, callback and task types
 * converted by AidlWrappers and integer option codes turned into options by CalcUtils.toOptions.
 * Two methods, setTaskPaused and getTaskState, skip the engine and read or write a flag in the
 * process-wide DownloadHandlerRouter singleton instead. Every other method copies the engine field
 * into a local, returns a default (null, false or 0) or does nothing when it is null, and
 * otherwise passes the engine's result back unchanged. The stub enforces no call order; any
 * ordering rules belong to the engine.
 */
package com.ss.android.socialbase.downloader.impls;

import android.app.Notification;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.downloader.DownloadAidlService;
import com.ss.android.socialbase.downloader.downloader.DownloadEngine;
import com.ss.android.socialbase.downloader.downloader.DownloadHandlerRouter;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.ipc.AidlWrappers;
import com.ss.android.socialbase.downloader.ipc.CalcUtils;

import app.download.aidl.FileProviderAidl;
import app.download.aidl.DownloadListener;
import app.download.aidl.IProcessAidlCallback;
import app.download.aidl.NotificationClickCallback;
import app.download.aidl.NotificationEventListener;

import java.util.List;

/**
 * Extends the generated AIDL Stub, so calls arriving from another process are dispatched on Binder
 * threads and may reach this object concurrently; thread safety rests on the engine and router it
 * forwards to.
 */
public class DownloadServiceStub extends DownloadAidlService.Stub {

    /**
     * The single engine behind all forwarding methods, created along with the stub, so each stub
     * instance owns a separate engine; being final, it is never swapped after construction.
     */
    private final DownloadEngine downloader = new DownloadImpl(true);
    private static final String TAG = DownloadServiceStub.class.getSimpleName();

    /**
     * Copies the field into a local before the null check, the pattern every engine-backed method
     * here follows, then forwards the id to the engine's pauseTask.
     */
    @Override
    public void pauseDownload(int taskId) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return;
        }
        downloader.pauseTask(taskId);
    }

    /**
     * The answer is the engine's isTaskPaused result for this id, or false when there is no
     * engine.
     */
    @Override
    public boolean isDownloading(int taskId) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return false;
        }
        return downloader.isTaskPaused(taskId);
    }

    /**
     * Passes the flag to the engine's setTaskSilent; setLogEnabled calls the same engine method,
     * so both calls write the same per-task setting and the later one wins.
     */
    @Override
    public void setAllowMobileData(int taskId, boolean allow) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return;
        }
        downloader.setTaskSilent(taskId, allow);
    }

    /**
     * Maps to the engine's cancelTask; removeTask and stopTask below map to the engine's stopTask
     * and removeTask respectively, so check the target engine method before changing any of the
     * three.
     */
    @Override
    public void deleteTask(int taskId) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return;
        }
        downloader.cancelTask(taskId);
    }

    @Override
    public void removeTask(int taskId) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return;
        }
        downloader.stopTask(taskId);
    }

    /**
     * Wraps the engine's per-task response object with AidlWrappers.wrapStatus so it can cross the
     * process boundary; bindChildService performs the reverse conversion with unwrapStatus.
     */
    @Override
    public NotificationEventListener getSubService(int taskId) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return null;
        }
        return AidlWrappers.wrapStatus(downloader.getTaskResponse(taskId));
    }

    @Override
    public void setLogEnabled(int taskId, boolean enabled) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return;
        }
        downloader.setTaskSilent(taskId, enabled);
    }

    /**
     * Stored in the DownloadHandlerRouter singleton rather than the engine, so it needs no engine
     * and is shared by every stub in the process; getTaskState reads back from the same router.
     */
    @Override
    public void setTaskPaused(int taskId, boolean paused) throws RemoteException {
        DownloadHandlerRouter.getInstance().putFlag(taskId, paused);
    }

    /**
     * Returns 0 without an engine, so a caller cannot tell a missing engine from a task with no
     * bytes.
     */
    @Override
    public long getDownloadedBytes(int taskId) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return 0;
        }
        return downloader.getTaskBytes(taskId);
    }

    /**
     * Converts the AIDL task into the engine's model with AidlWrappers.unwrapTask and hands the
     * whole task to startDispatch.
     */
    @Override
    public void setDownloadListener(final com.ss.android.socialbase.downloader.model.DownloadAidlTask task) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return;
        }
        downloader.startDispatch(AidlWrappers.unwrapTask(task));
    }

    /**
     * Forwards to the engine's startTask.
     */
    @Override
    public void retryTask(int taskId) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return;
        }
        downloader.startTask(taskId);
    }

    /**
     * The value returned is the engine's getTaskProgress result, or 0 with no engine.
     */
    @Override
    public int getTaskPriority(int taskId) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return 0;
        }
        return downloader.getTaskProgress(taskId);
    }

    @Override
    public boolean isTaskCompleted(int taskId) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return false;
        }
        return downloader.isTaskCompleted(taskId);
    }

    /**
     * Answers from the engine's isTaskFinished.
     */
    @Override
    public boolean isTaskPending(int taskId) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return false;
        }
        return downloader.isTaskFinished(taskId);
    }

    /**
     * Returns the engine's stored DownloadInfo for the id; null also comes back when there is no
     * engine.
     */
    @Override
    public DownloadInfo getDownloadInfo(int taskId) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return null;
        }
        return downloader.findTask(taskId);
    }

    /**
     * Answers from the engine's isTaskSilent, the flag written by setAllowMobileData and
     * setLogEnabled.
     */
    @Override
    public boolean isDownloadComplete(int taskId) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return false;
        }
        return downloader.isTaskSilent(taskId);
    }

    /**
     * Answers from the engine's isTaskPending.
     */
    @Override
    public boolean isResumable(int taskId) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return false;
        }
        return downloader.isTaskPending(taskId);
    }

    /**
     * Adapts the engine's per-task handler to the AIDL callback type through
     * AidlWrappers.wrapPredicate.
     */
    @Override
    public NotificationClickCallback getNotifyService(int taskId) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return null;
        }
        return AidlWrappers.wrapPredicate(downloader.getTaskHandler(taskId));
    }

    /**
     * Adapts the engine's per-task file object to the AIDL provider type through
     * AidlWrappers.wrapUriProvider.
     */
    @Override
    public FileProviderAidl getAuxService(int taskId) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return null;
        }
        return AidlWrappers.wrapUriProvider(downloader.getTaskFile(taskId));
    }

    /**
     * Reads the router flag written by setTaskPaused; it has no engine guard because the engine is
     * not involved.
     */
    @Override
    public int getTaskState(int taskId) throws RemoteException {
        return DownloadHandlerRouter.getInstance().getFlagValue(taskId);
    }

    /**
     * Forwards to the engine's pauseAll.
     */
    @Override
    public void cancelAll() throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return;
        }
        downloader.pauseAll();
    }

    /**
     * Looks a task up by the two strings via the engine's findTaskByName; queryDownloadStatus uses
     * the same pair to get only the id.
     */
    @Override
    public DownloadInfo findDownloadInfo(String url, String md5) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return null;
        }
        return downloader.findTaskByName(url, md5);
    }

    @Override
    public void restartTask(int taskId) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return;
        }
        downloader.onTaskCreated(taskId);
    }

    /**
     * Delegates to findTasksByMimeType; the list lookups below each map to a differently named
     * engine finder (tag to path, url to name, name to url, mime type to host), so the argument's
     * meaning is set by the engine method.
     */
    @Override
    public List<DownloadInfo> getInfosByPath(String path) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return null;
        }
        return downloader.findTasksByMimeType(path);
    }

    @Override
    public List<DownloadInfo> getInfosByTag(String tag) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return null;
        }
        return downloader.findTasksByPath(tag);
    }

    /**
     * Forwards to the engine's removeTask.
     */
    @Override
    public void stopTask(int taskId) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return;
        }
        downloader.removeTask(taskId);
    }

    /**
     * Returns the engine's isIdle result, while isIdle below returns isAnyRunning.
     */
    @Override
    public boolean isRunning() throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return false;
        }
        return downloader.isIdle();
    }

    @Override
    public void setTaskNotify(int taskId, boolean enabled) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return;
        }
        downloader.setTaskForeground(taskId, enabled);
    }

    @Override
    public List<DownloadInfo> getDownloadInfosByUrl(String url) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return null;
        }
        return downloader.findDownloadsByName(url);
    }

    @Override
    public List<DownloadInfo> getInfosByName(String name) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return null;
        }
        return downloader.findTasksByUrl(name);
    }

    /**
     * Forwards to the engine's hasRunningTask; false when there is no engine.
     */
    @Override
    public boolean hasActiveTasks() throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return false;
        }
        return downloader.hasRunningTask();
    }

    /**
     * Forwards to the engine's clearTasks.
     */
    @Override
    public void resumeAll() throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return;
        }
        downloader.clearTasks();
    }

    /**
     * Wraps the remote listener and decodes optionCode before queuing through
     * enqueueTaskWithListener; registerListener and registerListenerEx take the same arguments but
     * call enqueueTask and startTaskWithListener.
     */
    @Override
    public void enqueueTask(int taskId, int taskType, DownloadListener downloadListener, int optionCode, boolean flag) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) return;
        downloader.enqueueTaskWithListener(taskId, taskType, AidlWrappers.wrapTaskListener(downloadListener),
                CalcUtils.toOptions(optionCode), flag);
    }

    @Override
    public List<DownloadInfo> getInfosByMimeType(String mimeType) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return null;
        }
        return downloader.findTasksByHost(mimeType);
    }

    @Override
    public List<DownloadChunk> getSegments(int taskId) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return null;
        }
        return downloader.getTaskChunks(taskId);
    }

    /**
     * Returns the task id the engine finds for the two strings, or 0 with no engine.
     */
    @Override
    public int queryDownloadStatus(String url, String md5) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return 0;
        }
        return downloader.getTaskIdByName(url, md5);
    }

    @Override
    public boolean isIdle() throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return false;
        }
        return downloader.isAnyRunning();
    }

    /**
     * Same guard as elsewhere written as a positive check: the list is passed on only when an
     * engine exists.
     */
    @Override
    public void removeTasks(List<String> taskKeys) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader != null) {
            downloader.removeTasks(taskKeys);
        }
    }

    /**
     * Forwards the key list to the engine's pauseTasks.
     */
    @Override
    public void cancelTasks(List<String> taskKeys) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return;
        }
        downloader.pauseTasks(taskKeys);
    }

    @Override
    public void registerListener(int taskId, int taskType, DownloadListener downloadListener, int optionCode, boolean flag) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) return;
        downloader.enqueueTask(taskId, taskType, AidlWrappers.wrapTaskListener(downloadListener),
                CalcUtils.toOptions(optionCode), flag);
    }

    /**
     * Returns the engine's success flag for storing the info, or false with no engine.
     */
    @Override
    public boolean addDownloadInfo(DownloadInfo info) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return false;
        }
        return downloader.addTask(info);
    }

    /**
     * The second boolean is passed on as well, giving startTaskWithListener two flags where the
     * other registration calls pass one.
     */
    @Override
    public void registerListenerEx(int taskId, int taskType, DownloadListener downloadListener, int optionCode, boolean flag1, boolean flag2) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) return;
        downloader.startTaskWithListener(taskId, taskType, AidlWrappers.wrapTaskListener(downloadListener),
                CalcUtils.toOptions(optionCode), flag1, flag2);
    }

    /**
     * Hands the prebuilt Notification for the task to the engine unchanged.
     */
    @Override
    public void showNotification(int taskId, Notification notification) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return;
        }
        downloader.showNotification(taskId, notification);
    }

    /**
     * Persists a single chunk through the engine's saveChunk.
     */
    @Override
    public void addTaskInfo(DownloadChunk chunk) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return;
        }
        downloader.saveChunk(chunk);
    }

    @Override
    public void setNotificationEnabled(boolean enabled) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return;
        }
        // The first argument is fixed at true; only the second carries the caller's value.
        downloader.setNetworkAllowed(true, enabled);
    }

    /**
     * Returns the engine's resumeTask result for the supplied info, or false with no engine.
     */
    @Override
    public boolean updateDownloadInfo(DownloadInfo info) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return false;
        }
        return downloader.resumeTask(info);
    }

    /**
     * Forwards the value to the engine's setTaskOffset.
     */
    @Override
    public void setTotalBytes(int taskId, long totalBytes) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return;
        }
        downloader.setTaskOffset(taskId, totalBytes);
    }

    /**
     * Updates one sub-chunk's offset, addressed by task id, chunk index and sub index.
     */
    @Override
    public void updateSegment(int taskId, int chunkIndex, int subIndex, long offset) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return;
        }
        downloader.updateChunkProgress(taskId, chunkIndex, subIndex, offset);
    }

    /**
     * Records the downloaded byte count for one chunk of a task via updateChunkOffset.
     */
    @Override
    public void updateDownloadedBytes(int taskId, int chunkIndex, long downloadedBytes) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return;
        }
        downloader.updateChunkOffset(taskId, chunkIndex, downloadedBytes);
    }

    /**
     * Replaces or stores a task's chunk list through saveChunks; setSegments does the same through
     * saveTaskChunks.
     */
    @Override
    public void setSegmentsForTask(int taskId, List<DownloadChunk> chunks) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return;
        }
        downloader.saveChunks(taskId, chunks);
    }

    /**
     * Sets a chunk's start and end through updateChunkRange; both arrive as int, so they are
     * limited to the int range.
     */
    @Override
    public void setSegmentInfo(int taskId, int chunkIndex, int start, int end) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return;
        }
        downloader.updateChunkRange(taskId, chunkIndex, start, end);
    }

    /**
     * Unwraps the remote callback with AidlWrappers.unwrapIntPairListener and registers it on the
     * engine.
     */
    @Override
    public void setStatusListener(IProcessAidlCallback callback) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return;
        }
        downloader.registerEngineListener(AidlWrappers.unwrapIntPairListener(callback));
    }

    @Override
    public void setSegments(int taskId, List<DownloadChunk> segments) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return;
        }
        downloader.saveTaskChunks(taskId, segments);
    }

    @Override
    public void bindChildService(int taskId, NotificationEventListener status) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return;
        }
        downloader.setTaskResponseFor(taskId, AidlWrappers.unwrapStatus(status));
    }

    /**
     * The second argument goes to the engine's updateTaskPriority.
     */
    @Override
    public void setDownloadStatus(int taskId, int taskType) throws RemoteException {
        DownloadEngine downloader = this.downloader;
        if (downloader == null) {
            return;
        }
        downloader.updateTaskPriority(taskId, taskType);
    }
}
