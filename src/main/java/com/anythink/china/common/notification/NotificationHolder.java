/*
 * Mutable bundle of a notification builder, its notification id and its progress value.
 */
package com.anythink.china.common.notification;

import androidx.core.app.NotificationCompat;

public final class NotificationHolder {
    public NotificationCompat.Builder builder;
    public int notificationId;
    public int progress;
}
