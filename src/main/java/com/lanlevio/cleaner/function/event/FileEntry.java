package com.lanlevio.cleaner.function.event;

/**
 * Record of a path, a size and a flag.
 */
public class FileEntry {

    public long size;

    public String path;

    public boolean flag;

    /**
     * Fields are public and mutable, and nothing checks path or size.
     */
    public FileEntry(String path, long size, boolean flag) {
        this.size = size;
        this.path = path;
        this.flag = flag;
    }
}
