/*
 * ChatItemStore files ChatItem objects into lists keyed by each item's type and keeps a running
 * total of their sizes. Cleaning removes files from disk and from the lists, reduces the total and
 * reports back through CleanCallback. queryType summarises the checked items of one type through
 * QueryCallback.
 */
package com.lanlevio.cleaner.scan.chat;

import com.lib.common.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChatItemStore {
    private Map<Integer, List<ChatItem>> itemsByType = new HashMap<>();
    /**
     * Raised by addItem and lowered by cleanTypeInternal, so it matches the sizes of the items
     * still held only while the lists are changed through those two methods.
     */
    private long totalSize;

    public void unselectAll() {
        for (Integer type : itemsByType.keySet()) {
            List<ChatItem> items = getItems(type);
            if (null != items) {
                for (ChatItem it : items) {
                    it.setChecked(false);
                }
            }
        }
    }

    public void addItem(ChatItem chatItem) {
        if (null == chatItem) {
            return;
        }
        int type = chatItem.getType();
        List<ChatItem> items = itemsByType.get(type);
        if (null == items) {
            items = new ArrayList<>();
            itemsByType.put(type, items);
        }
        items.add(chatItem);
        totalSize += chatItem.getSize();
    }

    public boolean isTypeEmpty(int type) {
        List<ChatItem> items = getItems(type);
        return items == null || items.isEmpty();
    }

    /**
     * Forces the clean, so every item of every type is removed whatever its checked state. The map
     * keys stay, leaving empty lists that isTypeEmpty reports as empty.
     */
    public void cleanAll(final CleanCallback callback) {
        for (Integer type : itemsByType.keySet()) {
            cleanTypeInternal(type, callback, true);
        }
    }

    public long getTotalSize() {
        return totalSize;
    }

    public List<ChatItem> getItems(int type) {
        return itemsByType.get(type);
    }

    public void setItemsChecked(int type, boolean checked) {
        List<ChatItem> chatItems = getItems(type);
        if (null != chatItems) {
            for (ChatItem ci : chatItems) {
                ci.setChecked(checked);
            }
        }
    }

    public void cleanType(int type, CleanCallback callback) {
        cleanTypeInternal(type, callback, false);
    }

    /**
     * Deletes the checked items of a type, or all of them when force is set.
     */
    public void cleanTypeInternal(int type, CleanCallback callback, boolean force) {
        // An item is taken when force is set or when it is checked, and is reported through
        // onItemCleaned before its file is deleted.
        List<ChatItem> chatItems = getItems(type);
        long sizeDelta = 0;
        if (null != chatItems) {
            Iterator<ChatItem> it = chatItems.iterator();
            while (it.hasNext()) {
                ChatItem chatItem = it.next();
                if (force || chatItem.isChecked()) {
                    if (null != callback) {
                        callback.onItemCleaned(chatItem);
                    }
                    // The return value is ignored, so the item is marked deleted and removed from
                    // the list even if the delete fails.
                    FileUtils.deleteFile(chatItem.getPath());
                    chatItem.setDeleted(true);
                    // Removing through the iterator avoids a ConcurrentModificationException
                    // during the loop.
                    it.remove();
                    long size = chatItem.getSize();
                    sizeDelta += size;
                }
            }
            // Subtracted once per call. For example, items of 100, 200 and 300 with only the 200
            // checked leave a total of 400 when force is false.
            totalSize -= sizeDelta;
        }
        // Called even when the type has no list, in which case it reports 0.
        if (null != callback) {
            callback.onCleaned(sizeDelta);
        }
    }

    /**
     * Only checked items are counted. Two of three checked, sized 10 and 20, give a count of 2, a
     * size of 30 and allChecked false.
     */
    public void queryType(int type, QueryCallback callback) {
        List<ChatItem> chatItems = getItems(type);
        int count = 0;
        long size = 0;
        boolean allChecked = false;
        if (null != chatItems) {
            int selectCount = 0;
            for (ChatItem chatItem : chatItems) {
                if (chatItem.isChecked()) {
                    size += chatItem.getSize();
                    selectCount++;
                }
            }
            // An empty list or one with nothing checked gives allChecked false; it is true only
            // when every item is checked.
            if (selectCount > 0 && selectCount == chatItems.size()) {
                allChecked = true;
            }
            count = selectCount;
        }
        if (null != callback) {
            callback.onResult(count, size, allChecked);
        }
    }

    public interface CleanCallback {
        void onItemCleaned(ChatItem chatItem);
        void onCleaned(long size);
    }

    public interface QueryCallback {
        void onResult(int count, long size, boolean allChecked);
    }
}
