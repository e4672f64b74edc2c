/*
 * Gives each download one segment whatever its size, zero and negative included.
 */
package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.SegmentCountCalculator;

public class ProgressCalculator implements SegmentCountCalculator {

    @Override
    public int computeSegmentCount(long totalSize) {
        return 1;
    }
}
