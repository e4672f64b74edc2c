/*
 * Turns a finished scan category into two checked ChatItemGroups, installed and uninstalled, by
 * testing each rubbish group's package name against the installed package names. Each rubbish
 * group contributes at most one ChatItem, built from the file of its first entity if that file
 * exists. The result list is emitted once and the stream completes, even for a null category.
 */
package com.lanlevio.cleaner.function.cache;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.scan.ScanCallback;
import com.lanlevio.cleaner.scan.chat.ChatItem;
import com.lanlevio.cleaner.scan.chat.ChatItemGroup;
import com.lanlevio.cleaner.junk.model.RubbishCategory;
import com.lanlevio.cleaner.junk.model.RubbishEntity;
import com.lanlevio.cleaner.junk.model.RubbishGroup;
import com.lib.common.base.BaseApplication;
import com.lib.common.utils.FileShareUtils;

import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class InstalledFileGrouper implements ScanCallback.ScanListener {
    final ScanViewModel viewModel;
    final ObservableEmitter emitter;

    InstalledFileGrouper(ScanViewModel scanViewModel, ObservableEmitter emitter) {
        this.viewModel = scanViewModel;
        this.emitter = emitter;
    }

    @Override
    public void onGroupReady(RubbishGroup rubbishGroup) {

    }

    @Override
    public void onAllGroups(RubbishCategory rubbishCategory) {
        ChatItemGroup group;
        List<ChatItemGroup> result = new ArrayList();
        List<ChatItem> allItems = new ArrayList();
        List<ChatItem> notInstalledApps = new ArrayList();

        if (rubbishCategory != null) {
            List<RubbishGroup> originGroups = rubbishCategory.getGroups();

            if (originGroups != null) {
                // Fetched once before the loop so every group is checked against the same list.
                List<String> installedPackageNames = FileShareUtils.getInstalledPackageNames(BaseApplication.getInstance());
                for (RubbishGroup rubbishGroup : originGroups) {
                    List<RubbishEntity> rubbishEntities = rubbishGroup.getItems();
                    if (rubbishEntities != null) {
                        if (rubbishEntities.size() > 0) {
                            // Only the first entity represents the group; the rest are not turned
                            // into items.
                            RubbishEntity entity = rubbishEntities.get(0);
                            if (entity != null) {
                                File file = new File(entity.filePath);
                                // Missing files are skipped, so a group whose first file is gone
                                // contributes nothing.
                                if (file.exists()) {
                                    ChatItem chatItem = new ChatItem(file);
                                    String packageName = rubbishGroup.getPackageName();
                                    if (installedPackageNames.contains(packageName)) {
                                        allItems.add(chatItem);
                                    } else {
                                        notInstalledApps.add(chatItem);
                                    }
                                }

                            }

                        }
                    }

                }
            }
        }

        // Both groups are always added in this order, installed first, even when empty.
        group = new ChatItemGroup(BaseApplication.getInstance().getString(R.string.installed), allItems);
        group.setAllChecked(true);
        result.add(group);
        group = new ChatItemGroup(BaseApplication.getInstance().getString(R.string.uninstalled), notInstalledApps);
        group.setAllChecked(true);
        result.add(group);
        // Emits once and then completes; the per-group callback above does nothing.
        emitter.onNext(result);
        emitter.onComplete();
    }
}
