/*
 * ScanCounter holds scan counts for files, directories and an extra tally, plus a done flag that
 * starts false.
 */
package com.lanlevio.cleaner.model;

public class ScanCounter {

    public int fileCount;
    public int dirCount;
    public int extraCount;

    public boolean done = false;

    public ScanCounter(int fileCount, int dirCount, int extraCount) {
        this.fileCount = fileCount;
        this.dirCount = dirCount;
        this.extraCount = extraCount;
    }
}
