package com.lib.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status-bar helpers: a header under a transparent status bar is padded by the bar's height.
 */
public class DimenUtils {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return Math.max(ScreenUtils.getStatusBarHeight(context), 0);
    }

    /**
     * Lets the activity draw under a status bar of the given colour (0 = transparent).
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Adds the status-bar height to the view's top padding (and to its fixed height, if it has one).
     */
    public static void addStatusBarPadding(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        int height = getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += height;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Transparent status bar with the header view moved below it.
     */
    public static void setStatusBarPadding(Activity activity, View view) {
        setStatusBarColor(activity, 0);
        addStatusBarPadding(activity, view);
    }

    public static void setStatusBarPadding(Context context, View view) {
        if (context instanceof Activity) {
            setStatusBarPadding((Activity) context, view);
        } else {
            addStatusBarPadding(context, view);
        }
    }

    public static void adjustToolBar(Activity activity, View view) {
        setStatusBarPadding(activity, view);
    }

    public static void adaptHeader(Activity activity, View view) {
        setStatusBarPadding(activity, view);
    }

    public static void fitStatusBar(Activity activity, View view) {
        setStatusBarPadding(activity, view);
    }

    public static void adjustStatusBarPadding(Context context, View view) {
        setStatusBarPadding(context, view);
    }
}
