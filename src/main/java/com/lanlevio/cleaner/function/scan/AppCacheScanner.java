/*
 * Measures app caches of installed packages in two passes over one category. The first pass groups
 * the repository entries from RubbishRepository.getRubbishInList per package, roots and sizes each
 * path, and removes each handled package from the installed list. The second pass gives every
 * remaining package that is neither a system app nor this app a single entry for its
 * FileUtils.getDiskCacheDir folder, kept only when its size is above 0. Both passes report through
 * onGroupReady, and onAllGroups receives the shared category at the end.
 */
package com.lanlevio.cleaner.function.scan;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lanlevio.cleaner.db.RubbishRepository;
import com.lanlevio.cleaner.junk.model.RubbishCategory;
import com.lanlevio.cleaner.junk.model.RubbishEntity;
import com.lanlevio.cleaner.junk.model.RubbishGroup;
import com.lib.common.base.BaseApplication;
import com.lib.common.utils.FileShareUtils;
import com.lib.common.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppCacheScanner implements ScanCallback {
    private ScanListener listener;
    /**
     * Captured when the scanner is constructed, so BaseApplication must already have an instance
     * at that point.
     */
    private PackageManager packageManager = BaseApplication.getInstance().getPackageManager();

    @Override
    public void scan(ScanListener l) {
        RubbishCategory category = new RubbishCategory("应用缓存", new ArrayList<RubbishGroup>());
        listener = l;
        List<String> paths = FileShareUtils.getInstalledPackageNames(BaseApplication.getInstance());
        List<RubbishEntity> entities = RubbishRepository.getRubbishInList(paths);
        Map<String, List<RubbishEntity>> group = ScanUtils.groupByPackage(entities);

        // First pass: packages that have repository entries; keys come from a HashMap, so their
        // order is not fixed.
        for (String key : group.keySet()) {
            List<RubbishEntity> entityInPackage = group.get(key);
            String packName = key;
            String label = FileShareUtils.getAppLabel(BaseApplication.getInstance(), packName);
            RubbishGroup rubbishGroup = new RubbishGroup(packName, label);
            for (RubbishEntity entity : entityInPackage) {
                entity.filePath = ScanUtils.toCachePath(entity.filePath);
                entity.extraSize = FileUtils.getFolderSize(new File(entity.filePath));
                rubbishGroup.tryAddItem(entity, entity.extraSize);
            }
            // This pass reports every group, empty or not, while the second pass reports only the
            // groups it keeps.
            if (listener != null) {
                listener.onGroupReady(rubbishGroup);
            }
            if (rubbishGroup.getTotalSize() > 0) {
                rubbishGroup.setSelected(true);
                category.addGroup(rubbishGroup);
            }
            // packages handled here are skipped by the cache-dir pass below
            paths.remove(key);
        }

        for (String path : paths) {
            try {
                // A package that can't be found here is logged and still handled as non-system, so
                // it continues to the size check below.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(path, 0);
                boolean isSystem = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                if (isSystem) {
                    continue;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // This app's own package is never offered as a cache group.
            if (path.equals(BaseApplication.getInstance().getPackageName())) {
                continue;
            }

            String label = FileShareUtils.getAppLabel(BaseApplication.getInstance(), path);
            RubbishGroup rubbishGroup = new RubbishGroup(path, label);
            RubbishEntity rubbishEntity = new RubbishEntity();
            rubbishEntity.packageName = path;
            // The path comes from getDiskCacheDir for the package name rather than from the
            // repository, giving each remaining package exactly one entry.
            rubbishEntity.filePath = FileUtils.getDiskCacheDir(rubbishEntity.packageName);
            long size = FileUtils.getFolderSize(new File(rubbishEntity.filePath));
            rubbishEntity.extraSize = size;
            // A folder measuring 0 produces no group and no callback, e.g. size 0 skips the whole
            // block, while size 4096 adds a selected group with total 4096.
            if (rubbishEntity.extraSize > 0) {
                rubbishGroup.tryAddItem(rubbishEntity, rubbishEntity.extraSize);
                // The group is added before it is selected, unlike the first pass; either order
                // leaves it selected in the category.
                category.addGroup(rubbishGroup);
                rubbishGroup.setSelected(true);
                if (listener != null) {
                    listener.onGroupReady(rubbishGroup);
                }
            }
        }

        if (listener != null) {
            listener.onAllGroups(category);
        }
    }
}
