package com.ss.android.socialbase.downloader.downloader;

/**
 * HTTP Range offset calculator
 */
public interface RangeOffsetCalculator {

    /**
     * compute segment offset once
     *
     * @param currentEnd Current segment end position
     * @param totalEnd   whole task end position
     * @return Next segment end position
     */
    long computeRangeOffset(int currentEnd, int totalEnd);
}
