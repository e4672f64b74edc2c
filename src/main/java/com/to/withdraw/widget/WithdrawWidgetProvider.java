/*
 * updateWidget pushes coin data to every placed instance. onUpdate first draws an empty layout,
 * then asks AdManager to load the data. onEnabled and onDisabled report the first and last
 * instance to AdManager. Taps come back as a broadcast to this provider, and onReceive forwards
 * them to AdManager.
 */
package com.to.withdraw.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.to.tosdk2.R;

import app.cloud.upload.AdManager;
import app.withdraw.WidgetInfo;

/**
 * Home-screen withdraw widget. AdManager asks the launcher to pin it, keeps its added state and
 * feeds it the coin progress from the server.
 */
public class WithdrawWidgetProvider extends AppWidgetProvider {

    /**
     * Custom action carried by the click PendingIntent; onReceive uses it to tell taps apart from
     * system widget broadcasts.
     */
    private static final String ACTION_WIDGET_CLICK = "com.to.withdraw.widget.action_widget_click";

    /**
     * Shows the coin progress on every placed instance of the widget.
     */
    public static void updateWidget(Context context, WidgetInfo info) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, WithdrawWidgetProvider.class));
        // With no placed instance nothing is built or sent.
        if (ids == null || ids.length == 0) {
            return;
        }
        manager.updateAppWidget(ids, buildViews(context, info));
    }

    private static RemoteViews buildViews(Context context, WidgetInfo info) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.to_widget_withdraw);
        // With null info the layout keeps its default texts but is still clickable.
        if (info != null) {
            views.setTextViewText(R.id.tv_widget_coins, context.getString(R.string.to_wd_widget_coins, info.currentCoin, info.targetCoin));
            // The bar's max is at least 1 and progress is capped at max. Target 0 and current 50
            // give max 1, progress 1, a full bar; target 200 and current 50 give 50 of 200.
            views.setProgressBar(R.id.pb_widget_progress, Math.max(info.targetCoin, 1), Math.min(info.currentCoin, Math.max(info.targetCoin, 1)), false);
            views.setTextViewText(R.id.tv_widget_count, context.getString(R.string.to_wd_widget_count, info.totalWithdrawCount));
        }
        Intent click = new Intent(context, WithdrawWidgetProvider.class).setAction(ACTION_WIDGET_CLICK);
        // Request code 0 with FLAG_UPDATE_CURRENT gives all instances one shared PendingIntent.
        // FLAG_IMMUTABLE is required for PendingIntents from API 31.
        views.setOnClickPendingIntent(R.id.ll_widget_root, PendingIntent.getBroadcast(context, 0, click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return views;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Placeholder views are drawn first so the widget shows something before the load returns.
        appWidgetManager.updateAppWidget(appWidgetIds, buildViews(context, null));
        AdManager.getInstance().loadWithdrawInfo();
    }

    @Override
    public void onEnabled(Context context) {
        AdManager.getInstance().onWidgetAdded();
        AdManager.getInstance().loadWithdrawInfo();
    }

    @Override
    public void onDisabled(Context context) {
        AdManager.getInstance().resetWidget();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super runs first so the standard update, enable and disable dispatch still happens.
        super.onReceive(context, intent);
        if (ACTION_WIDGET_CLICK.equals(intent.getAction())) {
            AdManager.getInstance().onWidgetClicked(context, intent);
        }
    }
}
