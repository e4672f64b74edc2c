/*
 * Two status-bar tweaks for an activity's window. One sets a colour with a chosen alpha through
 * DimenUtils; the other turns on dark icons.
 */
package com.to.base.common;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import com.lib.common.utils.DimenUtils;

public class StatusBarUtils {

    /**
     * Status bar colour with the given alpha (0-255) over it; 0, 0 gives a transparent bar.
     */
    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        // Only the RGB channels of color are kept and its own alpha is replaced. For example,
        // 0xFF336699 with alpha 128 gives 0x80336699.
        int argb = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
        DimenUtils.setStatusBarColor(activity, argb);
    }

    /**
     * Dark status-bar icons, for a light page behind the bar.
     */
    public static void applyStatusBarStyle(Activity activity) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 (M), so older systems and a null
        // activity are skipped.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // OR-ing keeps the system UI flags that are already set.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
