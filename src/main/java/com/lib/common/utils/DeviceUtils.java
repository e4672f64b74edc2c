package com.lib.common.utils;

import android.os.Build;

import java.util.Locale;

/**
 * Device capability flags.
 */
public class DeviceUtils {

    /**
     * The permission guide applies on every device; whether the service it asks for is already on is checked by the caller.
     */
    public static boolean needsPermissionGuide() {
        return true;
    }

    /**
     * No device is known to take the top-wallpaper variant, so the plain wallpaper is used.
     */
    public static boolean supportsTopWallpaper() {
        return false;
    }

    /**
     * Several runtime permissions may be asked for in one request.
     */
    public static boolean isPermissionBatchAllowed() {
        return true;
    }

    public static boolean isHuawei() {
        return manufacturerIs("huawei") || manufacturerIs("honor");
    }

    public static boolean isOppo() {
        return manufacturerIs("oppo");
    }

    public static boolean isVivo() {
        return manufacturerIs("vivo");
    }

    public static boolean isXiaomi() {
        return manufacturerIs("xiaomi");
    }

    private static boolean manufacturerIs(String name) {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase(Locale.US).contains(name);
    }
}
