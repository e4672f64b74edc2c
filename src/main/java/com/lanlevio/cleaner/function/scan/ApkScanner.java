/*
 * Finds .apk files through the MediaStore external files table and makes one group per parseable
 * archive. Each row's path and size are read; rows with a non-empty path ending in .apk go to
 * parseApk, which reads the archive through PackageManager for its package name, label and icon.
 * Groups go to onGroupReady as found, and the category goes to onAllGroups from the finally block,
 * so it arrives even when the query or parsing throws, holding whatever groups were added before
 * that.
 */
package com.lanlevio.cleaner.function.scan;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.lanlevio.cleaner.junk.model.RubbishCategory;
import com.lanlevio.cleaner.junk.model.RubbishEntity;
import com.lanlevio.cleaner.junk.model.RubbishGroup;
import com.lib.common.base.BaseApplication;

import java.util.ArrayList;

public class ApkScanner implements ScanCallback {
    @Override
    public void scan(ScanListener listener) {
        RubbishCategory category = new RubbishCategory("安装包文件", new ArrayList<RubbishGroup>());
        Cursor cursor = null;
        try {
            // Null selection, arguments and sort order: the whole external files table is read,
            // and APKs are filtered in Java by the suffix check below.
            cursor = BaseApplication.getInstance().getContentResolver().query(MediaStore.Files
                    .getContentUri("external"), new String[]{MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE}, null, null, null);
            if (cursor != null) {
                int dataColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                int sizeColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
                RubbishGroup rubbishGroup;
                while (cursor.moveToNext()) {
                    String path = cursor.getString(dataColumn);
                    long size = cursor.getLong(sizeColumn);
                    // The suffix check is case-sensitive, so a path ending in .APK is skipped; an
                    // .apk that PackageManager can't parse makes parseApk return null and adds
                    // nothing.
                    if (!TextUtils.isEmpty(path) && path.endsWith(".apk")) {
                        rubbishGroup = parseApk(path, size);
                        if (rubbishGroup != null) {
                            category.addGroup(rubbishGroup);
                            if (listener != null) {
                                listener.onGroupReady(rubbishGroup);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (listener != null) {
                listener.onAllGroups(category);
            }
        }
    }

    private RubbishGroup parseApk(String path, long size) {
        RubbishEntity entity = new RubbishEntity();
        entity.extraSize = size;
        entity.filePath = path;
        entity.tag = "TYPE_APK";
        PackageManager pm = BaseApplication.getInstance().getPackageManager();
        // Returns null for an archive it can't parse, which makes this method return null.
        PackageInfo pkgInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (pkgInfo != null) {
            ApplicationInfo appInfo = pkgInfo.applicationInfo;
            // An archive's ApplicationInfo carries no install location; pointing both source dirs
            // at the file lets loadLabel and loadIcon read resources from the archive itself.
            appInfo.sourceDir = path;
            appInfo.publicSourceDir = path;
            String packageName = pkgInfo.packageName;
            // loadLabel returns a CharSequence; the cast succeeds only when it is a String, and
            // otherwise throws into scan's catch, ending the scan.
            String appName = (String) appInfo.loadLabel(pm);
            entity.appName = appName;
            entity.packageName = packageName;
            Drawable icon = appInfo.loadIcon(pm);
            // Each call builds its own group, so two APK files of the same package become two
            // separate groups with the same package name.
            RubbishGroup group = new RubbishGroup(packageName, appName, icon);
            // The group total is the MediaStore size of the file; the file isn't measured on disk.
            group.tryAddItem(entity, size);
            return group;
        }
        return null;
    }
}
