/*
 * ChatItem snapshots a file's path, name, length and modification time at construction, together
 * with a type code that files it into its list within a ChatItemStore. Checked and selected read
 * and write one shared flag. The deleted flag is set by the store once the file has been removed.
 */
package com.lanlevio.cleaner.scan.chat;

import java.io.File;

public class ChatItem {
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_SPECIAL = 1;

    private String path;
    private long size;
    private long lastModified;
    private boolean checked;
    private int type = TYPE_DEFAULT;
    private String name;
    // set once the file has been deleted
    private boolean deleted;

    public ChatItem(File file) {
       this(TYPE_DEFAULT, file);
    }

    /**
     * The file is read once here, so the size stays at its value at construction even if the file
     * later changes or is deleted.
     */
    public ChatItem(int type, File file) {
        this.type = type;
        path = file.getAbsolutePath();
        size = file.length();
        lastModified = file.lastModified();
        name = file.getName();
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public long getSize() {
        return size;
    }

    public String getPath() {
        return path;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Reads the same field as isChecked, and setSelected writes it, so either pair of calls can be
     * used.
     */
    public boolean isSelected() {
        return checked;
    }

    public void setSelected(boolean selected) {
        this.checked = selected;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isDeleted() {
        return deleted;
    }


}
