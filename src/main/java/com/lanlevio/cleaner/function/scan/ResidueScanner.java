/*
 * Finds leftover folders of packages that are no longer installed. The installed package list goes
 * to RubbishRepository.getResidueRubbishNotIn, results are grouped per package, and each entry is
 * rooted under storage and measured on disk. All groups share one drawable loaded when the scanner
 * is built; each group is reported when finished, and non-empty groups are selected and collected
 * into one category passed to onAllGroups.
 */
package com.lanlevio.cleaner.function.scan;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lanlevio.cleaner.R;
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

public class ResidueScanner implements ScanCallback {
    private Drawable icon;
    private ScanListener listener;

    {
        // Runs at construction, so BaseApplication must exist then; every group of every scan by
        // this instance shares this one Drawable object.
        icon = ContextCompat.getDrawable(BaseApplication.getInstance(), R.drawable.ic_clean_detail_residue);
    }

    @Override
    public void scan(ScanListener l) {
        RubbishCategory category = new RubbishCategory("卸载残留", new ArrayList<RubbishGroup>());
        listener = l;
        List<String> paths = FileShareUtils.getInstalledPackageNames(BaseApplication.getInstance());
        List<RubbishEntity> entities = RubbishRepository.getResidueRubbishNotIn(paths);
        Map<String, List<RubbishEntity>> group = ScanUtils.groupByPackage(entities);

        for (String key : group.keySet()) {
            List<RubbishEntity> entityInPackage = group.get(key);
            String packName = key;
            // The package is absent from the installed list, so this initial label is replaced in
            // the loop below.
            String label = FileShareUtils.getAppLabel(BaseApplication.getInstance(), packName);
            RubbishGroup rubbishGroup = new RubbishGroup(packName, label, icon);
            for (RubbishEntity entity : entityInPackage) {
                entity.filePath = ScanUtils.toCachePath(entity.filePath);
                entity.extraSize = FileUtils.getFolderSize(new File(entity.filePath));
                rubbishGroup.tryAddItem(entity, entity.extraSize);
                // Called once per entity, so the group ends with the last entity's appName as its
                // label.
                rubbishGroup.setLabel(entity.appName);
            }
            if (listener != null) {
                // Fires for every group, including ones with total 0 that stay out of the
                // category.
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
