/*
 * Holds chat-cleaning screen state and drives a chat cleaner chosen by setCleanType, which must
 * run first because every other cleaner call goes through the field it sets. Scans and cleans run
 * inside RxJava streams and report back through LiveData postValue rather than through the streams
 * themselves. Scan callbacks build the shared items list under lock, cleanSelected hands progress
 * to ChatCleanCallback, and startClean reports one group's cleaned size before refreshing
 * totalSize from the cleaner.
 */
package com.lanlevio.cleaner.function.cache;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.constant.CleanerConstants;
import com.lanlevio.cleaner.function.clean.ScanCallback;
import com.lanlevio.cleaner.scan.chat.BaseChatCleanModel;
import com.lanlevio.cleaner.scan.chat.ChatItem;
import com.lanlevio.cleaner.scan.chat.ChatItemStore;
import com.lanlevio.cleaner.scan.chat.KeyValue;
import com.lanlevio.cleaner.scan.chat.QqCleanModel;
import com.lanlevio.cleaner.scan.chat.WeChatCleanModel;
import com.lib.common.base.BaseApplication;
import com.lib.common.base.interface_.MultiTypeAdapter;
import com.lib.common.rx.SchedulerTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatCleanerViewModel extends AndroidViewModel {
    private static final String TAG = "ChatCleanerViewModel";
    private int cleanType;
    private long cleanedBytes = 0L;
    /**
     * Guards items so scan callbacks in onProgress and inserts from addItemAt never change the
     * list at the same time.
     */
    private Object lock = new Object();
    private BaseChatCleanModel cleaner;

    /**
     * Set in onProgress when the scan reports type 2 (videoSelected) or type 1 (imageSelected);
     * those types get no list row.
     */
    public boolean videoSelected;
    public boolean imageSelected;
    /**
     * Ensures the single header bean is added only once, before the first listed type.
     */
    public boolean headerAdded;

    public MutableLiveData<Long> totalSize = new MutableLiveData<>();
    public MutableLiveData<Object> listChanged = new MutableLiveData<>();
    public MutableLiveData<Long> cleanedSize = new MutableLiveData<>();
    public MutableLiveData<Object> loadingState = new MutableLiveData<>();

    public MutableLiveData<ChatItem> scannedFile = new MutableLiveData<>();
    public MutableLiveData<ArrayList<Integer>> typeList = new MutableLiveData<>();
    public MutableLiveData<Integer> cleanCount = new MutableLiveData<>();
    public MutableLiveData<Object> completeEvent = new MutableLiveData<>();
    public MutableLiveData<Object> emptyEvent = new MutableLiveData<>();
    public MutableLiveData<Object> startEvent = new MutableLiveData<>();
    public MutableLiveData<KeyValue<Long>> resultWithSize = new MutableLiveData<>();
    public MutableLiveData<ChatItem> selectedFile = new MutableLiveData<>();

    public List<MultiTypeAdapter.ViewBean> items = new ArrayList<>();
    /**
     * Running size of items reported during cleanSelected, added to by ChatCleanCallback and reset
     * to zero by startClean; package-private so the callback can update it.
     */
    long total = 0L;

    public ChatCleanerViewModel(@NonNull Application application) {
        super(application);
    }

    public List<MultiTypeAdapter.ViewBean> getItems() {
        return items;
    }

    public int getCleanType() {
        return this.cleanType;
    }

    /**
     * Returns a fixed scene whatever cleanType is.
     */
    public AdScene getInteractionScene() {
        return AdScene.INTERACTION_VIDEO_INTERNAL;
    }

    public long getTotal() {
        return this.total;
    }

    public AdScene getNativeScene() {
        return AdScene.NATIVE_INTERNAL;
    }

    /**
     * Runs the scan on an io thread; the observable emits no items, so results arrive only through
     * the LiveData fields.
     */
    public void startLoad() {
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            loadChatItems();
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    private void loadChatItems() {
        cleaner.scan(new ScanCallback() {
            @Override
            public void onItem(int i, ChatItem chatItem) {
                // Accumulates each item's size and posts the running sum, e.g. items of 10 and 30
                // bytes post 10 and then 40.
                cleanedBytes += chatItem.getSize();
                totalSize.postValue(cleanedBytes);
            }

            @Override
            public void onProgress(int type) {
                // Locked so this add-and-sort cannot interleave with addItemAt changing the same
                // list.
                synchronized (lock) {
                    // 类型 1、2 只记录标记，其它类型加入列表
                    if (CleanerConstants.isTypeOneOrTwo(type)) {
                        if (type == 1) {
                            imageSelected = true;
                        } else if (type == 2) {
                            videoSelected = true;
                        }
                    } else {
                        if (!headerAdded) {
                            headerAdded = true;
                            items.add(MultiTypeAdapter.createEmptyBean(2));
                        }
                        items.add(MultiTypeAdapter.createBean(3, type));
                    }

                    // 两项都是类型 3 时按所带的值排序，否则按类型排序
                    Collections.sort(items, (o1, o2) -> {
                        int i1, i2;
                        if (o1.getType() == 3 && o2.getType() == 3) {
                            i1 = (int) o1.getBean();
                            i2 = (int) o2.getBean();
                        } else {
                            i1 = o1.getType();
                            i2 = o2.getType();
                        }
                        // Example: header, (3,6), (3,4) sorts to header, (3,4), (3,6), because
                        // comparing a type-3 row with the header gives 3 - 2 > 0 and keeps the
                        // header first.
                        return i1 - i2;
                    });

                    // Posts a change signal with no payload; observers re-read items.
                    listChanged.postValue(null);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Replaces totalSize with the cleaner's own total, overwriting the running sum posted during
     * the scan.
     */
    public void postCleanedSize() {
        long total = cleaner.getTotalSize();
        totalSize.postValue(total);
    }

    public String getDescription() {
        return cleaner.getTitle(getApplication());
    }

    public boolean isGroupEmpty(int type, int count) {
        return cleaner.isGroupEmpty(type, count);
    }

    /**
     * Maps a group type to its tip string with the cleaner's name inserted; for types 4 and 5,
     * action 1 selects the save variant and any other action the chat variant. Types outside 3 to
     * 7 return an empty string.
     */
    public String getTipText(int type, int action) {
        String name = cleaner.getName();
        switch (type) {
            case 3:
                return BaseApplication.getInstance().getString(R.string.cleaner_tips_file, name);
            case 4:
                if (action == 1) {
                    return BaseApplication.getInstance().getString(R.string.cleaner_tips_image_save, name);
                } else {
                    return BaseApplication.getInstance().getString(R.string.cleaner_tips_image_chat, name);
                }
            case 5:
                if (action == 1) {
                    return BaseApplication.getInstance().getString(R.string.cleaner_tips_video_save, name);
                } else {
                    return BaseApplication.getInstance().getString(R.string.cleaner_tips_video_chat, name);
                }
            case 6:
                return BaseApplication.getInstance().getString(R.string.cleaner_tips_voice, name);
            case 7:
                return BaseApplication.getInstance().getString(R.string.cleaner_tips_emoji, name);
        }
        return "";
    }


    /**
     * Must be called before any method that uses cleaner; 1 selects WeChatCleanModel, 2 selects
     * QqCleanModel, and any other value throws IllegalArgumentException after cleanType has
     * already been stored.
     */
    public void setCleanType(int type) {
        this.cleanType = type;
        switch (type) {
            case 1:
                cleaner = new WeChatCleanModel();
                break;
            case 2:
                cleaner = new QqCleanModel();
                break;
            default:
                throw new IllegalArgumentException("cleanType (" + type + ") isn't defined");
        }
    }

    /**
     * Inserts under lock so it cannot interleave with onProgress; a later sort in onProgress can
     * still move the inserted bean.
     */
    public void addItemAt(int index, MultiTypeAdapter.ViewBean bean) {
        synchronized (lock) {
            items.add(index, bean);
        }
    }

    public List<ChatItem> getFiles(int type, int action) {
        return cleaner.getItems(type, action);
    }

    /**
     * ChatCleanCallback completes the emitter when the cleaner reports the final size.
     */
    public void cleanSelected(List<Integer> types) {
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            cleaner.cleanTypes(types, new ChatCleanCallback(ChatCleanerViewModel.this, emitter));
        }).subscribeOn(Schedulers.io())
                .subscribe();
    }

    public long getGroupSize(int type) {
        return cleaner.getSizeOfType(type);
    }

    public void startClean(int type, int group) {
        // Cleared to zero before the clean begins.
        total = 0L;
        Observable.create((ObservableOnSubscribe<Long>) emitter -> {
            cleaner.cleanItems(type, group, new ScanResultCallback(ChatCleanerViewModel.this, emitter));
        })
                .compose(new SchedulerTransformer<>())
                .subscribe(new Consumer<Long>() {
            // Runs once per emitted size: posts startEvent, then the group paired with its size,
            // then completeEvent, and finally refreshes totalSize from the cleaner.
            @Override
            public void accept(Long size) {
                startEvent.postValue(null);
                resultWithSize.postValue(new KeyValue<>(group, size));
                completeEvent.postValue(null);
                postCleanedSize();
            }
        });
    }

    /**
     * Only delegates to the cleaner's queryStats; the callback receives the result.
     */
    public void scanAndClean(int type, int group, ChatItemStore.QueryCallback callback) {
        cleaner.queryStats(type, group, callback);
    }

    /**
     * Sets the checked state of the given type and group in the cleaner.
     */
    public void scanWithFlag(int type, int group, boolean flag) {
        cleaner.setItemsChecked(type, group, flag);
    }
}
