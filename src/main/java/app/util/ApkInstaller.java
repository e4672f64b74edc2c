/*
 * Checks whether a package is installed and starts the system package installer for an APK given
 * as a Uri or a file path. On API 24 and later the path version passes a FileProvider content Uri
 * with read permission granted; earlier versions pass a file Uri. Each install method returns true
 * once the installer activity has started, not when installation finishes, and returns false after
 * logging any Throwable.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.to.base.common.AppLog;

import java.io.File;

public class ApkInstaller {

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws when the package is unknown, and the catch turns that into a
            // false result.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Throwable th) {
            AppLog.e("ToSdk", "IsPkgInstalled (Throwable)", th);
        }

        return packageInfo != null;
    }

    /**
     * Appended to the app's package name to form the FileProvider authority. It must match a
     * provider declared in the manifest, or getUriForFile throws. Example: package a.b with the
     * default suffix gives the authority a.b.fileprovider.
     */
    private static String authoritySuffix = ".fileprovider";

    public static void setAuthoritySuffix(String authoritySuffix) {
        ApkInstaller.authoritySuffix = authoritySuffix;
    }

    public static boolean installApkFromUri(Context context, Uri apkUri, boolean silent) {
        boolean result = false;
        try {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            // The two branches differ only in granting read permission, which the installer needs
            // to open a content Uri. FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity
            // start the installer.
            if (Build.VERSION.SDK_INT >= 24) {
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                installIntent.putExtra(Intent.EXTRA_RETURN_RESULT, silent);
            } else {
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                installIntent.putExtra(Intent.EXTRA_RETURN_RESULT, silent);
            }
            context.startActivity(installIntent);
            result = true;
        } catch (Throwable th) {
            AppLog.e("ToSdk", "installApkByPath (Throwable)", th);
        }
        return result;
    }

    public static boolean installApkFromPath(Context context, String pathApk, boolean silent) {
        boolean result = false;
        try {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            File sourceApk = new File(pathApk);
            if (Build.VERSION.SDK_INT >= 24) {
                Uri apkUri = getApkUri(context, sourceApk);
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                // Asks the installer to return a result when silent is false.
                installIntent.putExtra(Intent.EXTRA_RETURN_RESULT, !silent);
            } else {
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                installIntent.setDataAndType(Uri.fromFile(sourceApk), "application/vnd.android.package-archive");
                installIntent.putExtra(Intent.EXTRA_RETURN_RESULT, !silent);
            }
            context.startActivity(installIntent);
            result = true;
        } catch (Throwable th) {
            AppLog.e("ToSdk", "installApkByPath (Throwable)", th);
        }
        return result;
    }

    /**
     * Passes silent as false, so the installer is asked to return a result.
     */
    public static boolean installApk(Context context, String pathApk) {
        return installApkFromPath(context, pathApk, false);

    }

    /**
     * 获取安装apk的uri
     */
    public static Uri getApkUri(Context context, File sourceApk) {
        Uri apkUri = null;
        if (Build.VERSION.SDK_INT >= 24) {
            apkUri = FileProvider.getUriForFile(context, context.getPackageName() +
                    authoritySuffix, sourceApk);
        } else {
            apkUri = Uri.fromFile(sourceApk);
        }
        return apkUri;
    }
}
