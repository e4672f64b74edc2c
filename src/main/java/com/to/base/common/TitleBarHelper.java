/*
 * Forwards to TitleBarUtils.setTitleBarPadding, which colours the status bar and then pads the
 * title view below it.
 */
package com.to.base.common;

import android.app.Activity;
import android.view.View;

public class TitleBarHelper {

    public static void setupTitleBar(Activity activity, int statusBarColor, View titleView) {
        TitleBarUtils.setTitleBarPadding(activity, statusBarColor, titleView);
    }
}
