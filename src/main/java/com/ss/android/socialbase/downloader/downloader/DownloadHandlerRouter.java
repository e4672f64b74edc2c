/*
 * Routes download operations to one of two DownloadEngine instances, the one
 * DownloadEngineProvider returns for false (local) or for true (remote). Per-id calls pick an
 * engine through getEngine, which reads the task's recorded placement from the remote service or
 * from the flagsById cache. Bulk calls and queries go to both engines, local first, and query
 * results are merged by id. tryDownload runs dispatchDownload to choose a placement, hand paused
 * state across when the placement changes, and record it with markTaskState before the task is
 * dispatched.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.constants.TaskType;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.impls.DownloadHandleService;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import app.core.ActivityManager2;
import app.download.aidl.DownloadEventHandler;
import app.download.aidl.DownloadInfoChecker;
import app.download.aidl.DownloadStateListener;
import app.download.aidl.Lifecycle;
import app.download.aidl.SimpleCallback;
import app.download.aidl.UriResolver;
import app.download.sdk.base.core.callback.DownloadMonitorHelper;

import java.util.ArrayList;
import java.util.List;

public class DownloadHandlerRouter {

    /**
     * getInstance publishes this through double-checked locking. The volatile modifier makes the
     * fully constructed instance visible to threads that skip the lock.
     */
    private volatile static DownloadHandlerRouter sInstance;

    /**
     * Per-task placement cache: TRUE for the remote engine, FALSE for local, and no entry when
     * unknown. It is written by putFlag and read by getFlagValue, and both are synchronized on
     * this router.
     */
    private volatile SparseArray<Boolean> flagsById = new SparseArray<>();
    /**
     * Bound to the main looper, so the delayed dispatch in tryDownload runs on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Callbacks run by notifyListeners. Every add, remove and iteration synchronizes on this list
     * object.
     */
    private volatile List<SimpleCallback> listeners = new ArrayList<>();

    public static DownloadHandlerRouter getInstance() {
        if(sInstance == null) {
            synchronized (DownloadHandlerRouter.class) {
                if (sInstance == null) {
                    sInstance = new DownloadHandlerRouter();
                }
            }
        }
        return sInstance;
    }

    public DownloadInfoChecker getTaskHandler(int downloadId) {
        DownloadEngine handler = getEngine(downloadId);
        if(handler == null){
            return null;
        }
        return handler.getTaskHandler(downloadId);
    }


    /**
     * Chooses the remote engine only when the task's status is 1 and the caller is not in the
     * downloader process. Status 0 or -1, or any call made inside the downloader process, gives
     * the local engine. Example: status 1 in the app process returns getEngine(true), while the
     * same id inside the downloader process returns getEngine(false).
     */
    public DownloadEngine getEngine(int downloadId) {
        boolean isRemoteEngine = getTaskStatus(downloadId) == 1 && !com.ss.android.socialbase.downloader.ipc.CalcUtils.isDownloaderProcess();
        return com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(isRemoteEngine);
    }

    /**
     * Removal goes to both engines, local first, because either may hold the task. A null engine
     * is skipped.
     */
    public void removeTask(int downloadId) {
        DownloadEngine localHandler = com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(false);
        if (localHandler != null) {
            localHandler.removeTask(downloadId);
        }

        DownloadEngine remoteHandler = com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(true);
        if (remoteHandler != null) {
            remoteHandler.removeTask(downloadId);
        }
    }

    public long getDownloadedBytes(int downloadId) {
        DownloadEngine handler = getEngine(downloadId);
        // Reports 0 bytes when no engine is available.
        return handler == null ? 0 : handler.getTaskBytes(downloadId);
    }

    public void removeListener(SimpleCallback listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    public void pauseDownload(int downloadId) {
        DownloadEngine handler = getEngine(downloadId);
        if(handler == null){
            return;
        }
        handler.pauseTask(downloadId);
    }

    /**
     * In the downloader process the callback runs once and is not stored. Elsewhere it runs
     * immediately if the remote service is already ready. It is also stored, at most once, so
     * notifyListeners runs it again later.
     */
    public void addListener(SimpleCallback listener) {
        if (listener == null) {
            return;
        }
        if (com.ss.android.socialbase.downloader.ipc.CalcUtils.isDownloaderProcess()) {
            listener.run();
        } else {
            DownloadEngine downloadEngine = com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(true);
            if (downloadEngine.isServiceReady()) {
                listener.run();
            }
            synchronized (listeners) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        }
    }

    public void startDownload(int downloadId) {
        DownloadEngine handler = getEngine(downloadId);
        if(handler == null){
            return;
        }
        handler.startTask(downloadId);
    }


    public UriResolver getDownloadConfig(int downloadId) {
        DownloadEngine handler = getEngine(downloadId);
        if(handler == null){
            return null;
        }
        return handler.getTaskFile(downloadId);
    }

    public DownloadEventHandler getDownloadResponse(int downloadId) {
        DownloadEngine handler = getEngine(downloadId);
        if(handler == null){
            return null;
        }
        return handler.getTaskResponse(downloadId);
    }

    /**
     * Returns null when no engine is found for the id.
     */
    public DownloadInfo getDownloadInfo(int downloadId) {
        DownloadEngine handler = getEngine(downloadId);
        if(handler == null){
            return null;
        }
        return handler.findTask(downloadId);
    }

    public void stopDownload(int downloadId) {
        DownloadEngine handler = getEngine(downloadId);
        if(handler == null){
            return;
        }
        handler.stopTask(downloadId);
    }

    public int getDownloadStatus(int downloadId) {
        DownloadEngine handler = getEngine(downloadId);
        return handler == null ? 0 : handler.getTaskProgress(downloadId);
    }

    /**
     * An id of 0 is ignored. Any other id is first cached as remote, and then the remote engine,
     * if present, is asked to resume all its tasks.
     */
    public void prepareDownload(int downloadId) {
        if (downloadId == 0) {
            return;
        }
        putFlag(downloadId, true);

        DownloadEngine remoteHandler = com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(true);
        if(remoteHandler == null){
            return;
        }

        remoteHandler.resumeAll();
    }

    public boolean isTaskRunning(int downloadId) {
        DownloadEngine handler = getEngine(downloadId);
        if(handler == null){
            return false;
        }
        return handler.isTaskPaused(downloadId);
    }

    public boolean isDownloadFinished(int downloadId) {
        DownloadEngine handler = getEngine(downloadId);
        if(handler == null){
            return false;
        }

        return handler.isTaskCompleted(downloadId);
    }

    public void cleanDownload(int downloadId) {
        DownloadEngine handler = getEngine(downloadId);
        if(handler == null){
            return;
        }
        handler.cancelTask(downloadId);
    }

    /**
     * When the local engine can be used, both engines receive setTaskForeground, and FlagUtils bit
     * 8388608 decides only the order: remote first when set, local first otherwise. Without a
     * usable local engine, only the engine chosen by getEngine is updated, after which the remote
     * engine gets updateTaskPriority with command 2.
     */
    public void setTaskState(int downloadId, boolean isRemote) {

            if (com.ss.android.socialbase.downloader.ipc.CalcUtils.canUseLocalEngine()) {
                if (com.ss.android.socialbase.downloader.ipc.FlagUtils.isFlagEnabled(8388608)) {
                    DownloadEngine secondHandler = com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(true);
                    if (secondHandler != null) {
                        secondHandler.setTaskForeground(downloadId, isRemote);
                    }
                    DownloadEngine firstHandler = com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(false);
                    if (firstHandler != null) {
                        firstHandler.setTaskForeground(downloadId, isRemote);
                    }

                } else {
                    DownloadEngine firstHandler = com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(false);
                    if (firstHandler != null) {
                        firstHandler.setTaskForeground(downloadId, isRemote);
                    }

                    DownloadEngine secondHandler = com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(true);
                    if (secondHandler != null) {
                        secondHandler.setTaskForeground(downloadId, isRemote);
                    }
                }
            } else {
                DownloadEngine handler = getEngine(downloadId);
                if (handler != null) {
                    handler.setTaskForeground(downloadId, isRemote);
                }

                DownloadEngine remoteHandler = com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(true);
                remoteHandler.updateTaskPriority(downloadId, 2);
            }

    }

    public void setAutoResume(int downloadId, boolean isAutoResume) {
        DownloadEngine handler = getEngine(downloadId);
        if(handler == null){
            return;
        }
        handler.setTaskSilent(downloadId, isAutoResume);
    }
    /**
     * Stores the placement as a boxed Boolean. A later call for the same id overwrites the earlier
     * value.
     */
    public synchronized void putFlag(int downloadId, boolean isRemote) {
        flagsById.put(downloadId, isRemote ? Boolean.TRUE : Boolean.FALSE);
    }

    /**
     * Both engines are queried through findTasksByMimeType with the given name, and the results
     * are merged by id, so the local entry wins on a duplicate.
     */
    public List<DownloadInfo> getDownloadsByName(String appName) {
        SparseArray<DownloadInfo> mapResults = new SparseArray<>();
        DownloadEngine localHandler = com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(false);
        List<DownloadInfo> localResults = localHandler != null ? localHandler.findTasksByMimeType(appName) : null;
        DownloadEngine remoteHandler = com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(true);
        List<DownloadInfo> remoteResults = remoteHandler != null ? remoteHandler.findTasksByMimeType(appName) : null;
        return mergeDownloads(localResults, remoteResults, mapResults);
    }

    /**
     * Unlike getFlagValue, this asks the engine chosen by getEngine through isTaskSilent rather
     * than reading the local cache. It returns false when no engine is found.
     */
    public boolean getFlag(int downloadId) {
        DownloadEngine handler = getEngine(downloadId);
        if(handler == null){
            return false;
        }

        return handler.isTaskSilent(downloadId);
    }
    /**
     * Returns 1 for a cached remote placement, 0 for local and -1 when the id was never recorded.
     * Example: after putFlag(7, false) the result for 7 is 0, and for an unseen id 8 it is -1.
     */
    public synchronized int getFlagValue(int downloadId) {
        if(flagsById.get(downloadId) == null){
            return -1;
        }
        return flagsById.get(downloadId) ? 1 : 0;
    }

    /**
     * Results of findTasksByPath from both engines are merged by id and returned in ascending id
     * order.
     */
    public List<DownloadInfo> getDownloadsByPath(String folderPath) {
        SparseArray<DownloadInfo> mapResults = new SparseArray<>();
        DownloadEngine localHandler = com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(false);
        List<DownloadInfo> localResults = localHandler != null ? localHandler.findTasksByPath(folderPath) : null;
        DownloadEngine remoteHandler = com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(true);
        List<DownloadInfo> remoteResults = remoteHandler != null ? remoteHandler.findTasksByPath(folderPath) : null;
        return mergeDownloads(localResults, remoteResults, mapResults);
    }

    /**
     * Runs every stored callback in insertion order on the calling thread while holding the list
     * lock. Null entries are skipped.
     */
    public void notifyListeners() {
        synchronized (listeners) {
            for (SimpleCallback listener : listeners) {
                if (listener != null) {
                    listener.run();
                }
            }
        }
    }

    /**
     * Decides whether a task runs in the remote or the local engine and returns that engine. It
     * returns null when the task or its DownloadInfo is missing. The task's own isRemoteProcess
     * choice is overridden to remote inside the downloader process, or whenever the local engine
     * cannot be used.
     */
    private DownloadEngine dispatchDownload(DownloadTask task) {
        if(task == null){
            return null;
        }
        DownloadInfo downloadInfo = task.getDownloadInfo();
        if(downloadInfo == null) {
            return null;
        }
        boolean isRemote = downloadInfo.isRemoteProcess();


        if(com.ss.android.socialbase.downloader.ipc.CalcUtils.isDownloaderProcess() || !com.ss.android.socialbase.downloader.ipc.CalcUtils.canUseLocalEngine()){
            isRemote = true;
        }

        // A value of -1 means the task has no recorded placement yet, so a first dispatch does no
        // handover.
        int cacheFlagState = getTaskStatus(downloadInfo.getId());

        // The task was last handled by the other engine: hand its state over before switching
        boolean needsSync = cacheFlagState >= 0 && cacheFlagState != (isRemote ? 1 : 0);
        // Example: cached 1 (remote) with a local target sets needsSync to true. Cached 0 with a
        // local target, or -1 with any target, leaves it false.
        if(needsSync){
            try {
                List<DownloadChunk> segments;

                // Moving from remote to local, the remote task is paused before its info and
                // chunks are read. Its DownloadInfo is saved into the local engine, and for more
                // than one chunk its chunk list, passed through prepareChunksForSync, is saved
                // locally as well.
                if (cacheFlagState == 1) {
                    if (com.ss.android.socialbase.downloader.ipc.CalcUtils.canUseLocalEngine()) {

                        com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(true).pauseTask(downloadInfo.getId());
                        DownloadInfo remoteInfo = com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(true).findTask(downloadInfo.getId());
                        if (remoteInfo != null) {
                            com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(false).saveTaskInfo(remoteInfo);
                        }

                        if(remoteInfo.getChunkCount()>1) {
                            segments = com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(true).getTaskChunks(downloadInfo.getId());
                            if (segments != null) {
                                List<DownloadChunk> chunkIndexes = com.ss.android.socialbase.downloader.ipc.CalcUtils.prepareChunksForSync(segments);
                                com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(false).saveTaskChunks(downloadInfo.getId(), chunkIndexes);
                            }
                        }
                    }
                } else
                {
                    // Moving from local to remote with a usable local engine, the local task is
                    // paused and its prepared chunks are saved into the remote engine. Without a
                    // usable local engine, the task is instead marked process-switched, and the
                    // remote engine gets updateTaskPriority with command 1.
                    if (com.ss.android.socialbase.downloader.ipc.CalcUtils.canUseLocalEngine()) {
                        com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(false).pauseTask(downloadInfo.getId());

                        segments = com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(false).getTaskChunks(downloadInfo.getId());
                        if(segments != null) {
                            List<DownloadChunk> chunkIndexes = com.ss.android.socialbase.downloader.ipc.CalcUtils.prepareChunksForSync(segments);
                            com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(true).saveTaskChunks(downloadInfo.getId(), chunkIndexes);
                        }
                    } else
                    {
                        task.setProcessSwitched(true);
                        com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(true).updateTaskPriority(downloadInfo.getId(), 1);
                    }


                }

            } catch (Throwable ignore) {
            }
        }

        // Any failure during the handover is swallowed above, so the placement is still recorded
        // and the target engine is still returned.
        markTaskState(downloadInfo.getId(), isRemote);
        return com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(isRemote);
    }

    public boolean hasLocalRunningTasks() {
        DownloadEngine localHandler = com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(false);
        // Reports false when no local engine exists.
        return localHandler != null ? localHandler.hasRunningTask() : false;
    }


    /**
     * Get download task and dispatch the download task
     * @param downloadTask
     */
    public void tryDownload(final DownloadTask downloadTask) {
        // The component manager is set up before the first task, with the app's context.
        if (!DownloadComponentManager.isInitialized()) {
            DownloadComponentManager.init(new SplashAdController(ActivityManager2.getApplication()));
        }

        // A null engine means dispatchDownload rejected the task. For a non-null task, an error
        // event with code 1003 is reported along with the info's status, or 0 when it has no
        // DownloadInfo, and nothing is dispatched.
        final DownloadEngine engine = dispatchDownload(downloadTask);
        if(engine == null) {

            if(downloadTask != null){
                final DownloadTask downloadTask1 = downloadTask;
                BaseException throwable = new BaseException(1003, "tryDownload but getDownloadHandler failed");
                int status = downloadTask1.getDownloadInfo() == null ? 0 : downloadTask1.getDownloadInfo().getStatus();
                DownloadMonitorHelper.reportInfoEvent(downloadTask1.getEventHandler(), downloadTask1.getDownloadInfo(), throwable, status);
            }

            return;
        }

        // A task that needs a delayed start is dispatched 500 ms later through the main-thread
        // handler. Any other task is dispatched directly on the calling thread.
        if(downloadTask.needsDelayedStart()) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    engine.dispatchTask(downloadTask);
                }
            }, 500);
        }
        else {
            engine.dispatchTask(downloadTask);
        }
    }

    public boolean isMainProcess() {
        return DownloadComponentManager.isHttpServiceReady();
    }

    /**
     * Query download tasks by key.
     */
    public List<DownloadInfo> getDownloadsByKey(String key) {
        // Merges the findTasksByHost results of both engines by id, keeping the local entry when
        // both report the same id.
        SparseArray<DownloadInfo> mapResults = new SparseArray<>();
        DownloadEngine localHandler = com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(false);
        List<DownloadInfo> localResults = localHandler != null ? localHandler.findTasksByHost(key) : null;
        DownloadEngine remoteHandler = com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(true);
        List<DownloadInfo> remoteResults = remoteHandler != null ? remoteHandler.findTasksByHost(key) : null;
        return mergeDownloads(localResults, remoteResults, mapResults);
    }


    /**
     * Records the placement in the local cache. Outside the downloader process it also mirrors the
     * placement to the remote service through setTaskAutoResume, provided that service is ready.
     * If the service has not started and the local engine cannot be used, it starts
     * DownloadHandleService with the PROCESS_NOTIFY action and the task id as an extra. A failure
     * to start is only printed.
     */
    public void markTaskState(int taskId, boolean isRemoteTask) {
        putFlag(taskId, isRemoteTask);

        if(!com.ss.android.socialbase.downloader.ipc.CalcUtils.isDownloaderProcess()){
            DownloadEngine engine = com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(true);
            if(engine.isServiceReady()) {
                engine.setTaskAutoResume(taskId, isRemoteTask);
            }
        }

        if (!DownloadComponentManager.isServiceStarted()) {
            if (!com.ss.android.socialbase.downloader.ipc.CalcUtils.isDownloaderProcess() && !com.ss.android.socialbase.downloader.ipc.CalcUtils.canUseLocalEngine()) {
                try {
                    Context context = DownloadComponentManager.getAppContext();
                    Intent hostService = new Intent(context, DownloadHandleService.class);
                    hostService.setAction("com.ss.android.downloader.action.PROCESS_NOTIFY");
                    hostService.putExtra("extra_download_id", taskId);
                    DownloadComponentManager.getAppContext().startService(hostService);
                } catch (Throwable ignore) {
                    ignore.printStackTrace();
                }
            }
        }

    }


    /**
     * Outside the downloader process, the ready remote service supplies the placement. Inside that
     * process, or before the service is ready, the local cache answers with 1, 0 or -1.
     */
    public int getTaskStatus(int downloadId) {
        if(!com.ss.android.socialbase.downloader.ipc.CalcUtils.isDownloaderProcess()){
            DownloadEngine engine = com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(true);
            if(engine.isServiceReady()) {
                return engine.getTaskStatus(downloadId);
            }
        }
        return getFlagValue(downloadId);
    }


    public int resolveTaskId(String packageName, String savePath) {
        // Delegates to DownloadComponentManager.resolveIpStatus with the same two arguments.
        return DownloadComponentManager.resolveIpStatus(packageName, savePath);
    }

    /**
     * Unlike the other queries, this concatenates the two lists without merging by id, local
     * first, so a task known to both engines appears twice. It returns null only when both engines
     * return null, and a single non-null list is returned unchanged.
     */
    public List<DownloadInfo> getDownloadsByUrl(String url) {
        List<DownloadInfo> localResults = com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(false).findTasksByUrl(url);
        List<DownloadInfo> remoteResults = com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(true).findTasksByUrl(url);

        boolean localEmpty = (localResults == null);
        boolean remoteEmpty = (remoteResults == null);
        if (localEmpty && remoteEmpty) return null;
        if (!localEmpty && !remoteEmpty) {
            List<DownloadInfo> merged = new ArrayList<>(localResults);
            merged.addAll(remoteResults);
            return merged;
        }
        if (localEmpty) return remoteResults;
        return localResults;
    }

    /**
     * Pauses all tasks in both engines, local first. A missing engine is skipped.
     */
    public void stopAll() {
        DownloadEngine localHandler = com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(false);
        if(localHandler != null) {
            localHandler.pauseAll();
        }
        DownloadEngine remoteHandler = com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(true);
        if(remoteHandler != null) {
            remoteHandler.pauseAll();
        }
    }

    public void setTaskResponse(int downloadId, DownloadEventHandler eventHandler) {
        DownloadEngine handler = getEngine(downloadId);
        if(handler == null){
            return;
        }
        handler.setTaskResponseFor(downloadId, eventHandler);
    }

    /**
     * Keeps the first DownloadInfo seen for each id, scanning a before b and skipping null
     * entries. The values come out in ascending id order because SparseArray keeps its keys
     * sorted. Example: a = [id 5 A] and b = [id 3 B, id 5 C] give [B, A], and C is dropped.
     * Callers pass an empty base.
     */
    private List<DownloadInfo> mergeDownloads(List<DownloadInfo> a, List<DownloadInfo> b, SparseArray<DownloadInfo> base) {
        List<DownloadInfo> result = new ArrayList<>();
        if (a != null) {
            for (DownloadInfo info : a) {
                if (info == null) {
                    continue;
                }
                if (base.get(info.getId()) == null) {
                    base.put(info.getId(), info);
                }
            }
        }

        if (b != null) {
            for (DownloadInfo info : b) {
                if (info == null) {
                    continue;
                }
                if (base.get(info.getId()) == null) {
                    base.put(info.getId(), info);
                }
            }
        }

        for (int i = 0; i < base.size(); i++) {
            result.add(base.get(base.keyAt(i)));
        }
        return result;
    }

    /**
     * The id is resolved through resolveTaskId, then the engine is chosen as for any per-id call.
     * The result is null when no engine is found.
     */
    public DownloadInfo getDownloadByName(String packageName, String savePath) {
        int taskId = resolveTaskId(packageName, savePath);
        DownloadEngine handler = getEngine(taskId);
        return handler == null ? null : handler.findTask(taskId);
    }

    /**
     * Query download tasks by file name.
     */
    public List<DownloadInfo> getDownloadsByFileName(String fileName) {
        // Merges the findDownloadsByName results of both engines by id, in ascending id order.
        SparseArray<DownloadInfo> mapResults = new SparseArray<>();
        DownloadEngine localHandler = com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(false);
        List<DownloadInfo> localResults = localHandler != null ? localHandler.findDownloadsByName(fileName) : null;
        DownloadEngine remoteHandler = com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(true);
        List<DownloadInfo> remoteResults = remoteHandler != null ? remoteHandler.findDownloadsByName(fileName) : null;
        return mergeDownloads(localResults, remoteResults, mapResults);
    }

    /**
     * The package list goes to both engines, local first. A missing engine is skipped.
     */
    public void removeTasks(List<String> apps) {
        DownloadEngine localHandler = com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(false);
        if(localHandler != null) {
            localHandler.removeTasks(apps);
        }

        DownloadEngine remoteHandler = com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(true);
        if(remoteHandler != null) {
            remoteHandler.removeTasks(apps);
        }
    }

    /**
     * Uses the same fan-out as removeTasks: both engines receive the list, local first.
     */
    public void pauseDownloads(List<String> packageName) {
        DownloadEngine localHandler = com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(false);
        if(localHandler != null) {
            localHandler.pauseTasks(packageName);
        }

        DownloadEngine remoteHandler = com.ss.android.socialbase.downloader.impls.DownloadEngineProvider.getEngine(true);
        if(remoteHandler != null) {
            remoteHandler.pauseTasks(packageName);
        }
    }

    /**
     * The listener must be non-null, because its hashCode is taken unconditionally.
     * scheduleDownload instead passes 0 for a null listener.
     */
    public void enqueueDownload(int downloadId, DownloadStateListener listener, TaskType taskType, boolean isForeground) {
        DownloadEngine handler = getEngine(downloadId);

        if(handler == null){
            return;
        }
        handler.enqueueTaskWithListener(downloadId, listener.hashCode(), listener, taskType, isForeground);
    }

    public void scheduleDownload(int downloadId, DownloadStateListener listener, TaskType taskType, boolean isForeground) {
        DownloadEngine handler = getEngine(downloadId);
        if(handler == null){
            return;
        }

        handler.enqueueTask(downloadId, listener == null ? 0 : listener.hashCode(), listener, taskType, isForeground);
    }

    /**
     * Status listeners are kept by DownloadComponentManager, not in this router's callback list.
     */
    public void registerCallback(Lifecycle listener) {
        DownloadComponentManager.addDownloadStatusListener(listener);
    }

    /**
     * Also needs a non-null listener, whose hashCode is passed as the listener hash.
     */
    public void startDownloadWithCallback(int downloadId, DownloadStateListener listener, TaskType taskType,
                                         boolean isForeground, boolean isBackground) {
        DownloadEngine handler = getEngine(downloadId);
        if(handler == null){
            return;
        }
        handler.startTaskWithListener(downloadId, listener.hashCode(), listener, taskType, isForeground, isBackground);
    }

    /**
     * Returns false for null info or when no engine is found. Otherwise it returns whatever
     * addTask reports on the engine chosen for the info's id.
     */
    public boolean restartDownload(DownloadInfo info) {
        if(info == null){
            return false;
        }
        DownloadEngine handler = getEngine(info.getId());
        return handler == null ? false : handler.addTask(info);
    }

    public void unregisterCallback(Lifecycle listener) {
        DownloadComponentManager.removeDownloadStatusListener(listener);
    }

    public void setDownloadProgress(int downloadId, long downloadedBytes) {
        DownloadEngine handler = getEngine(downloadId);
        if(handler == null){
            return;
        }
        handler.setTaskOffset(downloadId, downloadedBytes);
    }
}
