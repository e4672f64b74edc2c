/*
 * ChatItemGroup is a named list of ChatItem objects with selected and all-checked flags that
 * callers set. It computes the total size of all its items and of the checked ones.
 */
package com.lanlevio.cleaner.scan.chat;

import java.util.List;

public class ChatItemGroup {
    private String name;
    private List<ChatItem> items;
    private boolean selected;
    private boolean allChecked;


    public ChatItemGroup(String name, List<ChatItem> items) {
        this.name = name;
        this.items = items;
    }

    /**
     * Unlike getTotalSize, this has no null check, so it needs the items list to be non-null.
     */
    public long getSelectedSize() {
        long total = 0;
        for (ChatItem chatItem : items) {
            if (chatItem.isChecked()) {
                total += chatItem.getSize();
            }
        }
        return total;
    }

    public List<ChatItem> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public void setItems(List<ChatItem> items) {
        this.items = items;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isAllChecked() {
        return allChecked;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setAllChecked(boolean allChecked) {
        this.allChecked = allChecked;
    }

    /**
     * Summed on each call. A null list gives 0, and items of 40 and 60 give 100 whatever their
     * checked state.
     */
    public long getTotalSize() {
        if (null == items) {
            return 0;
        }
        long total = 0;
        for (ChatItem chatItem : items) {
            total += chatItem.getSize();
        }
        return total;
    }
}
