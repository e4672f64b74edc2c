package com.lib.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Installed apps (names, labels, icons, caches) and sharing or opening files through the app's FileProvider, whose
 * authority is the package name plus the given suffix.
 */
public class FileShareUtils {

    /**
     * Package names of all installed apps, in a list the caller may change.
     */
    public static List<String> getInstalledPackageNames(Context context) {
        List<String> names = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            names.add(info.packageName);
        }
        return names;
    }

    public static List<String> getInstalledPackages(Context context) {
        return getInstalledPackageNames(context);
    }

    /**
     * Apps the user installed (system apps and this app left out).
     */
    public static List<PackageInfo> getFiles(Context context) {
        List<PackageInfo> apps = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    && !info.packageName.equals(context.getPackageName())) {
                apps.add(info);
            }
        }
        return apps;
    }

    /**
     * The label of the package, or the package name when it is not installed.
     */
    public static String getAppLabel(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    public static String getName(Context context, String packageName) {
        return getAppLabel(context, packageName);
    }

    /**
     * The icon of the package; the default app icon when it is not installed.
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return pm.getDefaultActivityIcon();
        }
    }

    public static Drawable getIcon(Context context, String packageName) {
        return getAppIcon(context, packageName);
    }

    /**
     * First install time of this app, in ms.
     */
    public static long getInstallTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return System.currentTimeMillis();
        }
    }

    /**
     * Asks the system to uninstall the package; its removal is reported by the package-removed broadcast.
     */
    public static boolean cleanAppCache(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, String serviceClassName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service != null && serviceClassName.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static Uri getUriForFile(Activity activity, String path, String authoritySuffix) {
        return FileProvider.getUriForFile(activity, activity.getPackageName() + authoritySuffix, new File(path));
    }

    public static void shareFile(Activity activity, String path, String authoritySuffix) {
        shareFile(activity, new File(path), getMimeType(path), authoritySuffix);
    }

    public static void shareFile(Activity activity, File file, String mimeType, String authoritySuffix) {
        if (activity == null || file == null) {
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + authoritySuffix, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(Intent.createChooser(intent, null));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void openFile(Activity activity, String path, String authoritySuffix) {
        if (activity == null || path == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getUriForFile(activity, path, authoritySuffix), getMimeType(path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * MIME type from the file extension; any type ("*&#47;*") when it is unknown.
     */
    private static String getMimeType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
        String type = extension == null ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
        return type == null ? "*/*" : type;
    }
}
