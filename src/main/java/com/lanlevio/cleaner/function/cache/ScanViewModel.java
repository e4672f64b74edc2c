/*
 * Holds the results of a storage-cleaner scan in LiveData and runs the scans and deletions as
 * RxJava streams. refreshAll starts the loaders. Each loader fills its LiveData, sets state 1 on
 * the matching entry of tabs and posts its type on scanStatus. The UI then reads counts, sizes and
 * selection through getCount, getTotalSize and the compute methods, and changes selection with the
 * select methods. loadByType deletes what is selected: it removes items from the loaded lists in
 * place, records the freed bytes in selectedBytes and selectedSize, posts each deleted path on
 * lastPath and reports the category on resultType.
 */
package com.lanlevio.cleaner.function.cache;

import android.annotation.SuppressLint;
import android.app.Application;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lanlevio.cleaner.junk.model.RubbishEntity;
import com.lanlevio.cleaner.junk.model.RubbishGroup;
import com.lanlevio.cleaner.scan.chat.ChatItem;
import com.lanlevio.cleaner.scan.chat.ChatItemGroup;
import com.lanlevio.cleaner.scan.chat.ChatItemStore;
import com.lanlevio.cleaner.function.clean.StorageScanner;
import com.lanlevio.cleaner.function.scan.ApkScanner;
import com.lanlevio.cleaner.function.scan.ResidueScanner;
import com.lib.common.base.BaseApplication;
import com.lib.common.base.interface_.MultiTypeAdapter;
import com.lib.common.event.EventBusHelper;
import com.lib.common.event.EventMessage;
import com.lib.common.rx.SchedulerTransformer;
import com.lib.common.utils.DateTimeUtils;
import com.lib.common.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The scan lists are shared mutable state: the loaders replace them, the select methods flip flags
 * on their items, and the clean methods delete from them in place without calling setValue again.
 */
public class ScanViewModel extends AndroidViewModel {

    /**
     * Types 0 to 3 double as indexes into tabs, so the loader for a type updates tabs.get(type).
     */
    public static final int TYPE_LARGE_FILES = 0;
    public static final int TYPE_GROUPS = 1;
    public static final int TYPE_RESIDUALS = 2;
    public static final int TYPE_DUPLICATES = 3;

    /**
     * These media categories are filled only by scanMediaStore and have no entry in tabs.
     */
    public static final int TYPE_AUDIO = 5;
    public static final int TYPE_VIDEO = 6;
    public static final int TYPE_DOCUMENTS = 7;
    public static final int TYPE_IMAGE = 8;
    /**
     * Passed by loadDefaultCategory to StorageScanner.findLargeMediaFiles as its type argument.
     */
    private static final int MAX_TYPE = 10;

    /**
     * Extensions are matched with a case-sensitive endsWith, so a path ending in .MP3 is not
     * counted. Each category is tested on its own, so a .wav path, listed under both audio and
     * video, lands in both lists.
     */
    private static final String[] AUDIO_EXTENSIONS = {".wav", ".mp3", ".ape", ".aac", ".amr", ".pcm"};
    private static final String[] VIDEO_EXTENSIONS = {".rmvb", ".flv", ".mp4", ".mpg", ".wmv", ".wav", ".mov"};
    private static final String[] DOCUMENT_EXTENSIONS = {".zip", ".txt", ".pdf", ".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".rar"};
    private static final String[] IMAGE_EXTENSIONS = {".jpeg", ".gif", ".png", ".bmp", ".webp", ".jpg"};

    /**
     * Each list is replaced by its loader and then changed in place by the select and clean
     * methods, so observers get no notification when items are removed.
     */
    public final MutableLiveData<List<ChatItem>> largeFiles = new MutableLiveData<>();
    public final MutableLiveData<List<ChatItemGroup>> groups = new MutableLiveData<>();
    public final MutableLiveData<List<RubbishGroup>> residualItems = new MutableLiveData<>();
    public final MutableLiveData<List<ChatItemGroup>> duplicateGroups = new MutableLiveData<>();
    public final MutableLiveData<List<ChatItem>> imageFiles = new MutableLiveData<>();
    public final MutableLiveData<List<ChatItem>> videoFiles = new MutableLiveData<>();
    public final MutableLiveData<List<ChatItem>> audioFiles = new MutableLiveData<>();
    public final MutableLiveData<List<ChatItem>> documentFiles = new MutableLiveData<>();
    /**
     * Carries the type of the loader that finished last; with several loaders running, the values
     * arrive in completion order.
     */
    public final MutableLiveData<Integer> scanStatus = new MutableLiveData<>();
    public final MutableLiveData<Integer> taskStatus = new MutableLiveData<>();
    /**
     * After a clean run, selectedSize gets the freed bytes and resultType gets the category;
     * lastPath receives each deleted path while the run is in progress.
     */
    public final MutableLiveData<Long> selectedSize = new MutableLiveData<>();
    public final MutableLiveData<String> lastPath = new MutableLiveData<>();
    public final MutableLiveData<Object> doneSignal = new MutableLiveData<>();
    public final MutableLiveData<Integer> resultType = new MutableLiveData<>();

    /**
     * One ViewBean per tab, in type order 0 to 3; a loader sets state 1 on its entry when its list
     * arrives.
     */
    public final List<MultiTypeAdapter.ViewBean> tabs = new ArrayList<>();
    /**
     * Freed-byte total of the latest clean run; each clean method resets it to 0 when it starts
     * and adds the size of each item it removes.
     */
    private long selectedBytes = 0;

    public ScanViewModel(@NonNull Application application) {
        super(application);
        // The order of these adds must match the TYPE_ constants, because the loaders address tabs
        // by those values.
        tabs.add(new MultiTypeAdapter.ViewBean(2, TYPE_LARGE_FILES, 0));
        tabs.add(new MultiTypeAdapter.ViewBean(2, TYPE_GROUPS, 0));
        tabs.add(new MultiTypeAdapter.ViewBean(2, TYPE_RESIDUALS, 0));
        tabs.add(new MultiTypeAdapter.ViewBean(2, TYPE_DUPLICATES, 0));
    }

    /**
     * Fills duplicateGroups from StorageScanner.findDuplicateFiles and marks the duplicates tab at
     * index 3.
     */
    @SuppressLint("CheckResult")
    public void loadImages() {
        Observable.<List<ChatItemGroup>>create(emitter -> {
            List<ChatItemGroup> result = StorageScanner.findDuplicateFiles();
            emitter.onNext(result);
            emitter.onComplete();
        })
                .compose(new SchedulerTransformer<>())
                .subscribe(result -> {
                    // If the stream fails, the empty error handler leaves duplicateGroups and the
                    // tab state as they were.
                    duplicateGroups.setValue(result);
                    tabs.get(3).setState(1);
                    scanStatus.setValue(TYPE_DUPLICATES);
                }, throwable -> {
                });
    }

    /**
     * Always writes the result to largeFiles and tab 0; the type argument only affects what the
     * scanner returns.
     */
    @SuppressLint("CheckResult")
    public void loadCategory(int type) {
        Observable.<List<ChatItem>>create(emitter -> {
            List<ChatItem> result = StorageScanner.findLargeMediaFiles(type);
            emitter.onNext(result);
            emitter.onComplete();
        })
                .compose(new SchedulerTransformer<>())
                .subscribe(result -> {
                    largeFiles.setValue(result);
                    tabs.get(0).setState(1);
                    scanStatus.setValue(TYPE_LARGE_FILES);
                }, throwable -> {
                });
    }

    /**
     * Walks the external MediaStore files table once and sorts each existing file into the audio,
     * video, document and image lists by extension.
     */
    public void scanMediaStore() {
        Observable.create((ObservableEmitter<Object> emitter) -> {
            Cursor cursor = null;
            try {
                // Only the id, path and size columns are requested, with no selection or sort
                // order, so every indexed file is visited in the provider's order.
                cursor = BaseApplication.getInstance().getContentResolver().query(
                        MediaStore.Files.getContentUri("external"),
                        new String[]{
                                MediaStore.Files.FileColumns._ID,
                                MediaStore.Files.FileColumns.DATA,
                                MediaStore.Files.FileColumns.SIZE
                        }, null, null, null
                );
                // Without a cursor nothing is emitted
                if (cursor == null) {
                    return;
                }
                // Only the path column is read from each row; the size is not taken from the
                // cursor.
                int dataColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
                List<ChatItem> audioList = new ArrayList<>();
                List<ChatItem> documentList = new ArrayList<>();
                List<ChatItem> imageList = new ArrayList<>();
                List<ChatItem> videoList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    // A null path makes new File throw. That jumps to the catch block and ends the
                    // scan without posting any list.
                    String filePath = cursor.getString(dataColumn);
                    File file = new File(filePath);
                    // Rows whose file no longer exists on disk are skipped.
                    if (file.exists()) {
                        // A single ChatItem object is shared by every list it matches, so
                        // selecting it in one category also selects it in the other.
                        ChatItem item = new ChatItem(file);
                        for (String ext : AUDIO_EXTENSIONS) {
                            if (filePath.endsWith(ext)) {
                                audioList.add(item);
                                break;
                            }
                        }
                        for (String ext : VIDEO_EXTENSIONS) {
                            if (filePath.endsWith(ext)) {
                                videoList.add(item);
                                break;
                            }
                        }
                        for (String ext : DOCUMENT_EXTENSIONS) {
                            if (filePath.endsWith(ext)) {
                                documentList.add(item);
                                break;
                            }
                        }
                        for (String ext : IMAGE_EXTENSIONS) {
                            if (filePath.endsWith(ext)) {
                                imageList.add(item);
                                break;
                            }
                        }
                    }
                }
                // postValue is used because this code runs in the create block, not in the
                // subscriber, and postValue may be called from any thread. The four lists are
                // posted only after the whole cursor has been read.
                audioFiles.postValue(audioList);
                videoFiles.postValue(videoList);
                imageFiles.postValue(imageList);
                documentFiles.postValue(documentList);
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
            }
            // The emitted object carries no data, and the subscriber ignores it.
            emitter.onNext(new Object());
            emitter.onComplete();
        }).compose(new SchedulerTransformer<>()).subscribe(o -> {
        }, throwable -> {
        });
    }

    /**
     * Starts five independent background loads. They finish in no fixed order.
     */
    public void refreshAll() {
        loadDefaultCategory();
        loadImages();
        loadGroups();
        loadResiduals();
        // scanMediaStore posts no scanStatus and no tab state, so callers watch the four media
        // LiveData to learn when it has finished.
        scanMediaStore();
    }

    /**
     * Loads the large-file list, passing MAX_TYPE as the scanner type.
     */
    public void loadDefaultCategory() {
        loadCategory(MAX_TYPE);
    }

    @SuppressLint("CheckResult")
    public void loadResiduals() {
        // The create block hands its emitter to a ChatScanListener instead of emitting a value
        // itself, so the subscriber runs only when that listener emits.
        Observable.<List<RubbishGroup>>create(emitter -> new ResidueScanner().scan(new ChatScanListener(this, emitter)))
                .compose(new SchedulerTransformer<>())
                .subscribe(result -> {
                    // Marks tab 2 and reports TYPE_RESIDUALS; failures are dropped by the empty
                    // handler below.
                    residualItems.setValue(result);
                    tabs.get(2).setState(1);
                    scanStatus.setValue(TYPE_RESIDUALS);
                }, throwable -> {
                });
    }

    /**
     * Returns the total of the last clean run, which is 0 until a run removes something; read
     * during a run, it shows the partial sum.
     */
    public long getSelectedBytes() {
        return selectedBytes;
    }

    /**
     * Orders a copy by getLastModified, newest first; the caller's list keeps its order.
     */
    public List<ChatItem> sortBySize(List<ChatItem> items) {
        List<ChatItem> result = new ArrayList<>(items);
        Collections.sort(result, (o1, o2) -> {
            // A null on either side compares equal to anything.
            if (o1 == null || o2 == null) {
                return 0;
            }
            // Example: o1 modified at 200 and o2 at 100 gives a value of 100, so the method
            // returns -1 and o1 sorts first. Taking only the sign of the long difference, rather
            // than casting it to int, avoids overflow on large millisecond gaps.
            long value = o1.getLastModified() - o2.getLastModified();
            if (value == 0) {
                return 0;
            }
            return value < 0 ? 1 : -1;
        });
        return result;
    }

    @SuppressLint("CheckResult")
    public void loadGroups() {
        // ApkScanner reports to an InstalledFileGrouper that holds the emitter, so the grouper
        // decides when the groups list arrives. The subscriber then fills groups and marks tab 1.
        Observable.<List<ChatItemGroup>>create(emitter -> new ApkScanner().scan(new InstalledFileGrouper(this, emitter)))
                .compose(new SchedulerTransformer<>())
                .subscribe(result -> {
                    groups.setValue(result);
                    tabs.get(1).setState(1);
                    scanStatus.setValue(TYPE_GROUPS);
                }, throwable -> {
                });
    }

    /**
     * Sums item sizes for one category from the current LiveData values. A null or empty list, or
     * a type not handled here, gives 0.
     */
    public long getTotalSize(int type) {
        long total = 0;
        switch (type) {
            case ScanViewModel.TYPE_GROUPS:
            // For TYPE_GROUPS, getItemsByType merges the items of every group first, so the total
            // covers all groups.
            case ScanViewModel.TYPE_LARGE_FILES: {
                List<ChatItem> items = getItemsByType(type);
                if (items != null) {
                    for (ChatItem item : items) {
                        total += item.getSize();
                    }
                }
                break;
            }

            case TYPE_VIDEO: {
                List<ChatItem> items = videoFiles.getValue();
                if (items != null && items.size() != 0) {
                    for (ChatItem item : items) {
                        total += item.getSize();
                    }
                }
                break;
            }
            case TYPE_IMAGE: {
                List<ChatItem> items = imageFiles.getValue();
                if (items != null && items.size() != 0) {
                    for (ChatItem item : items) {
                        total += item.getSize();
                    }
                }
                break;
            }
            case TYPE_DOCUMENTS: {
                List<ChatItem> items = documentFiles.getValue();
                if (items != null && items.size() != 0) {
                    for (ChatItem item : items) {
                        total += item.getSize();
                    }
                }
                break;
            }
            case TYPE_AUDIO: {
                List<ChatItem> items = audioFiles.getValue();
                if (items != null && items.size() != 0) {
                    for (ChatItem item : items) {
                        total += item.getSize();
                    }
                }
                break;
            }
            // Residual and duplicate totals add up each group's getTotalSize instead of walking
            // the items.
            case TYPE_RESIDUALS: {
                List<RubbishGroup> residues = residualItems.getValue();
                if (residues != null && !residues.isEmpty()) {
                    for (RubbishGroup group : residues) {
                        total += group.getTotalSize();
                    }
                }
                break;
            }
            case TYPE_DUPLICATES: {
                List<ChatItemGroup> dupGroups = duplicateGroups.getValue();
                if (dupGroups != null && !dupGroups.isEmpty()) {
                    for (ChatItemGroup group : dupGroups) {
                        total += group.getTotalSize();
                    }
                }
                break;
            }
        }
        return total;
    }

    /**
     * List categories go to cleanFiles with their current list, while residuals and duplicates use
     * their own clean methods. Any other type value does nothing.
     */
    public void loadByType(int type) {
        switch (type) {
            case ScanViewModel.TYPE_GROUPS:
            case ScanViewModel.TYPE_LARGE_FILES:
            case TYPE_AUDIO:
            case TYPE_VIDEO:
            case TYPE_DOCUMENTS:
            case TYPE_IMAGE: {
                cleanFiles(type, getItemsByType(type));
                break;
            }
            case TYPE_RESIDUALS:
                cleanResiduals();
                break;
            case TYPE_DUPLICATES:
                cleanDuplicates();
                break;
        }
    }

    /**
     * With no residuals loaded, the callback is never called, unlike in computeSelection.
     */
    public void computeResidualSelection(ChatItemStore.QueryCallback callback) {
        List<RubbishGroup> items = residualItems.getValue();
        if (items == null || items.isEmpty()) {
            return;
        }
        int sz = items.size();
        int selectedCount = 0;
        long value = 0;
        for (RubbishGroup group : items) {
            if (group.isSelected()) {
                selectedCount++;
                value += group.getTotalSize();
            }
        }
        if (callback != null) {
            // Example: 3 groups with 2 selected, of 10 and 20 bytes, gives (2, 30, false).
            callback.onResult(selectedCount, value, selectedCount > 0 && selectedCount == sz);
        }
    }

    @SuppressLint("CheckResult")
    private void cleanFiles(int type, List<ChatItem> items) {
        // Deletes each selected item and removes it from the given list in place. For TYPE_GROUPS
        // that list is the merged copy built by getItemsByType, so the groups' own lists keep
        // their items.
        Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> emitter) throws Exception {
                // The reset comes before the empty check, so an empty run reports 0 both here and
                // through getSelectedBytes.
                selectedBytes = 0;
                if (items == null || items.isEmpty()) {
                    emitter.onNext(0L);
                    emitter.onComplete();
                    return;
                }
                Iterator<ChatItem> it = items.iterator();
                while (it.hasNext()) {
                    ChatItem item = it.next();
                    if (item.isSelected()) {
                        String path = item.getPath();
                        FileUtils.deleteFile(path);
                        item.setChecked(true);
                        // Removing through the iterator is required, because calling remove on the
                        // list inside this loop would throw ConcurrentModificationException.
                        it.remove();
                        // postValue may merge posts made in quick succession, so observers can
                        // miss some of the intermediate paths.
                        lastPath.postValue(path);
                        selectedBytes += item.getSize();
                    }
                }
                emitter.onNext(selectedBytes);
                emitter.onComplete();
            }
        }).compose(new SchedulerTransformer<>()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // selectedSize is set before resultType, so an observer of resultType already sees
                // the new byte total.
                selectedSize.setValue(aLong);
                resultType.setValue(type);
                // Only the groups category posts an event after cleaning.
                if (type == ScanViewModel.TYPE_GROUPS) {
                    EventBusHelper.post(new EventMessage<>(258));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    /**
     * Returns the stored list for large files and the media types, and a fresh merge of all group
     * items for TYPE_GROUPS. Any other type, residuals and duplicates included, gives null.
     */
    private List<ChatItem> getItemsByType(int type) {
        List<ChatItem> list = null;
        switch (type) {
            case ScanViewModel.TYPE_LARGE_FILES:
                list = largeFiles.getValue();
                break;
            case ScanViewModel.TYPE_GROUPS: {
                list = new ArrayList<>();
                List<ChatItemGroup> groups = this.groups.getValue();
                if (groups != null) {
                    for (ChatItemGroup group : groups) {
                        List<ChatItem> items = group.getItems();
                        // Groups with a null or empty item list are skipped; a null list would
                        // otherwise make addAll throw.
                        if (items == null || items.isEmpty()) {
                            continue;
                        }
                        list.addAll(items);
                    }
                }
                break;
            }
            case TYPE_AUDIO:
                list = audioFiles.getValue();
                break;
            case TYPE_VIDEO:
                list = videoFiles.getValue();
                break;
            case TYPE_DOCUMENTS:
                list = documentFiles.getValue();
                break;
            case TYPE_IMAGE:
                list = imageFiles.getValue();
                break;
        }
        return list;
    }

    /**
     * Sets the flag on each non-null residual group; nothing happens when the list is empty or not
     * yet loaded.
     */
    public void selectResiduals(boolean selected) {
        List<RubbishGroup> items = residualItems.getValue();
        if (items == null || items.isEmpty()) {
            return;
        }
        for (RubbishGroup group : items) {
            if (group == null) {
                continue;
            }
            group.setSelected(selected);
        }
    }

    /**
     * Unlike the residual and duplicate versions, the callback is still called, with (0, 0,
     * false), when the list is empty or missing.
     */
    public void computeSelection(int type, ChatItemStore.QueryCallback callback) {
        List<ChatItem> items = getItemsByType(type);
        long chat = 0;
        int cnt = 0;
        int sz = 0;
        if (items != null && !items.isEmpty()) {
            // sz also counts null entries, so a list that holds a null never reports all selected.
            // Example: items of 5 and 7 bytes, both selected, give (2, 12, true).
            sz = items.size();
            int selected = 0;
            for (ChatItem item : items) {
                if (item == null) {
                    continue;
                }
                if (item.isSelected()) {
                    selected++;
                    chat += item.getSize();
                }
            }
            cnt = selected;
        }
        if (callback != null) {
            callback.onResult(cnt, chat, cnt > 0 && cnt == sz);
        }
    }

    /**
     * For TYPE_GROUPS this reaches the items inside the groups, because the merged list holds the
     * same objects.
     */
    public void selectCategory(int type, boolean selected) {
        List<ChatItem> items = getItemsByType(type);
        if (items == null || items.isEmpty()) {
            return;
        }
        for (ChatItem item : items) {
            if (item == null) {
                continue;
            }
            item.setSelected(selected);
        }
    }

    @SuppressLint("CheckResult")
    public void cleanResiduals() {
        // Deletes the files of each selected residual group and drops that group from the list
        // held by residualItems.
        Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> emitter) throws Exception {
                selectedBytes = 0;
                List<RubbishGroup> items = residualItems.getValue();
                // If residualItems was never loaded, nothing is emitted and the subscriber never
                // runs.
                if (items != null) {
                    Iterator<RubbishGroup> groups = items.iterator();
                    while (groups.hasNext()) {
                        RubbishGroup group = groups.next();
                        if (!group.isSelected()) {
                            continue;
                        }
                        for (RubbishEntity item : group.getItems()) {
                            // Only paths that deletePath reports as removed add their extraSize
                            // and are posted to lastPath.
                            if (FileUtils.deletePath(item.filePath)) {
                                selectedBytes += item.extraSize;
                                lastPath.postValue(item.filePath);
                            }
                        }
                        // The group is removed once all its items have been tried, whether or not
                        // each deletion succeeded.
                        groups.remove();
                    }
                    emitter.onNext(selectedBytes);
                    emitter.onComplete();
                }
            }
        }).compose(new SchedulerTransformer<>()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                selectedSize.setValue(aLong);
                resultType.setValue(TYPE_RESIDUALS);
                // An event is posted after every residual clean that emits.
                EventBusHelper.post(new EventMessage<>(259));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    /**
     * The count and size cover every selected item, kept first copies included. The flag is true
     * only when no first item is selected and every other item is. Example: a group [a, b, c] with
     * b of 4 bytes and c of 6 selected gives (2, 10, true); selecting a as well makes the flag
     * false.
     */
    public void computeDuplicateSelection(ChatItemStore.QueryCallback callback) {
        List<ChatItemGroup> groups = duplicateGroups.getValue();
        if (groups == null || groups.isEmpty()) {
            return;
        }
        boolean sel = true;
        boolean all = true;
        long sz = 0;
        int cnt = 0;
        for (ChatItemGroup group : groups) {
            List<ChatItem> items = group.getItems();
            for (int i = 0; i < items.size(); i++) {
                ChatItem item = items.get(i);
                if (i == 0) {
                    if (item.isSelected()) {
                        all = false;
                        sz += item.getSize();
                        cnt++;
                    }
                } else {
                    if (item.isSelected()) {
                        sz += item.getSize();
                        cnt++;
                    } else {
                        sel = false;
                    }
                }
            }
        }
        if (callback != null) {
            callback.onResult(cnt, sz, all && sel);
        }
    }

    /**
     * Counts files for large files and groups, counts groups rather than files for residuals, and
     * counts every file of every group, kept copies included, for duplicates. The media types fall
     * through to 0.
     */
    public int getCount(int type) {
        switch (type) {
            case TYPE_LARGE_FILES:
            case TYPE_GROUPS: {
                List<ChatItem> items = getItemsByType(type);
                if (items != null) {
                    return items.size();
                } else {
                    return 0;
                }
            }
            case TYPE_RESIDUALS: {
                List<RubbishGroup> items = residualItems.getValue();
                if (items != null && !items.isEmpty()) {
                    return items.size();
                } else {
                    return 0;
                }
            }
            case TYPE_DUPLICATES: {
                List<ChatItemGroup> groups = duplicateGroups.getValue();
                if (groups != null && !groups.isEmpty()) {
                    int num = 0;
                    for (ChatItemGroup group : groups) {
                        num += group.getItems().size();
                    }
                    return num;
                } else {
                    return 0;
                }
            }
            default: {
                return 0;
            }
        }
    }

    /**
     * The first item is cleared even when selecting all, so select-all never marks the kept copy.
     */
    public void selectDuplicates(boolean selected) {
        List<ChatItemGroup> groups = duplicateGroups.getValue();
        if (groups == null || groups.isEmpty()) {
            return;
        }
        for (ChatItemGroup group : groups) {
            group.setSelected(selected);
            List<ChatItem> items = group.getItems();
            for (int i = 0; i < items.size(); i++) {
                ChatItem item = items.get(i);
                // The first file of a group is the one kept
                if (i == 0) {
                    item.setSelected(false);
                } else {
                    item.setSelected(selected);
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    public void cleanDuplicates() {
        // Deletes the selected items of each duplicate group in place.
        Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> emitter) throws Exception {
                selectedBytes = 0;
                List<ChatItemGroup> groups = duplicateGroups.getValue();
                if (groups != null && !groups.isEmpty()) {
                    Iterator<ChatItemGroup> iter = groups.iterator();
                    while (iter.hasNext()) {
                        ChatItemGroup group = iter.next();
                        List<ChatItem> items = group.getItems();
                        Iterator<ChatItem> iterator = items.iterator();
                        while (iterator.hasNext()) {
                            ChatItem item = iterator.next();
                            // A first item that is selected is deleted like the others; only
                            // selectDuplicates clears its flag.
                            if (item.isSelected()) {
                                String filePath = item.getPath();
                                FileUtils.deleteFile(filePath);
                                item.setChecked(true);
                                iterator.remove();
                                lastPath.postValue(filePath);
                                selectedBytes += item.getSize();
                            }
                        }
                        // A group with at most one file left has no duplicates any more
                        if (items.isEmpty() || items.size() == 1) {
                            iter.remove();
                        }
                    }
                    emitter.onNext(selectedBytes);
                    emitter.onComplete();
                    return;
                }
                // Reached when no duplicates are loaded; the run reports 0 freed bytes.
                emitter.onNext(0L);
                emitter.onComplete();
            }
        }).compose(new SchedulerTransformer<>()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // No event is posted after a duplicate clean, unlike after a residual clean.
                selectedSize.setValue(aLong);
                resultType.setValue(TYPE_DUPLICATES);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    /**
     * Groups items by the date string that DateTimeUtils.formatDate gives for their last-modified
     * time. LinkedHashMap keeps the groups in the order each date first appears, so input sorted
     * by sortBySize yields the newest dates first. Example: items whose dates format to D1, D1 and
     * D2 give two groups, with two items and one item.
     */
    public List<ChatItemGroup> groupBySize(List<ChatItem> items) {
        Map<String, List<ChatItem>> map = new LinkedHashMap<>();
        for (ChatItem item : items) {
            String time = DateTimeUtils.formatDate(item.getLastModified());
            List<ChatItem> list = map.get(time);
            if (null == list) {
                list = new ArrayList<>();
                map.put(time, list);
            }
            list.add(item);
        }
        List<ChatItemGroup> result = new ArrayList<>();
        for (Map.Entry<String, List<ChatItem>> entry : map.entrySet()) {
            ChatItemGroup group = new ChatItemGroup(entry.getKey(), entry.getValue());
            group.setAllChecked(true);
            result.add(group);
        }
        return result;
    }
}
