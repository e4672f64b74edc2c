/*
 * The system calls onUpdate with the widget ids to refresh, and it calls onEnabled and onDisabled
 * once, when the first instance appears and after the last one is gone. Those two only post bus
 * events.
 */
package com.lanlevio.cleaner.function.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.a.MainActivity;
import com.lib.common.event.EventBusHelper;
import com.lib.common.event.EventMessage;

/**
 * The home-screen widget: a one-tap clean button that opens the main screen. Adding the first
 * and removing the last widget are posted as events 260 and 261.
 */
public class CleanWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is needed because the activity is started from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with the same intent gives every widget one shared PendingIntent;
        // FLAG_IMMUTABLE is required from Android 12 for apps that target it.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        for (int id : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_cleaner_clean);
            views.setOnClickPendingIntent(R.id.widget_cleaner_root, pendingIntent);
            appWidgetManager.updateAppWidget(id, views);
        }
    }

    @Override
    public void onEnabled(Context context) {
        EventBusHelper.post(new EventMessage<>(260));
    }

    @Override
    public void onDisabled(Context context) {
        EventBusHelper.post(new EventMessage<>(261));
    }
}
