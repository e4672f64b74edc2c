/*
 * Collects download settings in a DownloadInfo builder and callback objects through chained
 * setters, then download() builds the DownloadInfo, forces a single segment when a speed limit is
 * set, and passes the task to DownloadHandlerRouter. State listeners live in three SparseArrays
 * keyed by int id, one each for MAIN, SUB and NOTIFICATION. Beside them, typedListeners keeps the
 * latest listener for each TaskType, and taskTypeIndex maps an id to its type so that removing by
 * id can also clear the typed entry. Each SparseArray and the TaskRunner list is locked on its own
 * monitor. mergeFrom, assignFrom and replaceTasks copy listener state from another task or array.
 */
package com.ss.android.socialbase.downloader.model;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.ss.android.socialbase.downloader.constants.NetworkPolicy;
import com.ss.android.socialbase.downloader.constants.TaskType;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.DownloadHandlerRouter;
import com.ss.android.socialbase.downloader.downloader.DownloadRetryPolicy;
import com.ss.android.socialbase.downloader.downloader.RangeOffsetCalculator;
import com.ss.android.socialbase.downloader.downloader.SegmentCountCalculator;
import com.ss.android.socialbase.downloader.exception.BaseException;

import app.download.aidl.Availability;
import app.download.aidl.DownloadErrorListener;
import app.download.aidl.DownloadEventHandler;
import app.download.aidl.DownloadInfoChecker;
import app.download.aidl.DownloadStateListener;
import app.download.aidl.JsonHandler;
import app.download.aidl.ProgressChecker;
import app.download.aidl.ResultChecker;
import app.download.aidl.TaskRunner;
import app.download.aidl.UriResolver;

import app.downloader.logging.DownloaderLogger;
import app.download.sdk.base.core.callback.DownloadMonitorHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class DownloadTask {
    /**
     * The callback fields below are plain, unsynchronized references; assignFrom copies each of
     * them, so a new callback field must also be added there to carry over.
     */
    private SegmentCountCalculator segmentCalculator;
    private RangeOffsetCalculator rangeCalculator;
    private DownloadRetryPolicy downloadListener;
    private JsonHandler jsonHandler;
    private DownloadErrorListener errorListener;
    private UriResolver uriResolver;
    private DownloadEventHandler eventHandler;
    private DownloadInfoChecker infoChecker;
    private ProgressChecker progressChecker;
    private Availability availability;
    private ResultChecker resultChecker;

    /**
     * Holds at most one listener per TaskType, and the latest put wins. A ConcurrentHashMap
     * rejects null keys and values, so a null TaskType passed to getTypedTask or removeTask throws
     * NullPointerException.
     */
    private final Map<TaskType, DownloadStateListener> typedListeners = new ConcurrentHashMap<>();
    /**
     * Maps an id to the TaskType it was put under as a unique listener; removeTask's by-id path
     * uses it to find which typed entry to drop.
     */
    private final SparseArray<TaskType> taskTypeIndex = new SparseArray<>();

    private boolean forced = false;
    /**
     * Set when the task moved to the remote engine without a local one to hand over from; the
     * router then starts it 500 ms later.
     */
    private boolean processSwitched = false;
    /**
     * Guarded by synchronizing on the list itself; addListener keeps it free of duplicates as
     * judged by equals.
     */
    private final List<TaskRunner> listeners = new ArrayList<>();

    /**
     * Setters only record values here; nothing takes effect until download() builds the
     * DownloadInfo.
     */
    private DownloadInfo.DownloadInfoBuilder infoBuilder = new DownloadInfo.DownloadInfoBuilder();

    /**
     * Each array is keyed by caller id, or by listener.hashCode() for the addXxx methods, and is
     * locked on itself when written.
     */
    private final SparseArray<DownloadStateListener> mainListeners = new SparseArray<>();
    private final SparseArray<DownloadStateListener> subListeners = new SparseArray<>();
    private final SparseArray<DownloadStateListener> notificationTasks = new SparseArray<>();

    /**
     * Null until download() runs unless the constructor supplied it; download() replaces any
     * constructor value with the freshly built info.
     */
    private DownloadInfo downloadInfo;

    public DownloadTask() {
    }

    public DownloadTask(DownloadInfo downloadInfo) {
        this();
        this.downloadInfo = downloadInfo;
    }

    /**
     * Null and already-present runners are ignored; contains is a linear equals scan, so adding n
     * runners costs O(n²) comparisons in total.
     */
    public DownloadTask addListener(TaskRunner taskRunner) {
        synchronized(this.listeners) {
            if (taskRunner != null && !this.listeners.contains(taskRunner)) {
                this.listeners.add(taskRunner);
            }
            return this;
        }
    }

    public Availability getAvailability() {
        return this.availability;
    }

    /**
     * Uses hashCode as the id, so two different listeners with equal hash codes share one slot and
     * the later replaces the earlier.
     */
    public DownloadTask addSubTask(DownloadStateListener listener) {
        return listener == null ? this : this.putSubTask(listener.hashCode(), listener);
    }

    public DownloadTask setWifiOnly(boolean isWifiOnly) {
        this.infoBuilder.wifiOnly(isWifiOnly);
        return this;
    }

    public DownloadEventHandler getDownloadNotifier() {
        return this.eventHandler;
    }

    public DownloadTask setChecksum(String checkSum) {
        this.infoBuilder.checksum(checkSum);
        return this;
    }

    /**
     * Reports false while no DownloadInfo exists, for example before download() on a task made
     * with the no-argument constructor.
     */
    public boolean isTaskFinished() {
        return this.downloadInfo != null ? this.downloadInfo.isFinished() : false;
    }

    public DownloadTask setRetryCount(int retryCount) {
        this.infoBuilder.retryCount(retryCount);
        return this;
    }

    public DownloadTask setSegmentCalculator(SegmentCountCalculator calculator) {
        this.segmentCalculator = calculator;
        return this;
    }

    public DownloadErrorListener getProgressCallback() {
        return this.errorListener;
    }

    public SegmentCountCalculator getChunkStrategy() {
        return this.segmentCalculator;
    }

    public boolean isForced() {
        return this.forced;
    }

    public ResultChecker getHeaderCallback() {
        return this.resultChecker;
    }

    public UriResolver getRetryHandler() {
        return this.uriResolver;
    }

    public DownloadTask setAllowResume(boolean allowResume) {
        this.infoBuilder.allowResume(allowResume);
        return this;
    }

    public ProgressChecker getSpeedLimiter() {
        return this.progressChecker;
    }

    public DownloadTask setUserAgent(String userAgent) {
        this.infoBuilder.userAgent(userAgent);
        return this;
    }

    public DownloadTask setFollowRedirect(boolean followRedirect) {
        this.infoBuilder.followRedirect(followRedirect);
        return this;
    }

    public RangeOffsetCalculator getDownloadSetting() {
        return this.rangeCalculator;
    }

    public DownloadInfoChecker getNotificationHandler() {
        return this.infoChecker;
    }

    public DownloadInfo getDownloadInfo() {
        return this.downloadInfo;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public void setProcessSwitched(boolean processSwitched) {
        this.processSwitched = processSwitched;
    }

    public boolean needsDelayedStart() {
        return this.processSwitched;
    }

    public JsonHandler getEventHandler() {
        return this.jsonHandler;
    }

    // A positive limit makes the download run as a single segment.
    private void ensureChunkStrategy() {
        // Runs only from download() after the builder has produced downloadInfo, so the field is
        // non-null here. It overrides any calculator given to setSegmentCalculator; for example,
        // with a limit of 100 the calculator returns 1 whether totalBytes is 10 or 10 000 000. A
        // limit of 0 or less leaves the caller's calculator, possibly null, in place.
        if (this.downloadInfo.getSpeedLimit() > 0L) {
            this.setSegmentCalculator(new SegmentCountCalculator() {
                @Override
                public int computeSegmentCount(long totalBytes) {
                    return 1;
                }
            });
        }
    }

    public DownloadTask setSingleChunk(boolean singleChunkDownload) {
        this.infoBuilder.singleChunk(singleChunkDownload);
        return this;
    }

    /**
     * Writes three structures under separate locks, never nested: the SUB array, the typed map
     * (where this listener becomes the SUB entry whatever its id), and the id-to-type index.
     */
    public DownloadTask putSubTask(int id, DownloadStateListener listener) {
        if (listener != null) {
            synchronized(this.subListeners) {
                this.subListeners.put(id, listener);
            }

            this.typedListeners.put(TaskType.SUB, listener);
            synchronized(this.taskTypeIndex) {
                this.taskTypeIndex.put(id, TaskType.SUB);
            }
        }

        return this;
    }

    public DownloadTask setCheckSize(boolean checkSize) {
        this.infoBuilder.checkSize(checkSize);
        return this;
    }

    public DownloadTask setAutoResume(boolean autoResume) {
        this.infoBuilder.autoResume(autoResume);
        return this;
    }

    public DownloadTask setMimeType(String mimeType) {
        this.infoBuilder.mimeType(mimeType);
        return this;
    }

    public DownloadTask setDownloadListener(DownloadRetryPolicy listener) {
        this.downloadListener = listener;
        return this;
    }

    public DownloadTask setFileName(String fileName) {
        this.infoBuilder.fileName(fileName);
        return this;
    }

    public DownloadTask setOverwrite(boolean overwrite) {
        this.infoBuilder.overwrite(overwrite);
        return this;
    }

    public DownloadTask setDeleteFile(boolean deleteFile) {
        this.infoBuilder.deleteFile(deleteFile);
        return this;
    }

    public DownloadTask setTempName(String tempName) {
        this.infoBuilder.tempName(tempName);
        return this;
    }

    public DownloadTask setSaveDir(String saveDir) {
        this.infoBuilder.saveDir(saveDir);
        return this;
    }

    public DownloadTask setTimeout(int millis) {
        this.infoBuilder.timeout(millis);
        return this;
    }

    public DownloadTask setAllowCellular(boolean allowCellular) {
        this.infoBuilder.allowCellular(allowCellular);
        return this;
    }

    public DownloadTask setRangeSupport(boolean supportRanges) {
        this.infoBuilder.rangeSupport(supportRanges);
        return this;
    }

    public DownloadTask setMultiThread(boolean isMultiThread) {
        this.infoBuilder.multiThread(isMultiThread);
        return this;
    }

    public DownloadTask setMd5(String md5) {
        this.infoBuilder.md5(md5);
        return this;
    }

    public DownloadTask setNeedHeadRequest(boolean needHeadRequest) {
        this.infoBuilder.needHeadRequest(needHeadRequest);
        return this;
    }

    /**
     * Hands out the backing list itself, so changes through it reach this task without taking the
     * lock addListener and getListenerAt use.
     */
    @NonNull
    public List<TaskRunner> getListeners() {
        return this.listeners;
    }

    public DownloadTask addNotificationTask(DownloadStateListener listener) {
        return listener == null ? this : this.putNotificationTask(listener.hashCode(), listener);
    }

    public DownloadTask setPermitRedirect(boolean permitRedirect) {
        this.infoBuilder.permitRedirect(permitRedirect);
        return this;
    }

    public DownloadTask setDownloadSetting(RangeOffsetCalculator calculator) {
        this.rangeCalculator = calculator;
        return this;
    }

    public DownloadTask setBufferSize(int bufferSizeBytes) {
        this.infoBuilder.bufferSize(bufferSizeBytes);
        return this;
    }

    public DownloadTask setThreadCount(int threadCount) {
        this.infoBuilder.threadCount(threadCount);
        return this;
    }

    public DownloadTask setSkipDiskCheck(boolean skipDiskUsageCheck) {
        this.infoBuilder.skipDiskCheck(skipDiskUsageCheck);
        return this;
    }

    public DownloadTask setKeepAlive(boolean keepAlive) {
        this.infoBuilder.keepAlive(keepAlive);
        return this;
    }

    public DownloadTask setUserId(String userId) {
        this.infoBuilder.userId(userId);
        return this;
    }

    /**
     * Returns 0 until a DownloadInfo exists.
     */
    public int getId() {
        return this.downloadInfo == null ? 0 : this.downloadInfo.getId();
    }

    public DownloadTask setAllowPause(boolean allowPause) {
        this.infoBuilder.allowPause(allowPause);
        return this;
    }

    /**
     * Only MAIN, SUB and NOTIFICATION map to an array; any other type gives null, and
     * synchronizing on null throws NullPointerException. Each non-null listener is re-enqueued
     * with the router under this task's id while the array lock is held, so router work runs
     * inside that lock.
     */
    private void notifyTasks(TaskType taskType) {
        SparseArray tasks = this.getTasksByType(taskType);
        synchronized(tasks) {
            for(int i = 0; i < tasks.size(); ++i) {
                DownloadStateListener listener = (DownloadStateListener)tasks.get(tasks.keyAt(i));
                if (listener != null) {
                    DownloadHandlerRouter.getInstance().enqueueDownload(this.getId(), listener, taskType, false);
                }
            }

        }
    }

    /**
     * Same three-step write as putSubTask, with NOTIFICATION as the type; the typed NOTIFICATION
     * entry becomes this listener.
     */
    public DownloadTask putNotificationTask(int id, DownloadStateListener listener) {
        if (listener != null) {
            synchronized(this.notificationTasks) {
                this.notificationTasks.put(id, listener);
            }

            this.typedListeners.put(TaskType.NOTIFICATION, listener);
            synchronized(this.taskTypeIndex) {
                this.taskTypeIndex.put(id, TaskType.NOTIFICATION);
            }
        }

        return this;
    }

    /**
     * The id is listener.hashCode(), with the same collision behaviour as addSubTask.
     */
    public DownloadTask addMainTask(DownloadStateListener listener) {
        return listener == null ? this : this.putMainTask(listener.hashCode(), listener);
    }

    public DownloadTask setShowNotification(boolean showNotification) {
        this.infoBuilder.showNotification(showNotification);
        return this;
    }

    public DownloadTask setAutoInstall(boolean autoInstall) {
        this.infoBuilder.autoInstall(autoInstall);
        return this;
    }

    /**
     * Same three-step write as putSubTask, with MAIN as the type.
     */
    public DownloadTask putMainTask(int id, DownloadStateListener listener) {
        if (listener != null) {
            synchronized(this.mainListeners) {
                this.mainListeners.put(id, listener);
            }

            this.typedListeners.put(TaskType.MAIN, listener);
            synchronized(this.taskTypeIndex) {
                this.taskTypeIndex.put(id, TaskType.MAIN);
            }
        }

        return this;
    }

    public DownloadTask setTitle(String title) {
        this.infoBuilder.title(title);
        return this;
    }

    public DownloadTask setIgnoreDataVerify(boolean ignoreDataVerify) {
        this.infoBuilder.ignoreDataVerify(ignoreDataVerify);
        return this;
    }

    public DownloadRetryPolicy getDownloadListener() {
        return this.downloadListener;
    }

    /**
     * Building happens on every call, so settings changed after an earlier download() apply to the
     * new info. The task event is reported only when the component callback returns no
     * DownloadInfo for this id. The chunk strategy is fixed before tryDownload so that the router
     * sees the single-segment calculator. The field is read again after tryDownload, and 0 is
     * returned if it is null.
     */
    public int download() {
        this.downloadInfo = this.infoBuilder.build();
        if (DownloadComponentManager.getDownloadCallback().getDownloadInfo(this.downloadInfo.getId()) == null) {
            DownloadMonitorHelper.reportTaskEvent(this, null, 0);
        }
        this.ensureChunkStrategy();
        DownloadHandlerRouter.getInstance().tryDownload(this);
        DownloadInfo info = this.downloadInfo;
        if (info == null) {
            return 0;
        }
        return info.getId();
    }

    public DownloadTask setExtraHeaders(String[] extraHeaders) {
        this.infoBuilder.extraHeaders(extraHeaders);
        return this;
    }

    public DownloadTask setDescription(String description) {
        this.infoBuilder.description(description);
        return this;
    }

    public DownloadTask setPriority(int priorityLevel) {
        this.infoBuilder.priority(priorityLevel);
        return this;
    }

    public DownloadTask setDownloadNotifier(DownloadEventHandler eventHandler) {
        this.eventHandler = eventHandler;
        return this;
    }

    public DownloadTask setFileCallback(Availability availability) {
        this.availability = availability;
        return this;
    }

    public DownloadTask setFilePath(String filePath) {
        this.infoBuilder.filePath(filePath);
        return this;
    }

    public DownloadTask setConnectTimeout(int connectTimeoutMs) {
        this.infoBuilder.connectTimeout(connectTimeoutMs);
        return this;
    }

    public DownloadTask setProgressCallback(DownloadErrorListener callback) {
        this.errorListener = callback;
        return this;
    }

    public DownloadTask setEventHandler(JsonHandler eventHandler) {
        this.jsonHandler = eventHandler;
        return this;
    }

    public DownloadTask setContentLength(long contentLength) {
        this.infoBuilder.contentLength(contentLength);
        return this;
    }

    public DownloadTask setNotificationHandler(DownloadInfoChecker handler) {
        this.infoChecker = handler;
        return this;
    }

    /**
     * Returns null for any type other than MAIN, SUB or NOTIFICATION; every caller in this class
     * checks for that, except notifyTasks.
     */
    public SparseArray<DownloadStateListener> getTasksByType(TaskType taskType) {
        return taskType == TaskType.MAIN ? this.mainListeners : (taskType == TaskType.SUB ? this.subListeners : (taskType == TaskType.NOTIFICATION ? this.notificationTasks : null));
    }

    public DownloadTask setHeaderCallback(ResultChecker headerCallback) {
        this.resultChecker = headerCallback;
        return this;
    }

    /**
     * Gives only the single latest listener stored for the type, not the whole array for that
     * type.
     */
    public DownloadStateListener getTypedTask(TaskType taskTypemark) {
        return this.typedListeners.get(taskTypemark);
    }

    public DownloadTask setSpeedLimiter(ProgressChecker speedLimiter) {
        this.progressChecker = speedLimiter;
        return this;
    }

    /**
     * Removes from target every key found in source and ignores the values. For example, target
     * {1:a, 2:b} with source {2:c, 3:d} becomes {1:a}. The caller holds target's lock; source is
     * read unlocked.
     */
    private void removeEntries(SparseArray target, SparseArray source) {
        if (target != null && source != null) {
            int count = source.size();

            for(int i = 0; i < count; ++i) {
                int key = source.keyAt(i);
                target.remove(key);
            }
        }

    }

    public DownloadTask setCookie(String cookie) {
        this.infoBuilder.cookie(cookie);
        return this;
    }

    /**
     * Only the upper bound is checked; a negative index reaches ArrayList.get, which throws
     * IndexOutOfBoundsException.
     */
    public TaskRunner getListenerAt(int index) {
        synchronized(this.listeners) {
            if (index < this.listeners.size()) {
                return this.listeners.get(index);
            }
            return null;
        }
    }

    public DownloadTask setHeaders(List<StringPair> headers) {
        this.infoBuilder.headers(headers);
        return this;
    }

    public DownloadTask setRanges(int[] ranges) {
        this.infoBuilder.ranges(ranges);
        return this;
    }

    public DownloadTask setBackgroundDownload(boolean background) {
        this.infoBuilder.backgroundDownload(background);
        return this;
    }

    public DownloadTask setRetryHandlerField(UriResolver retryHandler) {
        this.uriResolver = retryHandler;
        return this;
    }

    public DownloadTask setAllowRetry(boolean allowRetry) {
        this.infoBuilder.allowRetry(allowRetry);
        return this;
    }

    public DownloadTask setExtra(JSONObject extra) {
        this.infoBuilder.extra(extra);
        return this;
    }

    public DownloadTask setChunkRanges(int[] chunkRanges) {
        this.infoBuilder.chunkRanges(chunkRanges);
        return this;
    }

    public DownloadTask setMinSize(long minSize) {
        this.infoBuilder.minSize(minSize);
        return this;
    }

    public DownloadTask setNetworkPolicy(NetworkPolicy policy) {
        this.infoBuilder.networkPolicy(policy);
        return this;
    }

    public DownloadTask setUrls(List<String> urls) {
        this.infoBuilder.urls(urls);
        return this;
    }

    // With removeUnique the listener registered for the type is dropped; otherwise the one stored under id.
    public void removeTask(int id, DownloadStateListener listener, TaskType typeKey, boolean removeUnique) {
        // An unsupported type gives no array, so only the typed map can change on that path.
        SparseArray tasks = this.getTasksByType(typeKey);
        if (tasks == null) {
            if (removeUnique && this.typedListeners.containsKey(typeKey)) {
                this.typedListeners.remove(typeKey);
            }
        } else {
            synchronized(tasks) {
                // In unique mode the stored typed listener replaces the argument. If no typed
                // entry exists, the argument is searched for instead. SparseArray.indexOfValue
                // compares by reference, so only that exact instance is removed, and only its
                // first occurrence.
                if (removeUnique) {
                    if (this.typedListeners.containsKey(typeKey)) {
                        listener = this.typedListeners.get(typeKey);
                        this.typedListeners.remove(typeKey);
                    }

                    if (listener != null) {
                        int index = tasks.indexOfValue(listener);
                        if (index >= 0 && index < tasks.size()) {
                            tasks.removeAt(index);
                        }
                    }
                } else {
                    // An id that is not present leaves the array unchanged. The typed entry for
                    // the type recorded under this id is then cleared, whichever listener it holds
                    // by now, and the index entry goes with it. The index entry stays if no typed
                    // entry exists.
                    tasks.remove(id);
                    // The lock order here is the task array first, then taskTypeIndex; the put
                    // methods never hold both, so this path is the only nested one.
                    synchronized(this.taskTypeIndex) {
                        TaskType uniqueType = this.taskTypeIndex.get(id);
                        if (uniqueType != null && this.typedListeners.containsKey(uniqueType)) {
                            this.typedListeners.remove(uniqueType);
                            this.taskTypeIndex.remove(id);
                        }
                    }
                }
            }
        }

    }

    /**
     * Delegates to addListener, so null and duplicate runners are skipped and the lock is taken
     * once per element.
     */
    public DownloadTask addListeners(List<TaskRunner> listeners) {
        if (listeners != null && !listeners.isEmpty()) {
            for (TaskRunner taskRunner : listeners) {
                this.addListener(taskRunner);
            }
        }

        return this;
    }

    /**
     * Re-enqueues the MAIN and SUB listeners with the router, but not the NOTIFICATION ones, and
     * then reports a BaseException with code 1003 through the monitor helper using this task's
     * JsonHandler and DownloadInfo.
     */
    public void failDuplicate() {
        DownloaderLogger.logDebug("DownloadTask", "same task just tryDownloading, so add listener in last task instead of tryDownload");
        this.notifyTasks(TaskType.MAIN);
        this.notifyTasks(TaskType.SUB);
        DownloadMonitorHelper.reportInfoEvent(this.jsonHandler, this.downloadInfo, new BaseException(1003, "has another same task, add Listener to old task"), 0);
    }

    /**
     * An unsupported type counts as 0 instead of failing.
     */
    public int getTaskCount(TaskType taskType) {
        SparseArray tasks = this.getTasksByType(taskType);
        if (tasks == null) {
            return 0;
        } else {
            synchronized(tasks) {
                return tasks.size();
            }
        }
    }

    /**
     * The position indexes the key-sorted order, not the id. For example, with ids 7 and 3 stored,
     * position 0 returns the listener under id 3. Out-of-range or negative positions and
     * unsupported types give null.
     */
    public DownloadStateListener getTaskAt(TaskType taskType, int position) {
        SparseArray tasks = this.getTasksByType(taskType);
        if (tasks != null && position >= 0) {
            synchronized(tasks) {
                if (position < tasks.size()) {
                    int key = tasks.keyAt(position);
                    return (DownloadStateListener)tasks.get(key);
                }
            }
        }

        return null;
    }

    /**
     * Clears target first, so the result mirrors source minus any null values. The caller must
     * hold target's lock; source is read unlocked. Note that the argument order is (target,
     * source), the reverse of copySparseArray.
     */
    private void copyTasks(SparseArray<DownloadStateListener> target, SparseArray<DownloadStateListener> source) {
        target.clear();

        for(int i = 0; i < source.size(); ++i) {
            int key = source.keyAt(i);
            DownloadStateListener listener = source.get(key);
            if (listener != null) {
                target.put(key, listener);
            }
        }

    }

    /**
     * The typed map and index are written only when isUnique is true, and they are written before
     * the type is checked. For an unsupported type with isUnique set, the typed entry and index
     * are recorded but no array receives the listener.
     */
    public void putTask(int id, DownloadStateListener listener, TaskType taskType, boolean isUnique) {
        if (listener != null) {
            if (isUnique && this.typedListeners != null) {
                this.typedListeners.put(taskType, listener);
                synchronized(this.taskTypeIndex) {
                    this.taskTypeIndex.put(id, taskType);
                }
            }

            SparseArray tasks = this.getTasksByType(taskType);
            if (tasks == null) {
                return;
            }

            synchronized(tasks) {
                tasks.put(id, listener);
            }
        }

    }

    /**
     * Same effect as setDownloadNotifier, without returning the task for chaining.
     */
    public void assignDownloadNotifier(DownloadEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    /**
     * For typed entries, this task's existing ones win and the other task only fills types missing
     * here. For the arrays it is the reverse: on an id collision the other task's listener
     * replaces this one's. taskTypeIndex is not touched.
     */
    public void mergeFrom(DownloadTask task) {
        for (Map.Entry<TaskType, DownloadStateListener> entry : task.typedListeners.entrySet()) {
            if (entry == null || this.typedListeners.containsKey(entry.getKey())) {
                continue;
            }
            this.typedListeners.put(entry.getKey(), entry.getValue());
        }

        // Any Throwable during the array copies is printed and swallowed, so a failure can leave
        // one array merged and the next not. The other task's arrays are read without their locks.
        try {
            if (task.mainListeners.size() != 0) {
                synchronized(this.mainListeners) {
                    this.removeEntries(this.mainListeners, task.mainListeners);
                    // copySparseArray takes (source, target), the reverse of copyTasks, so
                    // swapping the arguments would copy this task into the other one. Removing
                    // first and then putting yields the other task's values for shared ids; for
                    // example, {1:a, 2:b} merged with {2:c, 3:d} gives {1:a, 2:c, 3:d}.
                    this.copySparseArray(task.mainListeners, this.mainListeners);
                }
            }

            if (task.subListeners.size() != 0) {
                synchronized(this.subListeners) {
                    this.removeEntries(this.subListeners, task.subListeners);
                    this.copySparseArray(task.subListeners, this.subListeners);
                }
            }

            if (task.notificationTasks.size() != 0) {
                synchronized(this.notificationTasks) {
                    this.removeEntries(this.notificationTasks, task.notificationTasks);
                    this.copySparseArray(task.notificationTasks, this.notificationTasks);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike mergeFrom, this replaces the whole array for the type, dropping null values, and
     * leaves the typed map and taskTypeIndex as they were. A null array or an unsupported type is
     * ignored.
     */
    public void replaceTasks(SparseArray<DownloadStateListener> tasks, TaskType taskType) {
        if (tasks != null) {
            try {
                if (taskType == TaskType.MAIN) {
                    synchronized(this.mainListeners) {
                        this.copyTasks(this.mainListeners, tasks);
                    }
                } else if (taskType == TaskType.SUB) {
                    synchronized(this.subListeners) {
                        this.copyTasks(this.subListeners, tasks);
                    }
                } else if (taskType == TaskType.NOTIFICATION) {
                    synchronized(this.notificationTasks) {
                        this.copyTasks(this.notificationTasks, tasks);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Overwrites every callback, the typed map, all three arrays and the runner list. It leaves
     * infoBuilder, downloadInfo, forced, processSwitched and taskTypeIndex unchanged. The typed
     * map is cleared and refilled in two steps, so a concurrent reader can briefly see it empty.
     */
    public void assignFrom(DownloadTask task) {
        this.downloadListener = task.downloadListener;
        this.segmentCalculator = task.segmentCalculator;
        this.typedListeners.clear();
        this.typedListeners.putAll(task.typedListeners);
        synchronized(this.mainListeners) {
            this.mainListeners.clear();
            this.copySparseArray(task.mainListeners, this.mainListeners);
        }

        synchronized(this.subListeners) {
            this.subListeners.clear();
            this.copySparseArray(task.subListeners, this.subListeners);
        }

        synchronized(this.notificationTasks) {
            this.notificationTasks.clear();
            this.copySparseArray(task.notificationTasks, this.notificationTasks);
        }

        this.eventHandler = task.eventHandler;
        this.availability = task.availability;
        this.errorListener = task.errorListener;
        this.jsonHandler = task.jsonHandler;
        this.resultChecker = task.resultChecker;
        this.progressChecker = task.progressChecker;
        this.rangeCalculator = task.rangeCalculator;
        this.infoChecker = task.infoChecker;
        this.uriResolver = task.uriResolver;

        // Copies the other task's runner list while holding only this list's lock, not the source
        // list's.
        synchronized(this.listeners) {
            this.listeners.clear();
            this.listeners.addAll(task.listeners);
        }
    }

    /**
     * Puts entries over what target already holds without clearing it. Unlike copyTasks, null
     * values are copied as they are, and a null source or target makes this a no-op.
     */
    private void copySparseArray(SparseArray source, SparseArray target) {
        if (source != null && target != null) {
            int size = source.size();

            for(int i = 0; i < size; ++i) {
                int key = source.keyAt(i);
                target.put(key, source.get(key));
            }
        }

    }
}
