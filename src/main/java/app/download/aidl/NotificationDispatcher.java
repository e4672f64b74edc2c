/*
 * Turns download lifecycle callbacks into notification updates for tasks whose isShowNotification
 * is true. Every callback except onTaskAdded first runs the BaseNotifier behaviour through super.
 * Each callback then maps its event to a status code and posts it through notifyDownloadStatus:
 * added 11, started -3, paused 2, intercepted -2, analyzed 1, failed -1. Progress goes to
 * updateCompletedNotification instead. A task's notification object is looked up by task id
 * through do__2.do__4().double__4, and the subclass's createNotification is used when none is
 * found.
 */
package app.download.aidl;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public abstract class NotificationDispatcher extends BaseNotifier implements DownloadObserver {

    /**
     * Returns at once for a null task. Tasks with isShowNotification false are also ignored.
     */
    private void notifyDownloadStatus(int status, DownloadInfo task, BaseException exception, boolean force) {
        int curStatus;
        if (task == null) {
            return;
        }
        else {
            curStatus = 4;
            // Status 4 is never posted here. A task whose getStatus() is 4 is refreshed from onProgress
            // through updateCompletedNotification instead.
            if (task.isShowNotification() && status != curStatus) {
                com.ss.android.socialbase.downloader.notification.else__2 notificationRef = com.ss.android.socialbase.downloader.notification.do__2.do__4()
                        .double__4(task.getId());
                if (notificationRef == null) {
                    notificationRef = this.createNotification();
                }

                // do__5 always receives the total byte count, whatever the status.
                notificationRef.do__5(task.getTotalBytes());
                // Only status -3 passes getTotalBytes() to both calls. Every other status passes getCurrentBytes()
                // to the second.
                if (status == -3) {
                    notificationRef.else__7(task.getTotalBytes());
                } else {
                    notificationRef.else__7(task.getCurrentBytes());
                }

                // exception is non-null only when called from onFailed. force is true only for
                // added (11) and analyzed (1).
                notificationRef.else__8(status, exception, force);
            }

        }
    }

    /**
     * Unlike notifyDownloadStatus, this method reads the status from the task itself, acts only
     * when it is 4, and passes current and total bytes together in one call.
     */
    private void updateCompletedNotification(DownloadInfo task) {
        if (task != null) {
            int curStatus;
            if (task.isShowNotification()) {
                curStatus = task.getStatus();
                if (curStatus == 4) {
                    com.ss.android.socialbase.downloader.notification.else__2 builderRef = com.ss.android.socialbase.downloader.notification.do__2.do__4()
                            .double__4(task.getId());
                    if (builderRef == null) {
                        builderRef = this.createNotification();
                    }

                    builderRef.else__10(task.getCurrentBytes(), task.getTotalBytes());
                }
            }
        }
    }

    /**
     * When a notification already exists for the task id, it receives the task through else__6.
     * Otherwise a new one from createNotification is handed to do__2.do__4().else__8 without the
     * task.
     */
    private void registerNotification(DownloadInfo task) {
        if (task != null) {
            if (task.isShowNotification()) {
                com.ss.android.socialbase.downloader.notification.else__2 builder = com.ss.android.socialbase.downloader.notification.do__2.do__4()
                        .double__4(task.getId());
                if (builder == null) {
                    com.ss.android.socialbase.downloader.notification.else__2 created = this.createNotification();
                    com.ss.android.socialbase.downloader.notification.do__2.do__4().else__8(created);
                } else {
                    builder.else__6(task);
                }
            }

        }
    }

    @Override
    public void onTaskAdded(DownloadInfo task) {
        // This is the only callback with no super call. It posts with force true.
        this.notifyDownloadStatus(11, task, null, true);
    }

    @Override
    public void onStarted(DownloadInfo task) {
        super.onStarted(task);
        this.notifyDownloadStatus(-3, task, null, false);
    }

    @Override
    public void onPaused(DownloadInfo task) {
        super.onPaused(task);
        this.notifyDownloadStatus(2, task, null, false);
    }

    @Override
    public void onProgress(DownloadInfo task) {
        super.onProgress(task);
        this.updateCompletedNotification(task);
    }

    @Override
    public void onIntercepted(DownloadInfo task) {
        super.onIntercepted(task);
        this.notifyDownloadStatus(-2, task, null, false);
    }

    @Override
    public void onAnalyzed(DownloadInfo task) {
        super.onAnalyzed(task);
        // registerNotification runs before the status-1 post, so by the time notifyDownloadStatus
        // looks up the task id, its lookup-or-create step has already run once.
        this.registerNotification(task);
        this.notifyDownloadStatus(1, task, null, true);
    }

    @Override
    public void onFailed(DownloadInfo task, BaseException exception) {
        super.onFailed(task, exception);
        // This is the only callback that passes a non-null exception through to else__8.
        this.notifyDownloadStatus(-1, task, exception, false);
    }

    /**
     * Called each time the lookup by task id finds nothing; subclasses supply the concrete object.
     */
    protected abstract com.ss.android.socialbase.downloader.notification.else__2 createNotification();
}
