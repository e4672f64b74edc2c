/*
 * Bridges download tasks and their callbacks across a process boundary by converting between local
 * interfaces and AIDL binder interfaces, in both directions. Some methods take a local object and
 * return a binder Stub that forwards each incoming remote call to it. Others take a remote binder
 * proxy and return a local implementation that calls through it; most of these catch
 * RemoteException, log it and return a fixed default. wrapTask exposes a whole DownloadTask with
 * its helpers as a DownloadAidlTask, and unwrapTask rebuilds a DownloadTask from one by converting
 * each helper and listener back. Every converter returns null for null input, so a missing helper
 * stays missing on the other side, and the only shared state is a main-thread Handler.
 */
package com.ss.android.socialbase.downloader.ipc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;

import app.download.aidl.Action;
import app.download.aidl.AidlBase;
import app.download.aidl.Availability;
import app.download.aidl.ChunkCountCalculator;
import app.download.aidl.CompleteHandler;
import app.download.aidl.DiskSpaceCallback;
import app.download.aidl.DownloadErrorListener;
import app.download.aidl.DownloadEventHandler;
import app.download.aidl.DownloadInfoChecker;
import app.download.aidl.DownloadListener;
import app.download.aidl.DownloadObserver;
import app.download.aidl.DownloadStateListener;
import app.download.aidl.FileProviderAidl;
import app.download.aidl.ForbiddenCallback;
import app.download.aidl.ForbiddenHandler;
import app.download.aidl.IDownloadAidlDepend;
import app.download.aidl.IDownloadDiskSpaceAidlHandler;
import app.download.aidl.IProcessAidlCallback;
import app.download.aidl.InterceptorChecker;
import app.download.aidl.JsonHandler;
import app.download.aidl.MonitorDepend;
import app.download.aidl.NotificationClickCallback;
import app.download.aidl.NotificationEventListener;
import app.download.aidl.ProgressCallback;
import app.download.aidl.ProgressChecker;
import app.download.aidl.ResultChecker;
import app.download.aidl.RetryDelayCalculator;
import app.download.aidl.StringListSink;
import app.download.aidl.TaskRunner;
import app.download.aidl.UriResolver;

import com.ss.android.socialbase.downloader.constants.TaskType;
import com.ss.android.socialbase.downloader.downloader.RangeOffsetCalculator;
import com.ss.android.socialbase.downloader.downloader.SegmentCountCalculator;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadAidlTask;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AidlWrappers {

    /**
     * Bound to the main looper when the class loads and shared by every listener wrapListener
     * builds. Posting through it moves a callback that arrives on a binder thread onto the main
     * thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Exposes a local task as a binder. Each getter converts one helper on demand through the
     * matching wrap method, so a remote caller gets a fresh Stub per call rather than a cached
     * one. The getter names do not match what they carry: getListener yields the chunk-count
     * calculator, getChunkInfo the notification listener, getConfig the interceptor checker, and
     * so on. unwrapTask relies on this same pairing.
     */
    public static DownloadAidlTask wrapTask(final DownloadTask task) {
        if (task == null) return null;
        return new DownloadAidlTask.Stub() {
            @Override
            public DownloadInfo getInfo() throws RemoteException {
                return task.getDownloadInfo();
            }

            @Override
            public ChunkCountCalculator getListener() throws RemoteException {
                return wrapIndexMapper(task.getChunkStrategy());
            }

            @Override
            public NotificationEventListener getChunkInfo() throws RemoteException {
                return wrapStatus(task.getDownloadNotifier());
            }

            @Override
            public NotificationClickCallback getError() throws RemoteException {
                return wrapPredicate(task.getNotificationHandler());
            }

            @Override
            public InterceptorChecker getConfig() throws RemoteException {
                return wrapFlagProvider(task.getAvailability());
            }

            @Override
            public IDownloadAidlDepend getFile() throws RemoteException {
                return wrapErrorCallback(task.getProgressCallback());
            }

            @Override
            public ForbiddenHandler getSpeed() throws RemoteException {
                return wrapListPredicate(task.getHeaderCallback());
            }

            @Override
            public RetryDelayCalculator getThread() throws RemoteException {
                return wrapRange(task.getDownloadSetting());
            }

            @Override
            public IDownloadDiskSpaceAidlHandler getNotifier() throws RemoteException {
                return wrapBoundsPredicate(task.getSpeedLimiter());
            }

            @Override
            public MonitorDepend getProgress() throws RemoteException {
                return wrapJsonSink(task.getEventHandler());
            }

            @Override
            public FileProviderAidl getStatusInfo() throws RemoteException {
                return wrapUriProvider(task.getRetryHandler());
            }

            @Override
            public int getState() throws RemoteException {
                // Reports the number of completion listeners, which fillContinues uses as its loop
                // bound together with getChunk.
                return task.getListeners().size();
            }

            @Override
            public int getStatus(int index) throws RemoteException {
                // Number of listeners registered for the task type whose ordinal is index;
                // fillTaskGroup loops from 0 to this count minus one.
                return task.getTaskCount(CalcUtils.toTaskType(index));
            }

            @Override
            public DownloadListener getSegmentByIndex(int index) throws RemoteException {
                // Main-thread delivery is chosen for every type except SUB. A MAIN index gives
                // checkThread true, so callbacks are posted; a SUB index gives false, so they run
                // directly on the binder thread.
                return wrapListener(task.getTypedTask(CalcUtils.toTaskType(index)), index != TaskType.SUB.ordinal());
            }

            @Override
            public CompleteHandler getChunk(int index) throws RemoteException {
                // index is a position in the task's completion-listener list, from 0 to getState()
                // minus one.
                return wrapAction(task.getListenerAt(index));
            }

            @Override
            public DownloadListener getSegment(int index, int subIndex) throws RemoteException {
                // subIndex is a position within the group of the given type, from 0 to
                // getStatus(index) minus one, with the same thread rule as getSegmentByIndex.
                return wrapListener(task.getTaskAt(CalcUtils.toTaskType(index), subIndex), index != TaskType.SUB.ordinal());
            }
        };
    }

    /**
     * Exposes a local state listener as a remote DownloadListener. When checkThread is true, each
     * callback is posted to the main thread and the remote call returns without waiting. When it
     * is false, the listener runs on the calling binder thread, so a slow listener blocks the
     * caller. The remote names pair with local ones crosswise (onSuccess drives onProgress,
     * onRetry drives onSuccess, onWaiting drives onStarted). wrapTaskListener uses the mirror
     * pairing, so a callback that goes out through one and back through the other lands on the
     * same local method.
     */
    public static DownloadListener wrapListener(final DownloadStateListener listener, final boolean checkThread) {
        if (listener == null) return null;
        return new DownloadListener.Stub() {
            @Override
            public int getStatus() throws RemoteException { return listener.hashCode(); }

            @Override
            public void onFailed(final DownloadInfo info, final BaseException exception) throws RemoteException {
                if (checkThread) {
                    // Once posted, an exception thrown by the listener is raised on the main
                    // thread and never reaches the remote caller.
                    mainHandler.post(new Runnable() { @Override public void run() { listener.onFailed(info, exception); }});
                } else {
                    listener.onFailed(info, exception);
                }
            }

            @Override
            public void onFinished(final DownloadInfo info) throws RemoteException {
                // Only listeners that also implement DownloadObserver receive this callback; for
                // any other listener the remote call does nothing.
                if (listener instanceof DownloadObserver) {
                    if (checkThread) {
                        mainHandler.post(new Runnable() { @Override public void run() { ((DownloadObserver) listener).onTaskAdded(info); }});
                    } else {
                        ((DownloadObserver) listener).onTaskAdded(info);
                    }
                }
            }

            @Override
            public void onSuccess(final DownloadInfo info) throws RemoteException {
                if (checkThread) {
                    // Remote onSuccess is delivered as the local onProgress; wrapTaskListener
                    // sends onProgress back as onSuccess.
                    mainHandler.post(new Runnable() { @Override public void run() { listener.onProgress(info); }});
                } else {
                    listener.onProgress(info);
                }
            }

            @Override
            public void onProgressUpdate(final DownloadInfo info) throws RemoteException {
                if (checkThread) {
                    mainHandler.post(new Runnable() { @Override public void run() { listener.onWaiting(info); }});
                } else {
                    listener.onWaiting(info);
                }
            }

            @Override
            public void onPause(final DownloadInfo info) throws RemoteException {
                if (checkThread) {
                    mainHandler.post(new Runnable() { @Override public void run() { listener.onPaused(info); }});
                } else {
                    listener.onPaused(info);
                }
            }

            @Override
            public void onPrepare(final DownloadInfo info) throws RemoteException {
                if (checkThread) {
                    mainHandler.post(new Runnable() { @Override public void run() { listener.onIntercepted(info); }});
                } else {
                    listener.onIntercepted(info);
                }
            }

            @Override
            public void onRetry(final DownloadInfo info) throws RemoteException {
                if (checkThread) {
                    // Remote onRetry is delivered as the local onSuccess, mirroring
                    // wrapTaskListener.onSuccess.
                    mainHandler.post(new Runnable() { @Override public void run() { listener.onSuccess(info); }});
                } else {
                    listener.onSuccess(info);
                }
            }

            @Override
            public void onWaiting(final DownloadInfo info) throws RemoteException {
                if (checkThread) {
                    mainHandler.post(new Runnable() { @Override public void run() { listener.onStarted(info); }});
                } else {
                    listener.onStarted(info);
                }
            }

            @Override
            public void onStart(final DownloadInfo info) throws RemoteException {
                if (checkThread) {
                    mainHandler.post(new Runnable() { @Override public void run() { listener.onAnalyzed(info); }});
                } else {
                    listener.onAnalyzed(info);
                }
            }

            @Override
            public void onCanceled(final DownloadInfo info) throws RemoteException {
                if (checkThread) {
                    mainHandler.post(new Runnable() { @Override public void run() { listener.onCanceled(info); }});
                } else {
                    listener.onCanceled(info);
                }
            }

            @Override
            public void onDownloadError(final DownloadInfo info, final BaseException exception) throws RemoteException {
                if (checkThread) {
                    mainHandler.post(new Runnable() { @Override public void run() { listener.onError(info, exception); }});
                } else {
                    listener.onError(info, exception);
                }
            }

            @Override
            public void onWarning(final DownloadInfo info, final BaseException exception) throws RemoteException {
                if (checkThread) {
                    // Remote onWarning reaches the local onCanceledWithError, the counterpart of
                    // wrapTaskListener.onCanceledWithError.
                    mainHandler.post(new Runnable() { @Override public void run() { listener.onCanceledWithError(info, exception); }});
                } else {
                    listener.onCanceledWithError(info, exception);
                }
            }
        };
    }

    /**
     * Forwards each remote notification call to the local handler on the binder thread, with no
     * thread switch. unwrapStatus builds the reverse direction.
     */
    public static NotificationEventListener wrapStatus(final DownloadEventHandler handler) {
        if (handler == null) return null;
        return new NotificationEventListener.NotificationEventStub() {
            @Override
            public boolean isEnabled(boolean enabled) throws RemoteException {
                return handler.handleFlag(enabled);
            }

            @Override
            public void onNotificationEvent(int eventCode, DownloadInfo info, String title, String message) throws RemoteException {
                handler.onEvent(eventCode, info, title, message);
            }

            @Override
            public String getChannelName() throws RemoteException {
                return handler.getTag();
            }
        };
    }

    /**
     * Pairs clicked with canRetry, dismissed with canResume and action with canPause; wrapFilter
     * uses the same three pairs in reverse, so a round trip keeps each answer on the same check.
     */
    public static NotificationClickCallback wrapPredicate(final DownloadInfoChecker checker) {
        if (checker == null) return null;
        return new NotificationClickCallback.Stub() {
            @Override
            public boolean onNotificationClicked(DownloadInfo info) throws RemoteException { return checker.canRetry(info); }
            @Override
            public boolean onNotificationDismissed(DownloadInfo info) throws RemoteException { return checker.canResume(info); }
            @Override
            public boolean onNotificationAction(DownloadInfo info) throws RemoteException { return checker.canPause(info); }
        };
    }

    /**
     * The value returned as the delay is the local calculator's range offset for the same index
     * and subIndex, passed back unchanged.
     */
    public static RetryDelayCalculator wrapRange(final RangeOffsetCalculator calculator) {
        if (calculator == null) return null;
        return new RetryDelayCalculator.Stub() {
            @Override
            public long calculateDelay(int index, int subIndex) throws RemoteException { return calculator.computeRangeOffset(index, subIndex); }
        };
    }

    /**
     * Converts the remote ForbiddenCallback into a local StringListSink before the check, so the
     * local checker can push strings back across the boundary while it decides.
     */
    public static ForbiddenHandler wrapListPredicate(final ResultChecker checker) {
        if (checker == null) return null;
        return new ForbiddenHandler.Stub() {
            @Override
            public boolean checkForbidden(ForbiddenCallback callback) throws RemoteException { return checker.check(wrapStringListSink(callback)); }
        };
    }

    public static FileProviderAidl wrapUriProvider(final UriResolver resolver) {
        if (resolver == null) return null;
        return new FileProviderAidl.FileProviderStub() {
            @Override
            public Uri getFileUri(String path, String ext) throws RemoteException { return resolver.resolveUri(path, ext); }
        };
    }

    /**
     * Local view of a remote callback. A transport failure is logged and swallowed: collectStrings
     * then delivers nothing, and isReady reports false.
     */
    public static StringListSink wrapStringListSink(final ForbiddenCallback callback) {
        if (callback == null) return null;
        return new StringListSink() {
            @Override
            public void collectStrings(List<String> strings) {
                try { callback.onResult(strings); } catch (RemoteException e) { e.printStackTrace(); }
            }

            @Override
            public boolean isReady() {
                try { return callback.isPending(); } catch (RemoteException e) { e.printStackTrace(); return false; }
            }
        };
    }

    /**
     * The answer is the local checker's checkProgress result. The remote callback is converted to
     * an Action so the checker can signal back across the boundary later.
     */
    public static IDownloadDiskSpaceAidlHandler wrapBoundsPredicate(final ProgressChecker checker) {
        if (checker == null) return null;
        return new IDownloadDiskSpaceAidlHandler.Stub() {
            @Override
            public boolean hasEnoughSpace(long remaining, long avgSpeed, DiskSpaceCallback callback) throws RemoteException {
                return checker.checkProgress(remaining, avgSpeed, wrapSignal(callback));
            }
        };
    }

    /**
     * Lets local code trigger the remote onSpaceChecked through a plain Action. A RemoteException
     * is logged, so run itself never throws it.
     */
    public static Action wrapSignal(final DiskSpaceCallback callback) {
        if (callback == null) return null;
        return new Action() {
            @Override
            public void run() {
                try { callback.onSpaceChecked(); } catch (RemoteException e) { e.printStackTrace(); }
            }
        };
    }

    /**
     * Passes info, exception and retry count straight to the local listener on the binder thread.
     */
    public static IDownloadAidlDepend wrapErrorCallback(final DownloadErrorListener listener) {
        if (listener == null) return null;
        return new IDownloadAidlDepend.Stub() {
            @Override
            public void notifyDownloadError(DownloadInfo info, BaseException exception, int retryTimes) throws RemoteException {
                listener.onRetryError(info, exception, retryTimes);
            }
        };
    }

    /**
     * JSON crosses the boundary as text and is parsed back into a JSONObject here before it
     * reaches the local handler.
     */
    public static MonitorDepend wrapJsonSink(final JsonHandler handler) {
        if (handler == null) return null;
        return new MonitorDepend.Stub() {
            @Override
            public void setMonitorTag(String json) throws RemoteException {
                // Null or empty text is dropped before parsing, so the handler is never called for
                // it.
                if (TextUtils.isEmpty(json)) return;
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    handler.onJsonReady(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public int[] getMonitorCodes() throws RemoteException {
                // Codes exist only on handlers that extend AidlBase, such as those built by
                // wrapJsonConfig; any other handler reports null.
                if (handler instanceof AidlBase) return ((AidlBase) handler).getIds();
                return null;
            }

            @Override
            public String getMonitorTag() throws RemoteException { return handler.getMessage(); }
        };
    }

    /**
     * Returns the local calculator's segment count for the given total size, unchanged.
     */
    public static ChunkCountCalculator wrapIndexMapper(final SegmentCountCalculator calculator) {
        if (calculator == null) return null;
        return new ChunkCountCalculator.Stub() {
            @Override
            public int calculateChunkCount(long totalSize) throws RemoteException { return calculator.computeSegmentCount(totalSize); }
        };
    }

    /**
     * Reports the local provider's availability as the intercept answer.
     */
    public static InterceptorChecker wrapFlagProvider(final Availability provider) {
        if (provider == null) return null;
        return new InterceptorChecker.Stub() {
            @Override
            public boolean shouldIntercept() throws RemoteException { return provider.isAvailable(); }
        };
    }

    /**
     * Rebuilds a local DownloadTask from a remote one in a fixed order: copy the DownloadInfo,
     * convert each helper, add the single listener of each type, fill each type's listener group,
     * then add the completion listeners. Every step is a blocking binder call. If any of them
     * throws RemoteException, the partly built task is discarded and null is returned, so callers
     * must expect null even for a non-null wrapper.
     */
    public static DownloadTask unwrapTask(DownloadAidlTask wrapper) {
        if (wrapper == null) return null;
        DownloadTask task;
        try {
            task = new DownloadTask(wrapper.getInfo());
            // Each getter yields a binder (or null), which the local-side converter turns into a
            // local helper; the setters are chained on the value each one returns.
            task.setSegmentCalculator(unwrapMapper(wrapper.getListener()))
                    .setDownloadNotifier(unwrapStatus(wrapper.getChunkInfo()))
                    .setFileCallback(wrapBooleanProvider(wrapper.getConfig()))
                    .setProgressCallback(wrapErrorSink(wrapper.getFile()))
                    .setEventHandler(wrapJsonConfig(wrapper.getProgress()))
                    .setHeaderCallback(wrapStringPredicate(wrapper.getSpeed()))
                    .setSpeedLimiter(wrapLongPredicate(wrapper.getNotifier()))
                    .setRetryHandlerField(unwrapUriResolver(wrapper.getStatusInfo()))
                    .setNotificationHandler(wrapFilter(wrapper.getError()))
                    .setDownloadSetting(unwrapRange(wrapper.getThread()));

            // The single listener of each type is keyed by the hash code of the binder proxy
            // object itself. fillTaskGroup, by contrast, keys by the value the remote getStatus
            // reports.
            DownloadListener main = wrapper.getSegmentByIndex(TaskType.MAIN.ordinal());
            if (main != null) task.putMainTask(main.hashCode(), wrapTaskListener(main));

            DownloadListener sub = wrapper.getSegmentByIndex(TaskType.SUB.ordinal());
            if (sub != null) task.putSubTask(sub.hashCode(), wrapTaskListener(sub));

            DownloadListener notif = wrapper.getSegmentByIndex(TaskType.NOTIFICATION.ordinal());
            if (notif != null) task.putNotificationTask(notif.hashCode(), wrapTaskListener(notif));

            // Groups are filled after the single listeners; replaceTasks receives the complete map
            // for each type, in MAIN, SUB, NOTIFICATION order.
            fillTaskGroup(task, wrapper, TaskType.MAIN);
            fillTaskGroup(task, wrapper, TaskType.SUB);
            fillTaskGroup(task, wrapper, TaskType.NOTIFICATION);
            // Completion listeners are added last, after every listener map is in place.
            fillContinues(task, wrapper);

            return task;
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Collects every listener of one type from the remote task into a SparseArray keyed by the
     * remote getStatus value, which wrapListener sets to the local listener's hash code. The count
     * is queried over the binder again on every loop test. Null entries are skipped, so a count of
     * 3 with entry 1 null gives two entries. When two entries share a key, the later one wins. An
     * empty group still passes an empty map to replaceTasks.
     */
    private static void fillTaskGroup(DownloadTask task, DownloadAidlTask wrapper, TaskType type) throws RemoteException {
        SparseArray<DownloadStateListener> tasks = new SparseArray<>();
        for (int i = 0; i < wrapper.getStatus(type.ordinal()); i++) {
            DownloadListener wrap = wrapper.getSegment(type.ordinal(), i);
            if (wrap != null) {
                tasks.put(wrap.getStatus(), wrapTaskListener(wrap));
            }
        }
        task.replaceTasks(tasks, type);
    }

    /**
     * Appends each non-null completion handler in index order, so the local list keeps the remote
     * order. The remote count is re-read on every pass.
     */
    private static void fillContinues(DownloadTask task, DownloadAidlTask wrapper) throws RemoteException {
        for (int i = 0; i < wrapper.getState(); i++) {
            CompleteHandler action = wrapper.getChunk(i);
            if (action != null) {
                task.addListener(unwrapAction(action));
            }
        }
    }

    /**
     * Local view of a remote notification listener. On a transport failure, handleFlag returns
     * false, onEvent does nothing, and getTag returns null.
     */
    public static DownloadEventHandler unwrapStatus(final NotificationEventListener listener) {
        if (listener == null) return null;
        return new DownloadEventHandler() {
            @Override
            public boolean handleFlag(boolean enabled) {
                try { return listener.isEnabled(enabled); } catch (RemoteException e) { e.printStackTrace(); return false; }
            }

            @Override
            public void onEvent(int eventCode, DownloadInfo info, String title, String message) {
                try { listener.onNotificationEvent(eventCode, info, title, message); } catch (RemoteException e) { e.printStackTrace(); }
            }

            @Override
            public String getTag() {
                try { return listener.getChannelName(); } catch (RemoteException e) { e.printStackTrace(); return null; }
            }
        };
    }

    /**
     * execute turns a transport failure into a BaseException with code 1008 that carries the
     * RemoteException as its cause, so the caller's BaseException handling sees it. shouldRun
     * instead logs the failure and reports false.
     */
    public static TaskRunner unwrapAction(final CompleteHandler handler) {
        if (handler == null) return null;
        return new TaskRunner() {
            @Override
            public void execute(DownloadInfo info) throws BaseException {
                try { handler.onComplete(info); } catch (RemoteException e) { throw new BaseException(1008, e); }
            }

            @Override
            public boolean shouldRun(DownloadInfo info) {
                try { return handler.interceptComplete(info); } catch (RemoteException e) { e.printStackTrace(); return false; }
            }
        };
    }

    /**
     * onComplete cannot declare the checked BaseException, so the exception is rethrown wrapped in
     * an unchecked IllegalArgumentException. shouldRun's answer is returned as interceptComplete.
     */
    public static CompleteHandler wrapAction(final TaskRunner runner) {
        if (runner == null) return null;
        return new CompleteHandler.DownloadCompleteStub() {
            @Override
            public void onComplete(DownloadInfo info) throws RemoteException {
                try { runner.execute(info); } catch (BaseException e) { throw new IllegalArgumentException(e); }
            }

            @Override
            public boolean interceptComplete(DownloadInfo info) throws RemoteException { return runner.shouldRun(info); }
        };
    }

    /**
     * Reverse of wrapPredicate with the same three pairs; each check logs a transport failure and
     * returns false.
     */
    public static DownloadInfoChecker wrapFilter(final NotificationClickCallback callback) {
        if (callback == null) return null;
        return new DownloadInfoChecker() {
            @Override
            public boolean canRetry(DownloadInfo info) {
                try { return callback.onNotificationClicked(info); } catch (RemoteException e) { e.printStackTrace(); return false; }
            }

            @Override
            public boolean canResume(DownloadInfo info) {
                try { return callback.onNotificationDismissed(info); } catch (RemoteException e) { e.printStackTrace(); return false; }
            }

            @Override
            public boolean canPause(DownloadInfo info) {
                try { return callback.onNotificationAction(info); } catch (RemoteException e) { e.printStackTrace(); return false; }
            }
        };
    }

    /**
     * Returns the remote chunk count, or 0 when the call fails.
     */
    public static SegmentCountCalculator unwrapMapper(final ChunkCountCalculator mapper) {
        if (mapper == null) return null;
        return new SegmentCountCalculator() {
            @Override
            public int computeSegmentCount(long totalSize) {
                try { return mapper.calculateChunkCount(totalSize); } catch (RemoteException e) { e.printStackTrace(); return 0; }
            }
        };
    }

    public static DownloadErrorListener wrapErrorSink(final IDownloadAidlDepend callback) {
        if (callback == null) return null;
        return new DownloadErrorListener() {
            @Override
            public void onRetryError(DownloadInfo info, BaseException exception, int retryTimes) {
                // Calls with null info are dropped without reaching the remote side.
                if (info == null) return;
                try { callback.notifyDownloadError(info, exception, retryTimes); } catch (RemoteException e) { e.printStackTrace(); }
            }
        };
    }

    /**
     * Builds an AidlBase rather than a plain JsonHandler, so wrapJsonSink's instanceof check can
     * still reach getIds if this object is wrapped back. JSON is sent as its toString text. On
     * failure, getMessage returns an empty string and getIds returns null.
     */
    public static JsonHandler wrapJsonConfig(final MonitorDepend depend) {
        if (depend == null) return null;
        return new AidlBase() {
            @Override
            public void onJsonReady(JSONObject jsonObject) {
                // A null object is dropped, which matches wrapJsonSink ignoring empty text on the
                // receiving side.
                if (jsonObject == null) return;
                try { depend.setMonitorTag(jsonObject.toString()); } catch (RemoteException e) { e.printStackTrace(); }
            }

            @Override
            public String getMessage() {
                try { return depend.getMonitorTag(); } catch (RemoteException e) { e.printStackTrace(); return ""; }
            }

            @Override
            public int[] getIds() {
                try { return depend.getMonitorCodes(); } catch (RemoteException e) { e.printStackTrace(); return null; }
            }
        };
    }

    /**
     * Converts the local sink into a remote ForbiddenCallback for the call and returns false if
     * the remote check fails.
     */
    public static ResultChecker wrapStringPredicate(final ForbiddenHandler handler) {
        if (handler == null) return null;
        return new ResultChecker() {
            @Override
            public boolean check(StringListSink sink) {
                try { return handler.checkForbidden(unwrapStringList(sink)); } catch (RemoteException e) { e.printStackTrace(); return false; }
            }
        };
    }

    /**
     * No exception handling here, so anything the local sink throws propagates out of the binder
     * call.
     */
    public static ForbiddenCallback unwrapStringList(final StringListSink sink) {
        if (sink == null) return null;
        return new ForbiddenCallback.Stub() {
            @Override
            public void onResult(List<String> strings) { sink.collectStrings(strings); }

            @Override
            public boolean isPending() { return sink.isReady(); }
        };
    }

    /**
     * Forwards status and progress unchanged to the local callback on the binder thread.
     */
    public static IProcessAidlCallback wrapIntPairSink(final ProgressCallback callback) {
        if (callback == null) return null;
        return new IProcessAidlCallback.Stub() {
            @Override
            public void onProcessUpdate(int status, int progress) { callback.onProgress(status, progress); }
        };
    }

    /**
     * Local view of a remote progress callback; a failed call is logged and the update is lost.
     */
    public static ProgressCallback unwrapIntPairListener(final IProcessAidlCallback callback) {
        if (callback == null) return null;
        return new ProgressCallback() {
            @Override
            public void onProgress(int status, int progress) {
                try { callback.onProcessUpdate(status, progress); } catch (RemoteException e) { e.printStackTrace(); }
            }
        };
    }

    /**
     * Converts the local Action into a DiskSpaceCallback so the remote side can signal back. A
     * transport failure is logged and reported as false.
     */
    public static ProgressChecker wrapLongPredicate(final IDownloadDiskSpaceAidlHandler handler) {
        if (handler == null) return null;
        return new ProgressChecker() {
            @Override
            public boolean checkProgress(long remaining, long avgSpeed, Action action) {
                try { return handler.hasEnoughSpace(remaining, avgSpeed, unwrapSignal(action)); } catch (RemoteException e) { e.printStackTrace(); return false; }
            }
        };
    }

    /**
     * The action runs on whichever binder thread delivers onSpaceChecked; nothing is posted to the
     * main thread.
     */
    public static DiskSpaceCallback unwrapSignal(final Action action) {
        if (action == null) return null;
        return new DiskSpaceCallback.DiskSpaceStub() {
            @Override
            public void onSpaceChecked() throws RemoteException { action.run(); }
        };
    }

    /**
     * Returns the remote value, or 0L when the call fails.
     */
    public static RangeOffsetCalculator unwrapRange(final RetryDelayCalculator calculator) {
        if (calculator == null) return null;
        return new RangeOffsetCalculator() {
            @Override
            public long computeRangeOffset(int index, int subIndex) {
                try { return calculator.calculateDelay(index, subIndex); } catch (RemoteException e) { e.printStackTrace(); return 0L; }
            }
        };
    }

    /**
     * Reports the remote intercept answer as availability, or false when the call fails.
     */
    public static Availability wrapBooleanProvider(final InterceptorChecker checker) {
        if (checker == null) return null;
        return new Availability() {
            @Override
            public boolean isAvailable() {
                try { return checker.shouldIntercept(); } catch (RemoteException e) { e.printStackTrace(); return false; }
            }
        };
    }

    /**
     * Returns the remote Uri, or null when the call fails.
     */
    public static UriResolver unwrapUriResolver(final FileProviderAidl provider) {
        if (provider == null) return null;
        return new UriResolver() {
            @Override
            public Uri resolveUri(String path, String ext) {
                try { return provider.getFileUri(path, ext); } catch (RemoteException e) { e.printStackTrace(); return null; }
            }
        };
    }

    /**
     * Local observer over a remote listener, using the mirror of wrapListener's pairing. Every
     * transport failure is logged and swallowed, so local callers never see it. Because it returns
     * a DownloadObserver, a listener that is rebuilt here and wrapped again by wrapListener still
     * receives onTaskAdded through onFinished.
     */
    public static DownloadStateListener wrapTaskListener(final DownloadListener listener) {
        if (listener == null) return null;
        return new DownloadObserver() {
            @Override
            public void onTaskAdded(DownloadInfo info) { try { listener.onFinished(info); } catch (RemoteException e) { e.printStackTrace(); } }
            @Override
            public void onStarted(DownloadInfo info) { try { listener.onWaiting(info); } catch (RemoteException e) { e.printStackTrace(); } }
            @Override
            public void onPaused(DownloadInfo info) { try { listener.onPause(info); } catch (RemoteException e) { e.printStackTrace(); } }
            @Override
            public void onSuccess(DownloadInfo info) { try { listener.onRetry(info); } catch (RemoteException e) { e.printStackTrace(); } }
            @Override
            public void onProgress(DownloadInfo info) { try { listener.onSuccess(info); } catch (RemoteException e) { e.printStackTrace(); } }
            @Override
            public void onWaiting(DownloadInfo info) { try { listener.onProgressUpdate(info); } catch (RemoteException e) { e.printStackTrace(); } }
            @Override
            public void onCanceled(DownloadInfo info) { try { listener.onCanceled(info); } catch (RemoteException e) { e.printStackTrace(); } }
            @Override
            public void onIntercepted(DownloadInfo info) { try { listener.onPrepare(info); } catch (RemoteException e) { e.printStackTrace(); } }
            @Override
            public void onAnalyzed(DownloadInfo info) { try { listener.onStart(info); } catch (RemoteException e) { e.printStackTrace(); } }
            @Override
            public void onFailed(DownloadInfo info, BaseException e) { try { listener.onFailed(info, e); } catch (RemoteException ex) { ex.printStackTrace(); } }
            @Override
            public void onCanceledWithError(DownloadInfo info, BaseException e) { try { listener.onWarning(info, e); } catch (RemoteException ex) { ex.printStackTrace(); } }
            @Override
            public void onError(DownloadInfo info, BaseException e) { try { listener.onDownloadError(info, e); } catch (RemoteException ex) { ex.printStackTrace(); } }
        };
    }
}
