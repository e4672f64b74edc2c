/*
 * Finds video files in the paths reported by ShortVideoScanner and deletes the ones the user
 * checked. scanJunk turns each scanned group into an AppGroup by walking its entity paths and
 * keeping only videos. It then publishes the list to groups and posts a FileEntry with the
 * selected size. cleanSelectedFiles deletes every checked item, sends each removed item to
 * removedFileLive, and then posts the freed bytes and a new FileEntry. Both read their results in
 * consumers that call setValue.
 */
package com.lanlevio.cleaner.function.cache;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanlevio.cleaner.function.event.FileEntry;
import com.lanlevio.cleaner.function.scan.ScanCallback;
import com.lanlevio.cleaner.function.scan.ShortVideoScanner;
import com.lanlevio.cleaner.junk.model.AppGroup;
import com.lanlevio.cleaner.junk.model.RubbishCategory;
import com.lanlevio.cleaner.junk.model.RubbishEntity;
import com.lanlevio.cleaner.junk.model.RubbishGroup;
import com.lanlevio.cleaner.junk.model.RubbishItem;
import com.lib.common.rx.SchedulerTransformer;
import com.lib.common.utils.FileUtils;
import com.lib.common.utils.MediaTypes;
import com.lib.common.utils.TaskUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 废品扫描视图模型，负责扫描与清理操作
 */
public class JunkScanViewModel extends ViewModel {
    /**
     * Set on the consumer of scanJunk and then read and changed in place by the cleaning task.
     */
    public final MutableLiveData<List<AppGroup>> groups = new MutableLiveData<>();
    public final MutableLiveData<Long> totalSizeLive = new MutableLiveData<>();
    public final MutableLiveData<RubbishItem> removedFileLive = new MutableLiveData<>();

    /**
     * Bytes freed by the most recent clean; reset to 0 when the cleaning task starts.
     */
    public long totalSize;

    /**
     * 计算所有分组中勾选文件的总大小
     *
     * @return 字节数
     */
    private long selectedSize() {
        long size = 0;
        // Before the first scan groups holds null, and an empty list also gives 0.
        if (groups.getValue() == null || groups.getValue().size() <= 0) {
            return size;
        }
        for (AppGroup group : groups.getValue()) {
            size += group.computeSelectedSize();
        }
        return size;
    }

    /**
     * 清理用户选中的文件，并更新相关数据
     */
    public void cleanSelectedFiles() {
        Observable.create((ObservableOnSubscribe<Long>) emitter -> {
                    totalSize = 0;
                    if (groups.getValue() != null && groups.getValue().size() > 0) {
                        for (AppGroup appGroup : this.groups.getValue()) {
                            Iterator<RubbishItem> iterator = appGroup.getItems().iterator();
                            while (iterator.hasNext()) {
                                RubbishItem item = iterator.next();
                                // Only checked items are touched. A checked item is removed from
                                // its group even if deletion fails, but only successful deletions
                                // count. For example, with checked items of 10 and 20 bytes where
                                // the second fails, both are removed and totalSize is 10.
                                if (item.checked) {
                                    boolean success = FileUtils.deletePath(item.path);
                                    if (success) {
                                        totalSize += item.size;
                                    }
                                    iterator.remove();
                                    // One main-thread post per item, because postValue keeps only
                                    // the latest pending value and could drop removals that happen
                                    // in quick succession.
                                    TaskUtils.postToMain(() -> this.removedFileLive.setValue(item));
                                }
                            }

                        }
                    }
                    emitter.onNext(totalSize);
                    emitter.onComplete();
                })
                .compose(new SchedulerTransformer<>())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long size) throws Exception {
                        totalSizeLive.setValue(size);
                        FileEntry event = new FileEntry(
                                "key_main_entry_short_video", selectedSize(), true);
                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * 扫描手机中的短视频文件并更新分组数据
     */
    public void scanJunk() {
        Observable.create((ObservableOnSubscribe<List<RubbishGroup>>) emitter -> {
                    ShortVideoScanner scanner = new ShortVideoScanner();
                    // Nothing is emitted for single groups; the stream emits once, in onAllGroups,
                    // and completes there.
                    scanner.scan(new ScanCallback.ScanListener() {
                        @Override
                        public void onGroupReady(RubbishGroup group) {

                        }

                        @Override
                        public void onAllGroups(RubbishCategory category) {
                            List<RubbishGroup> groups = category.getGroups();
                            emitter.onNext(groups);
                            emitter.onComplete();
                        }
                    });
                })
                .map((Function<List<RubbishGroup>, List<AppGroup>>) list -> {
                    List<AppGroup> groups = new ArrayList<>();
                    for (RubbishGroup group : list) {
                        // Each AppGroup takes the label and package name of its scanned group but
                        // gets new items, built from what is found on disk.
                        AppGroup appGroup = new AppGroup(group.getLabel(), group.getPackageName());
                        for (RubbishEntity entity : group.getItems()) {
                            File files = new File(entity.filePath);
                            // An entity path may be a single file or a directory tree;
                            // collectFiles handles both.
                            collectFiles(files, appGroup);
                        }
                        // Every group starts selected, so the FileEntry posted after scanning
                        // counts the sizes found.
                        appGroup.setSelected(true);
                        groups.add(appGroup);
                    }
                    return groups;
                })
                .compose(new SchedulerTransformer<>())
                .subscribe(new Consumer<List<AppGroup>>() {
                    @Override
                    public void accept(List<AppGroup> letterGroups) throws Exception {
                        groups.setValue(letterGroups);
                        FileEntry event = new FileEntry(
                                "key_main_entry_short_video", selectedSize(), false);
                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * 将目录中的视频文件收集到分组
     *
     * @param file  文件或目录
     * @param group 所属分组
     */
    private void collectFiles(File file, AppGroup group) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null when the directory cannot be read, and that branch is then
            // skipped rather than throwing.
            if (files == null) {
                return;
            }
            for (File child : files) {
                collectFiles(child, group);
            }
        } else {
            String path = file.getAbsolutePath();
            // The type is judged from the path alone; non-video files are never added, so they are
            // never deleted by a clean.
            if (MediaTypes.isVideo(path)) {
                group.addItem(new RubbishItem(path, file.length(), true));
            }
        }
    }

}
