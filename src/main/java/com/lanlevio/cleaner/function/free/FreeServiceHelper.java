/*
 * Both checks ask OptNotificationService whether notification-listener access is granted, so they
 * always return the same value.
 */
package com.lanlevio.cleaner.function.free;

import android.content.Context;

import com.lanlevio.cleaner.service.OptNotificationService;

/**
 * The free-running service is the notification listener: once the user grants notification
 * access, the system keeps it bound.
 */
public class FreeServiceHelper {

    public static boolean isServiceEnabled(Context context) {
        return OptNotificationService.isListenerEnabled(context);
    }

    public static boolean isFreeServiceActive(Context context) {
        return isServiceEnabled(context);
    }
}
