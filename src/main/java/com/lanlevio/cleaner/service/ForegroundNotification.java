/*
 * Posts or refreshes the app's ongoing notification, whose tap opens MainActivity tagged with
 * source 1. Each call rebuilds the channel, the intent and the notification, then posts them under
 * one fixed id, so it replaces the earlier notification rather than adding another. It reads its
 * context from BaseApplication, so it must run after the application's onCreate has stored the
 * instance.
 */
package com.lanlevio.cleaner.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.splash.SplashSource;
import com.lanlevio.cleaner.v.a.MainActivity;
import com.lib.common.base.BaseApplication;

/**
 * The resident notification: a tap opens the main screen as source 1 (resident notification).
 */
public class ForegroundNotification {
    private static final String CHANNEL_ID = "cleaner_resident";
    private static final int NOTIFICATION_ID = 0x1001;

    public static void refreshNotification() {
        Context context = BaseApplication.getInstance();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Channels exist only from API 26; creating a channel again with the same id does not add
        // a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        SplashSource.setSplashFromIntent(intent, 1);
        // Request code 1 with FLAG_UPDATE_CURRENT keeps one pending intent and refreshes its
        // extras; FLAG_IMMUTABLE is required for pending intents from API 31.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_cleaner_notify)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.cleaner_resident_text))
                .setOngoing(true)
                .setContentIntent(pendingIntent);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
