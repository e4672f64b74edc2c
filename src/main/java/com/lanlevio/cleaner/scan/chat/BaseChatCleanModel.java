/*
 * BaseChatCleanModel holds the scan results of one chat app, split by top-level type into
 * ChatItemStore objects, and is driven by a subclass's startScan and by the clean calls. scan
 * wraps the caller's callback so that every reported item is stored before the caller sees it.
 * Finishing a scan or any clean then posts a sticky FileEntry carrying the new total. The
 * item-level queries take a main function, which picks the store, and a sub function, which picks
 * the ChatItem type inside it.
 */
package com.lanlevio.cleaner.scan.chat;

import android.content.Context;

import com.lanlevio.cleaner.function.clean.ScanCallback;
import com.lanlevio.cleaner.function.clean.SizeListener;
import com.lanlevio.cleaner.function.event.FileEntry;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseChatCleanModel {
    private static final String TAG = "ChatCleanModel";

    // Each scanned type adds its store from its own worker thread.
    private Map<Integer, ChatItemStore> groupsByType = new ConcurrentHashMap<>();

    /**
     * Compared with the ChatInfo constants in notifyChanged, so it decides whether changes get
     * posted.
     */
    public abstract int getType();

    public abstract String getName();

    public abstract String getTitle(Context c);

    public abstract void startScan(ScanCallback callback);

    /**
     * Recomputed over the keys on each call: stores of 300 and 200 give 500. The result drops as
     * soon as a clean lowers a store's total.
     */
    public long getTotalSize() {
        long size = 0;
        for (Integer type : groupsByType.keySet()) {
            size += getSizeOfType(type);
        }
        return size;
    }

    /**
     * startScan receives a wrapper, not the caller's callback, so storage runs even when the
     * callback is null. Each callback method checks for null separately.
     */
    public void scan(final ScanCallback callback) {
        startScan(new ScanCallback() {
            @Override
            public void onItem(int type, ChatItem chatItem) {
                addItemToGroup(type, chatItem);
                if (null != callback) {
                    callback.onItem(type, chatItem);
                }
            }

            @Override
            public void onProgress(int progress) {
                if (null != callback) {
                    callback.onProgress(progress);
                }
            }

            @Override
            public void onFinish() {
                if (null != callback) {
                    callback.onFinish();
                }
                // Runs after the caller's onFinish, with clean set to false, so subscribers
                // receive the total found by the scan.
                notifyChanged(false);
            }
        });
    }

    public void unselectType(int type) {
        ChatItemStore chatItemStore = getGroup(type);
        if (null != chatItemStore) {
            chatItemStore.unselectAll();
        }
    }

    /**
     * 一级项目大小
     */
    public long getSizeOfType(int type) {
        ChatItemStore chatItemStore = getGroup(type);
        return null != chatItemStore ? chatItemStore.getTotalSize() : 0;
    }

    public ChatItemStore getGroup(int type) {
        return groupsByType.get(type);
    }

    /**
     * Creates a store the first time a type is seen. Later items of that type then reuse the
     * store, so each type ends up with one store.
     */
    private void addItemToGroup(int type, ChatItem chatItem) {
        ChatItemStore group = getGroup(type);
        if (null == group) {
            group = new ChatItemStore();
            groupsByType.put(type, group);
        }
        group.addItem(chatItem);
    }

    /**
     * An unknown main function counts as empty, the same as a known store whose sub-type list is
     * missing or empty.
     */
    public boolean isGroupEmpty(int mainFunction, int subFunction) {
        ChatItemStore chatItems = getGroup(mainFunction);
        if (null != chatItems) {
            return chatItems.isTypeEmpty(subFunction);
        }
        return true;
    }

    /**
     * Sum is a local class so that the anonymous callback can add to a total while count itself
     * stays final. Each store goes through cleanAll, which deletes every item of the type whether
     * checked or not.
     */
    public void cleanTypes(List<Integer> types, final SizeListener listener) {
        class Sum {
            long sum;

            public void add(long num) {
                sum += num;
            }

            public long getSum() {
                return sum;
            }
        }
        final Sum count = new Sum();
        for (Integer type : types) {
            ChatItemStore chatItems = getGroup(type);
            if (null != chatItems) {
                // cleanAll reports each item before deleting it, then calls onCleaned once for
                // each sub-type list, so count gathers the sizes of all the sub-types.
                chatItems.cleanAll(new ChatItemStore.CleanCallback() {
                    @Override
                    public void onItemCleaned(ChatItem chatItem) {
                        if (null != listener) {
                            listener.onItemFound(chatItem);
                        }
                    }

                    @Override
                    public void onCleaned(long size) {
                        count.add(size);
                    }
                });
            }
        }
        if (null != listener) {
            listener.onSize(count.getSum());
        }
        // Posts only after all the listed types are cleaned and onSize has been sent, so the
        // reported total already reflects the deletions.
        notifyChanged(true);
    }

    /**
     * Only WECHAT and QQ models pass a FileEntry to EventBus.getDefault().postSticky; other types
     * send nothing. The entry carries the total left after the change.
     */
    private void notifyChanged(boolean clean) {
        String code = null;
        switch (getType()) {
            case ChatInfo.TYPE_WECHAT:
                code = "key_main_entry_we_chat";
                break;
            case ChatInfo.TYPE_QQ:
                code = "key_main_entry_qq";
                break;
        }
        if (null != code) {
            EventBus.getDefault().postSticky(new FileEntry(code, getTotalSize(), clean));
        }
    }

    /**
     * Deletes only the checked items of one sub-type. The change is posted even when the main
     * function has no store.
     */
    public void cleanItems(int mainFunction, int subFunction, ChatItemStore.CleanCallback callback) {
        ChatItemStore group = getGroup(mainFunction);
        if (null != group) {
            group.cleanType(subFunction, callback);
        }
        notifyChanged(true);
    }

    /**
     * The callback is not called at all when the main function has no store, so callers must not
     * wait on it in that case.
     */
    public void queryStats(int mainFunction, int subFunction, ChatItemStore.QueryCallback callback) {
        ChatItemStore group = getGroup(mainFunction);
        if (null != group) {
            group.queryType(subFunction, callback);
        }
    }

    public void setItemsChecked(int mainFunction, int subFunction, boolean checked) {
        ChatItemStore group = getGroup(mainFunction);
        if (null != group) {
            group.setItemsChecked(subFunction, checked);
        }
    }

    /**
     * Returns the store's live list, so changes made through it alter the stored items; returns
     * null when the store or the sub-type is missing.
     */
    public List<ChatItem> getItems(int mainFunction, int subFunction) {
        ChatItemStore group = getGroup(mainFunction);
        return group != null ? group.getItems(subFunction) : null;
    }
}
