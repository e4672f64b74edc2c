/*
 * RubbishItem is a file path with its size and a checked flag that AppGroup reads when it sums the
 * selected size.
 */
package com.lanlevio.cleaner.junk.model;

public class RubbishItem {
    public String path;
    public long size;
    public boolean checked;

    public RubbishItem(String path, long size, boolean checked) {
        this.path = path;
        this.size = size;
        this.checked = checked;
    }
}
