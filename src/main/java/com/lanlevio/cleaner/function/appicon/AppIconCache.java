/*
 * Keeps installed apps' labels in memory and their icons as files in an app_icon folder under the
 * external cache directory, one file per package name. cacheAllIcons walks the non-system apps on
 * a new thread, and cacheIcon does the same for one package on the caller's thread. Neither
 * rewrites an icon file that already exists, but both refresh the label. getLabel and getIconPath
 * read back what those calls stored. The loading flag stops a second bulk scan from starting while
 * one is still running.
 */
package com.lanlevio.cleaner.function.appicon;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import boolean_.receiver.NotifyReceiver;

import com.lib.common.base.BaseApplication;
import com.lib.common.utils.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * App 图标本地缓存工具类
 */
public class AppIconCache {
    /**
     * Built once when the class loads, so BaseApplication.getInstance() must already return the
     * running application by then.
     */
    private final static String iconDir = BaseApplication.getInstance().getExternalCacheDir() + "/app_icon";
    /**
     * Set before the thread starts and cleared at the end of the thread, even after an exception,
     * because the catch block swallows it.
     */
    private static boolean loading;

    /**
     * Maps package name to label; getLabel returns null for a package that neither cache method
     * has reached yet.
     */
    private static Map<String, String> labels = new HashMap<>();

    public static void cacheAllIcons(Context context) {
        if (loading) {
            return;
        }
        loading = true;
        // The folder is created on the caller's thread before any icon is saved into it.
        FileUtils.makeDirectory(iconDir);
        new Thread(() -> {
            try {
                List<ApplicationInfo> applications = context.getPackageManager().getInstalledApplications(0);
                // 跳过系统应用
                Iterator<ApplicationInfo> iterator = applications.iterator();
                while (iterator.hasNext()) {
                    ApplicationInfo info = iterator.next();
                    // Tests the FLAG_SYSTEM bit. Removing through the iterator rather than the
                    // list avoids a ConcurrentModificationException during the loop.
                    if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        iterator.remove();
                    }
                }
                for (ApplicationInfo info : applications) {
                    String localPath = getIconPath(info.packageName);
                    labels.put(info.packageName, info.loadLabel(context.getPackageManager()).toString());

                    // An existing file means the icon is kept as is, while the label above is
                    // still refreshed on every run.
                    if (new File(localPath).exists()) continue;
                    FileUtils.saveDrawable(localPath, info.loadIcon(context.getPackageManager()));
                }
            } catch (Exception ignored) {

            }
            loading = false;

        }).start();
        // Runs right away on the caller's thread, without waiting for the icon thread to finish.
        NotifyReceiver.register(context);
    }

    public static void cacheIcon(Context context, String packageName) {
        String localPath = getIconPath(packageName);
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            labels.put(packageName, info.loadLabel(pm).toString());

            if (!new File(localPath).exists()) {
                FileUtils.saveDrawable(localPath, pm.getApplicationIcon(packageName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getLabel(String packageName) {
        return labels.get(packageName);
    }

    public static String getIconPath(String packageName) {
        // The package name alone is the file name, with no extension, so one package always maps
        // to the same file.
        return iconDir + "/" + packageName;
    }
}
