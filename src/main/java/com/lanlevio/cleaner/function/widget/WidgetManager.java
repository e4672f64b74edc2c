/*
 * Singleton that checks whether widget pinning is supported and whether the widget is already
 * present, and asks the launcher to pin CleanWidgetProvider.
 */
package com.lanlevio.cleaner.function.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.lib.common.base.BaseApplication;
import com.lib.common.utils.SharedPrefs;

/**
 * Pins the one-tap clean widget to the home screen.
 */
public class WidgetManager {
    private static final WidgetManager INSTANCE = new WidgetManager();

    public static WidgetManager getInstance() {
        return INSTANCE;
    }

    private WidgetManager() {
    }

    public boolean isPinWidgetSupported(Context context) {
        // Pin requests exist only from API 26, so older versions return false without asking the
        // launcher.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        return AppWidgetManager.getInstance(context).isRequestPinAppWidgetSupported();
    }

    public boolean isWidgetAdded() {
        Context context = BaseApplication.getInstance();
        int[] ids = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context, CleanWidgetProvider.class));
        // True once any instance of the widget is on a home screen.
        return ids != null && ids.length > 0;
    }

    /**
     * @param auto true when the app offers the widget by itself (after a clean); that offer is
     *             made at most once a day (sp_key_auto_widget_time).
     */
    public boolean requestPinWidget(Context context, boolean auto) {
        if (auto) {
            // The time is stored before the checks, so an automatic offer counts even when it
            // returns false because pinning is unsupported or the widget already exists.
            SharedPrefs.getNamed("cleaner_cache").putLongCommit("sp_key_auto_widget_time", System.currentTimeMillis());
        }
        if (!isPinWidgetSupported(context) || isWidgetAdded()) {
            return false;
        }
        // Returns whether the system accepted the request; the user may still decline the dialog.
        return AppWidgetManager.getInstance(context)
                .requestPinAppWidget(new ComponentName(context, CleanWidgetProvider.class), null, null);
    }
}
