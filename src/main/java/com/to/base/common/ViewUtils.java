/*
 * Status-bar helpers for screens with a back button or a header image. Both helpers set the status
 * bar colour through DimenUtils.
 */
package com.to.base.common;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.lib.common.utils.DimenUtils;

public class ViewUtils {

    /**
     * Status bar of the given colour (0 = transparent); the back button is moved below it.
     */
    public static void setupBackButton(Activity activity, int statusBarColor, View backButton) {
        TitleBarUtils.setTitleBarPadding(activity, statusBarColor, backButton);
    }

    /**
     * The header picture reaches up under the transparent status bar.
     */
    public static void setupHeadImage(Activity activity, ImageView headImage) {
        // Only the transparent colour is set here; unlike setupBackButton, no status-bar padding
        // is added.
        DimenUtils.setStatusBarColor(activity, 0);
    }
}
