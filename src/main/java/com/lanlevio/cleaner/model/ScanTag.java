/*
 * ScanTag pairs an integer type id with a display title.
 */
package com.lanlevio.cleaner.model;

public class ScanTag {
    public int typeId;
    public String title;

    public ScanTag(int typeId, String title) {
        this.typeId = typeId;
        this.title = title;
    }
}
