/*
 * Checks whether this app's live wallpaper is the active one by comparing package names.
 */
package com.to.base.common;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;

public class WallpaperUtil {

    /**
     * True when the live wallpaper in use is this app's own. A system whose wallpaper classes can't be
     * loaded counts as having none.
     */
    public static boolean isWallpaperSet(Context context) {
        if (context == null) {
            return false;
        }
        try {
            WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
            // getWallpaperInfo returns null for a static image wallpaper, which also yields false.
            return info != null && context.getPackageName().equals(info.getPackageName());
        } catch (Exception | LinkageError e) {
            return false;
        }
    }
}
