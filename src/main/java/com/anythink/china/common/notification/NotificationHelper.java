/*
 * Contract for download notifications: supplying the system NotificationManager, updating a
 * DownloadTask's progress and producing its status text.
 */
package com.anythink.china.common.notification;

import android.app.NotificationManager;
import android.content.Context;

import com.anythink.china.common.download.DownloadTask;

public interface NotificationHelper {
    NotificationManager getNotificationManager(Context context);

    void updateProgress(DownloadTask task, long delta, long totalSize, boolean resumed);

    String getStatusText(DownloadTask task);
}
