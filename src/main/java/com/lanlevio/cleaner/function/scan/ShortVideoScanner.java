/*
 * Runs synchronously on the calling thread: it reads the video rows from RubbishRepository, groups
 * them by package, sizes each entry from disk and reports each group as it is built. Only groups
 * with a non-zero total end up selected in the category that is reported last.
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

/**
 * Video entries of the rule database, one group per package, sized from the folders on disk.
 */
public class ShortVideoScanner implements ScanCallback {

    @Override
    public void scan(ScanListener listener) {
        RubbishCategory category = new RubbishCategory("短视频", new ArrayList<RubbishGroup>());
        List<RubbishEntity> entities = RubbishRepository.getVideoRubbish();
        Map<String, List<RubbishEntity>> group = ScanUtils.groupByPackage(entities);
        for (String key : group.keySet()) {
            String label = FileShareUtils.getAppLabel(BaseApplication.getInstance(), key);
            // Not installed (the label is the package name): the row's app name, as ResidueScanner shows.
            if (label.equals(key)) {
                label = group.get(key).get(0).appName;
            }
            RubbishGroup rubbishGroup = new RubbishGroup(key, label);
            for (RubbishEntity entity : group.get(key)) {
                // filePath is overwritten in place with the cache path, so the entity objects
                // themselves are changed, not copies.
                entity.filePath = ScanUtils.toCachePath(entity.filePath);
                entity.extraSize = FileUtils.getFolderSize(new File(entity.filePath));
                rubbishGroup.tryAddItem(entity, entity.extraSize);
            }
            // Every group is reported here, including those with a total of 0 that are then left
            // out of the category.
            if (listener != null) {
                listener.onGroupReady(rubbishGroup);
            }
            // A group is selected by default only when it has something to clean.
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
