/*
 * Forwards to TitleBarUtils.setTitleBarPadding, which first sets the status bar colour and then
 * pads the title view by the status bar height.
 */
package com.to.base.common;

import android.app.Activity;
import android.view.View;

public class CommonHelper {

    /**
     * Status bar of the given colour (0 = transparent) over the window; the title view, if any, is padded below it.
     */
    public static void setupWindow(Activity activity, int statusBarColor, View titleView) {
        TitleBarUtils.setTitleBarPadding(activity, statusBarColor, titleView);
    }
}
