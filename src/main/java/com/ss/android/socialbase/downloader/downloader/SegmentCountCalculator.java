package com.ss.android.socialbase.downloader.downloader;

/**
 * Segment count calculator
 */
public interface SegmentCountCalculator {

    /**
     * Compute segment count by file size
     *
     * @param contentLength Total file length (bytes)
     * @return Number of segments
     */
    int computeSegmentCount(long contentLength);
}
