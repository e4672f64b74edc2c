/*
 * Pads a view by the status bar height through DimenUtils. setTitleBarPadding also sets the
 * colour; applyStatusBarPadding takes any Context and leaves the colour alone.
 */
package com.to.base.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lib.common.utils.DimenUtils;

/**
 * Title bars under a status bar of the given colour (0 = transparent), padded by the status-bar height.
 */
public class TitleBarUtils {

    public static void setTitleBarPadding(Activity activity, int statusBarColor, View titleView) {
        // The colour is set before the padding is added.
        DimenUtils.setStatusBarColor(activity, statusBarColor);
        DimenUtils.addStatusBarPadding(activity, titleView);
    }

    public static void applyStatusBarPadding(Context context, View titleView) {
        DimenUtils.addStatusBarPadding(context, titleView);
    }
}
