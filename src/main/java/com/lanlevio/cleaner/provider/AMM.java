/*
 * Tells whether the device maker's name contains either of two brand names, so callers can treat
 * those devices differently around the resident notification.
 */
package com.lanlevio.cleaner.provider;

import android.content.Context;
import android.os.Build;

/**
 * Device checks for the resident notification.
 */
public class AMM {

    /**
     * True on Huawei/Honor ROMs, which manage resident notifications themselves.
     */
    public static boolean isH(Context context) {
        String brand = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return brand.contains("huawei") || brand.contains("honor");
    }
}
