/*
 * ScanFileInfo holds a scanned file's path, size and selection flag, and uses the path alone as
 * its identity for equality and hashing.
 */
package com.lanlevio.cleaner.model;

public class ScanFileInfo {

    public String path;
    public long size;
    public boolean selected;

    public ScanFileInfo(String path, long size, boolean selected) {
        this.path = path;
        this.size = size;
        this.selected = selected;
    }


    /**
     * Size and selected are ignored, so a set keeps one entry per path; hashCode hashes the same
     * path to stay consistent with this.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ScanFileInfo) {
            return (((ScanFileInfo) obj).path).equals(this.path);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
