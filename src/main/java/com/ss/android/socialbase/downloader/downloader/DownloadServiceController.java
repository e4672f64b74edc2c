package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;
import android.content.Intent;
import android.os.IBinder;

import com.ss.android.socialbase.downloader.model.DownloadTask;

import java.lang.ref.WeakReference;

/**
 * Download service controller interface.
 *
 * @param <T> Download service type extending DownloadService
 */
public interface DownloadServiceController<T extends DownloadService> {

    /**
     * Bind service to WeakReference
     *
     * @param serviceRef Weak reference to download service
     */
    void attachService(WeakReference<T> serviceRef);

    /**
     * Release service reference
     */
    void releaseService();

    /**
     * Check if service is alive and available
     *
     * @return true if service is available
     */
    boolean isServiceAlive();

    /**
     * Submit download task
     *
     * @param task Download task to submit
     */
    void submitTask(DownloadTask task);

    /**
     * Handle service binding
     *
     * @param intent Service binding intent
     * @return Service binder
     */
    IBinder onBind(Intent intent);

    /**
     * Handle service start command
     *
     * @param intent  Service start intent
     * @param flags   Start flags
     * @param startId Unique start ID
     */
    void handleStartCommand(Intent intent, int flags, int startId);

    /**
     * Update foreground service status
     *
     * @param isForeground true for foreground, false otherwise
     */
    void setForeground(boolean isForeground);

    /**
     * Check if service is in foreground
     *
     * @return true if in foreground
     */
    boolean isForeground();

    /**
     * Register download status listener
     *
     * @param listener Status listener
     */
    void registerListener(ServiceStatusListener listener);

    /**
     * Start foreground notification
     *
     * @param downloadId   Download ID
     * @param notification Notification object
     */
    void startForegroundNotify(int downloadId, Notification notification);

    /**
     * Set download service notification ID
     *
     * @param foregroundId Notification ID
     */
    void setForegroundId(int foregroundId);

    /**
     * Start download service
     */
    void startService();

    /**
     * Stop download service
     */
    void stopService();

    /**
     * Handle task event
     *
     * @param task Download task
     */
    void handleTaskEvent(DownloadTask task);
}
