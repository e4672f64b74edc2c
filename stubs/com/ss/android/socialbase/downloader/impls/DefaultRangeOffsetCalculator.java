// Stand-in for the socialbase downloader: the default chunk end, the planned end kept inside the file.
package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.RangeOffsetCalculator;

public class DefaultRangeOffsetCalculator implements RangeOffsetCalculator {
    public DefaultRangeOffsetCalculator() {
    }

    @Override
    public long computeRangeOffset(int currentEnd, int totalEnd) {
        return Math.min(currentEnd, totalEnd);
    }
}
