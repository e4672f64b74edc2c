/*
 * Scans for ad-junk folders belonging to installed packages. Installed package names go to
 * RubbishRepository.getAdRubbishInList, ScanUtils groups the results per package, and each entry's
 * path is rooted under storage and measured on disk. Each group is handed to onGroupReady when its
 * entries are sized; groups with a total above 0 are preselected and collected into one category
 * that onAllGroups receives last.
 */
package com.lanlevio.cleaner.function.scan;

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

public class AdJunkScanner implements ScanCallback {
    /**
     * Assigned at the start of each scan, so the instance keeps whichever listener was passed most
     * recently.
     */
    private ScanListener listener;

    @Override
    public void scan(ScanListener l) {
        RubbishCategory category = new RubbishCategory("广告垃圾", new ArrayList<RubbishGroup>());
        listener = l;
        List<String> paths = FileShareUtils.getInstalledPackageNames(BaseApplication.getInstance());
        List<RubbishEntity> entities = RubbishRepository.getAdRubbishInList(paths);
        Map<String, List<RubbishEntity>> group = ScanUtils.groupByPackage(entities);

        // Keys come from a HashMap, so groups are processed and reported in no fixed order.
        for (String key : group.keySet()) {
            List<RubbishEntity> entityInPackage = group.get(key);
            String packName = key;
            String label = FileShareUtils.getAppLabel(BaseApplication.getInstance(), packName);
            RubbishGroup rubbishGroup = new RubbishGroup(packName, label);
            for (RubbishEntity entity : entityInPackage) {
                // The rewritten path replaces the stored one on the entity, so later users of the
                // entity see the storage-rooted form that was measured.
                entity.filePath = ScanUtils.toCachePath(entity.filePath);
                entity.extraSize = FileUtils.getFolderSize(new File(entity.filePath));
                rubbishGroup.tryAddItem(entity, entity.extraSize);
            }
            // onGroupReady fires for every group, including ones whose total is 0 that are then
            // left out of the category.
            if (listener != null) {
                listener.onGroupReady(rubbishGroup);
            }
            if (rubbishGroup.getTotalSize() > 0) {
                rubbishGroup.setSelected(true);
                category.addGroup(rubbishGroup);
            }
        }
        if (listener != null) {
            listener.onAllGroups(category);
        }
    }
}
