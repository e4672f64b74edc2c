/*
 * Scans four kinds of junk in parallel, keeps a running byte total, and deletes the files the user
 * picks. scan() queues four scanner tasks and one waiting task on a shared pool. Each scanner
 * streams its groups to itemLive and adds their sizes to the total, then stores its finished
 * category in a field and counts down a shared latch. The waiting task then posts the non-empty
 * categories to groupsLive. refreshResidueGroup and refreshDatabaseGroup rescan one kind and swap
 * it into groupList by name, and cleanSelected deletes files and posts the reduced list.
 */
package com.lanlevio.cleaner.function.cache;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanlevio.cleaner.db.RubbishRepository;
import com.lanlevio.cleaner.function.scan.ApkScanner;
import com.lanlevio.cleaner.function.scan.AppCacheScanner;
import com.lanlevio.cleaner.function.scan.AdJunkScanner;
import com.lanlevio.cleaner.function.scan.ResidueScanner;
import com.lanlevio.cleaner.function.scan.ScanCallback;
import com.lanlevio.cleaner.junk.model.RubbishCategory;
import com.lanlevio.cleaner.junk.model.RubbishEntity;
import com.lanlevio.cleaner.junk.model.RubbishGroup;
import com.lib.common.event.EventBusHelper;
import com.lib.common.event.EventMessage;
import com.lib.common.rx.SchedulerTransformer;
import com.lib.common.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CleanViewModel extends ViewModel {
    /**
     * Filled only by the waiting task in scan(), in the order cacheGroup, apkGroup, residueGroup,
     * databaseGroup, and each is added only if it holds any bytes.
     */
    private List<RubbishCategory> groupList;
    /**
     * volatile so getTotalSize and postSizeText see the latest value written by pool threads.
     */
    private volatile long totalSize;
    /**
     * Used as both the latch count in scan() and the basis of the pool size.
     */
    private static final int SCANNER_COUNT = 4;
    /**
     * Each is written by its scanner's onAllGroups just before that scanner's countDown, so the
     * waiting task reads them only after all four are set.
     */
    private RubbishCategory cacheGroup, apkGroup, residueGroup, databaseGroup;
    /**
     * One thread per scanner plus one for the task that blocks on the latch, so all five tasks of
     * a scan can run at once.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(SCANNER_COUNT + 1);

    public final MutableLiveData<List<RubbishCategory>> groupsLive = new MutableLiveData<>();
    public final MutableLiveData<String> sizeTextLive = new MutableLiveData<>();
    public final MutableLiveData scannedItemLive = new MutableLiveData<>();
    public final MutableLiveData<RubbishGroup> itemLive = new MutableLiveData<>();

    public CleanViewModel() {
        groupList = new ArrayList<>();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // shutdown() lets queued and running scans finish but rejects new tasks, so this model
        // cannot scan again after it is cleared.
        executor.shutdown();
    }

    /**
     * 重新汇总所有分类的大小
     */
    private void sumGroupSizes() {
        // Recomputes the total from the current categories instead of adjusting it. For example,
        // categories of 300 and 700 bytes give 1000, whatever the streamed sum was before a
        // refresh replaced one of them.
        long totalSumValue = 0;
        for (RubbishCategory category : groupList) {
            totalSumValue += category.getTotalSize();
        }
        this.totalSize = totalSumValue;
        postSizeText();
    }

    /** The scanner threads and the clean loop change the total here one at a time, so no sum is lost and the last text posted is the whole sum. */
    private synchronized void addToTotalSize(long size) {
        totalSize += size;
        postSizeText();
    }

    private void postSizeText() {
        // The formatted text is posted, not the raw number; postValue is allowed from the worker
        // threads that call this.
        String sizeText = FileUtils.formatFileSize(totalSize);
        sizeTextLive.postValue(sizeText);
    }

    /**
     * 并行运行四个扫描器，全部完成后发布非空的分类
     */
    public void scan() {
        // The list is cleared and the total zeroed before any task is queued, so the sizes
        // streamed in by addToTotalSize start from 0.
        groupList.clear();
        totalSize = 0;
        // Each of the four scanners counts down once, in its onAllGroups, so the waiting task goes
        // on only after every scanner has finished.
        CountDownLatch countDownLatch = new CountDownLatch(SCANNER_COUNT);
        scanCacheGroup(countDownLatch);
        scanApkGroup(countDownLatch);
        scanDatabaseGroup(countDownLatch);
        scanResidueGroup(countDownLatch);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the wait is interrupted, the stack trace is printed and the task still
                    // goes on to read the four category fields.
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // A category with no bytes is left out. For example, if the residue scan finds 0
                // bytes, groupsLive gets at most three categories.
                if (cacheGroup.getTotalSize() > 0) {
                    groupList.add(cacheGroup);
                }
                if (apkGroup.getTotalSize() > 0) {
                    groupList.add(apkGroup);
                }
                if (residueGroup.getTotalSize() > 0) {
                    groupList.add(residueGroup);
                }
                if (databaseGroup.getTotalSize() > 0) {
                    groupList.add(databaseGroup);
                }
                // Posts the same list object that the refresh methods and cleanSelected later
                // change in place.
                groupsLive.postValue(groupList);
            }
        });
    }

    /**
     * 重新扫描残留分类，并替换列表中同名的分类
     */
    public void refreshResidueGroup() {
        // Runs on the same pool as the scans and waits on no latch, so it does not coordinate with
        // a scan that is still running.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ResidueScanner scanner = new ResidueScanner();
                scanner.scan(new ScanCallback.ScanListener() {
                    @Override
                    public void onGroupReady(RubbishGroup group) {

                    }

                    @Override
                    public void onAllGroups(RubbishCategory category) {
                        category.setExpanded(true);
                        residueGroup = category;
                        // Picks the first listed category whose name ends with the new category's
                        // name. If none matches, for example because residue was empty and left
                        // out at scan time, the list stays as it was, but residueGroup and the
                        // total are still updated.
                        int index = -1;
                        for (int i = 0; i < groupList.size(); i++) {
                            String name = groupList.get(i).getName();
                            if (name.endsWith(category.getName())) {
                                index = i;
                                break;
                            }
                        }
                        if (index >= 0) {
                            groupList.set(index, category);
                        }
                        sumGroupSizes();
                    }
                });
            }
        });
    }

    private void scanApkGroup(CountDownLatch countDownLatch) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // This task runs AppCacheScanner, and its finished category is stored in apkGroup.
                AppCacheScanner scanner = new AppCacheScanner();
                scanner.scan(new ScanCallback.ScanListener() {
                    @Override
                    public void onGroupReady(RubbishGroup group) {
                        itemLive.postValue(group);
                        // Sizes are added as each group arrives, so sizeTextLive climbs while the
                        // scan runs rather than jumping at the end.
                        addToTotalSize(group.getTotalSize());
                    }

                    @Override
                    public void onAllGroups(RubbishCategory category) {
                        category.setExpanded(true);
                        apkGroup = category;
                        countDownLatch.countDown();
                    }
                });
            }
        });
    }

    /**
     * 扫描完成后清空数据库并保存本次扫描到的条目
     */
    private void scanDatabaseGroup(CountDownLatch countDownLatch) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ApkScanner scanner = new ApkScanner();
                scanner.scan(new ScanCallback.ScanListener() {
                    @Override
                    public void onGroupReady(RubbishGroup group) {
                        itemLive.postValue(group);
                        // During scan() only this scanner's groups are marked selected, and this
                        // happens after the group has been posted to itemLive.
                        group.setSelected(true);
                        addToTotalSize(group.getTotalSize());
                    }

                    @Override
                    public void onAllGroups(RubbishCategory category) {
                        // The repository is emptied first, so the saved rows reflect only this
                        // scan. Then copy() of each collected entity is saved before the category
                        // is stored and the latch counted down.
                        RubbishRepository.clearAllRubbish();
                        List<RubbishEntity> rubbishList = new ArrayList<>();
                        for (RubbishEntity entity : category.collectItems()) {
                            rubbishList.add(entity.copy());
                        }
                        RubbishRepository.saveEncryptedRubbish(rubbishList);
                        category.setExpanded(true);
                        databaseGroup = category;
                        countDownLatch.countDown();
                    }
                });
            }
        });
    }

    /**
     * 重新扫描数据库分类，并替换列表中同名的分类
     */
    public void refreshDatabaseGroup() {
        // Unlike scanDatabaseGroup, this rescan leaves the repository unchanged and does not mark
        // groups selected. It then replaces the listed category the same way refreshResidueGroup
        // does.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ApkScanner scanner = new ApkScanner();
                scanner.scan(new ScanCallback.ScanListener() {
                    @Override
                    public void onGroupReady(RubbishGroup group) {

                    }

                    @Override
                    public void onAllGroups(RubbishCategory category) {
                        category.setExpanded(true);
                        databaseGroup = category;
                        int index = -1;
                        for (int i = 0; i < groupList.size(); i++) {
                            String name = groupList.get(i).getName();
                            if (name.endsWith(category.getName())) {
                                index = i;
                                break;
                            }
                        }
                        if (index >= 0) {
                            groupList.set(index, category);
                        }
                        sumGroupSizes();
                    }
                });
            }
        });
    }

    /**
     * Can return a value that is still being built up if a scan or clean is running.
     */
    public long getTotalSize() {
        return totalSize;
    }

    /**
     * @param needAll true 统计全部大小，false 只统计选中部分
     */
    public long getSize(boolean needAll) {
        // Reads groupList, so it returns 0 until scan() has posted its categories.
        long totalSize = 0;
        for (RubbishCategory category : groupList) {
            totalSize += needAll ? category.getTotalSize() : category.getSelectedSize();
        }
        return totalSize;
    }

    private void scanResidueGroup(CountDownLatch countDownLatch) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ResidueScanner scanner = new ResidueScanner();
                scanner.scan(new ScanCallback.ScanListener() {
                    @Override
                    public void onGroupReady(RubbishGroup group) {
                        itemLive.postValue(group);
                        addToTotalSize(group.getTotalSize());
                    }

                    @Override
                    public void onAllGroups(RubbishCategory category) {

                        category.setExpanded(true);
                        residueGroup = category;
                        countDownLatch.countDown();
                    }
                });
            }
        });
    }

    private void scanCacheGroup(CountDownLatch countDownLatch) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                AdJunkScanner scanner = new AdJunkScanner();
                scanner.scan(new ScanCallback.ScanListener() {
                    @Override
                    public void onGroupReady(RubbishGroup group) {
                        itemLive.postValue(group);
                        addToTotalSize(group.getTotalSize());
                    }

                    @Override
                    public void onAllGroups(RubbishCategory category) {
                        category.setExpanded(true);
                        cacheGroup = category;
                        countDownLatch.countDown();
                    }
                });
            }
        });
    }

    /**
     * Reset at the start of each clean. It sums the extraSize of entities whose files were
     * actually deleted, which can differ from the group sizes taken off totalSize.
     */
    public long cleanedBytes = 0;
    /**
     * volatile so the check at the start of cleanSelected sees a value cleared from the consumer.
     */
    private volatile boolean cleaning = false;

    /**
     * 删除选中分组（或全部分组）中的文件，完成后通知界面
     */
    public void cleanSelected(boolean cleanKeptEntries) {
        // A call made while a clean is still running is ignored rather than queued.
        if (cleaning) {
            return;
        }
        cleanedBytes = 0;
        cleaning = true;
        Observable.create((ObservableOnSubscribe<List<RubbishCategory>>) subscriber -> {
                    boolean cleanApkEvent = false;
                    boolean cleanResidueEvent = false;
                    Iterator<RubbishCategory> iterator = groupList.iterator();
                    while (iterator.hasNext()) {
                        RubbishCategory currentGroup = iterator.next();
                        Iterator<RubbishGroup> groupIterator = currentGroup.getGroups().iterator();
                        while (groupIterator.hasNext()) {
                            RubbishGroup group = groupIterator.next();
                            // An unselected group is skipped unless cleanKeptEntries is true, in
                            // which case every group of every category is deleted.
                            if (!group.isSelected() && !cleanKeptEntries) {
                                continue;
                            }
                            for (RubbishEntity entity : group.getItems()) {
                                // Only successful deletions add to cleanedBytes and set the event
                                // flags.
                                boolean deleved = FileUtils.deletePath(entity.filePath);
                                if (deleved) {
                                    cleanedBytes += entity.extraSize;
                                    if ("TYPE_APK".equals(entity.tag)) {
                                        cleanApkEvent = true;
                                    } else if ("TYPE_RESIDUE".equals(entity.tag)) {
                                        cleanResidueEvent = true;
                                    }
                                }
                            }
                            // The group is removed and its whole size taken off the total whether
                            // or not each file was deleted. For example, a 5 MB group lowers the
                            // total by 5 MB.
                            groupIterator.remove();
                            addToTotalSize(-group.getTotalSize());
                            // Posting the removed group lets the UI drop it while deletion is
                            // still in progress.
                            itemLive.postValue(group);
                        }
                    }
                    // Each event is posted at most once per clean, after all deletions: code 256
                    // if any deleted entity was tagged TYPE_APK, and 257 for TYPE_RESIDUE.
                    if (cleanApkEvent) {
                        EventBusHelper.post(new EventMessage<>(256));
                    }
                    if (cleanResidueEvent) {
                        EventBusHelper.post(new EventMessage<>(257));
                    }
                    // Categories stay in the list even when every group in them was removed.
                    subscriber.onNext(groupList);
                    subscriber.onComplete();
                })
                .compose(new SchedulerTransformer<>())
                .subscribe(new Consumer<List<RubbishCategory>>() {
                    @Override
                    public void accept(List<RubbishCategory> cleanApkEvent) throws Exception {
                        // setValue, which LiveData allows only on the main thread; the clean can
                        // start again only after this runs.
                        groupsLive.setValue(cleanApkEvent);
                        cleaning = false;
                    }
                });
    }

}
