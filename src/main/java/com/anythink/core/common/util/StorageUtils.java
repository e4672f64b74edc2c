/*
 * Picks a directory the app can write files into. It prefers app-specific external storage, then a
 * package-named folder at the external storage root if write permission is granted and more than
 * 30 MiB is free, and finally the app's internal files directory. Writability is tested by
 * creating and then deleting a randomly named subdirectory. A failure at any step falls through to
 * the next choice instead of throwing.
 */
package com.anythink.core.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.UUID;

/**
 * 获取可写入的存储目录
 */
public final class StorageUtils {

    private static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }


    private static boolean hasWriteExternalStoragePermission(Context context) {
        if (null == context) {
            return false;
        }
        boolean enable = false;
        try {
            // Any exception from the package manager counts as permission not granted.
            enable = context.getPackageManager().checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            e.printStackTrace();
            enable = false;
        }
        return enable;
    }

    public static File getStorageDirectory(Context context) {

        File appExternalDir = null;
        // getExternalFilesDir is only tried from API 18 on; older versions start at the
        // permission-based path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                File file = context.getExternalFilesDir(null);
                if (file != null) {
                    appExternalDir = createWritableDirectory(file);
                    if (appExternalDir != null) {
                        return appExternalDir;
                    }
                }
            } catch (Throwable e) {
                // The throwable is swallowed so the later fallbacks still run.
                appExternalDir = null;
            }
        }

        if (appExternalDir == null && hasWriteExternalStoragePermission(context)) {
            String cachePath = Environment.getExternalStorageDirectory().getPath() + File.separator + context.getPackageName();
            // The folder is probed before the space check, so a writable folder is still rejected
            // with 30 MiB or less free. For example, exactly 31,457,280 bytes fails, because the
            // test is strictly greater.
            appExternalDir = createWritableDirectory(new File(cachePath));
            long hasSpaceSize = getAvailableExternalStorageSize();
            boolean hasEnoughSpace = hasSpaceSize > 30 * 1024 * 1024;
            if (!hasEnoughSpace) {
                appExternalDir = null;
            }
        }

        if (appExternalDir == null) {
            // This directory gets no writability probe and is returned whenever both external
            // choices fail.
            String cachePath = context.getFilesDir().getAbsoluteFile().getAbsolutePath();
            appExternalDir = new File(cachePath);
        }
        return appExternalDir;
    }

    private static long getAvailableExternalStorageSize() {
        long result = 0;
        if (isExternalStorageMounted()) {
            try {
                File dir = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(dir.getPath());
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();
                // Free bytes are block size times available blocks, for example 4096 × 10,000 =
                // 40,960,000, which passes the 30 MiB test. Unmounted storage or a StatFs failure
                // leaves 0, which fails it.
                result = blockSize * availableBlocks;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                // ignore
            }

        }
        return result;
    }

    private static File createWritableDirectory(File file) {
        // mkdirs on the random child also creates the parent when it is absent, which is how the
        // package-named folder comes into being. Success proves the parent is writable, and the
        // probe is deleted so nothing is left behind. The method returns the absolute parent, or
        // null if creation failed.
        File dir = new File(file, "" + UUID.randomUUID());
        if (dir.exists()) {
            dir.delete();
        }
        if (dir.mkdirs()) {
            dir.delete();
        } else {
            file = null;
        }
        if (file != null) {
            return file.getAbsoluteFile();
        }
        return null;
    }

    private static boolean hasEnoughStorage() {
        long hasSpaceSize = getAvailableExternalStorageSize();
        // This is the same 30 MiB threshold used in getStorageDirectory.
        boolean hasEnoughSpace = hasSpaceSize > 30 * 1024 * 1024;
        //最少保证有30M的存储空间
        return hasEnoughSpace;
    }

    private static String wrapString(String original) {
        return StringWrapper.wrap(original);
    }
}
