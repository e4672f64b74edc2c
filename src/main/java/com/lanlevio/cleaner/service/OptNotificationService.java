/*
 * Watches the status bar's notifications and keeps a count of them. Every connect, post or removal
 * recounts, publishes the number as event 263 and also stores it in activeCount for readers that
 * missed the event. Event 264 on the app's event bus clears every clearable notification and then
 * recounts. The bus subscription lives from onCreate to onDestroy, so the service reacts to 264
 * only while the system keeps it created.
 */
package com.lanlevio.cleaner.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationManagerCompat;

import com.lib.common.event.EventBusHelper;
import com.lib.common.event.EventMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Notification-bar cleaner: counts the notifications in the bar (event 263 with the count) and
 * clears them on event 264.
 */
public class OptNotificationService extends NotificationListenerService {

    /** Notifications in the bar at the last count. */
    public static int activeCount;

    /**
     * Reads the system's list of packages granted notification-listener access; false until the
     * user enables this app there.
     */
    public static boolean isListenerEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public static void openNotificationSettings(Activity activity) {
        try {
            activity.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        refreshCount();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        refreshCount();
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        refreshCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        if (message.getCode() == 264) {
            try {
                // Clearing also fires onNotificationRemoved once per notification, so several 263
                // events may come before this final recount.
                cancelAllNotifications();
            } catch (Exception e) {
                e.printStackTrace();
            }
            refreshCount();
        }
    }

    /**
     * A failed or null query publishes 0 rather than keeping the previous value.
     */
    private void refreshCount() {
        int count = 0;
        try {
            StatusBarNotification[] notifications = getActiveNotifications();
            if (notifications != null) {
                count = notifications.length;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activeCount = count;
        EventBusHelper.post(new EventMessage<>(263, count));
    }
}
