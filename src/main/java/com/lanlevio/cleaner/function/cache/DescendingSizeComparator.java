/*
 * Orders scan results largest size first; equal sizes compare as 0.
 */
package com.lanlevio.cleaner.function.cache;

import com.lanlevio.cleaner.model.ScanFileInfo;

import java.util.Comparator;

class DescendingSizeComparator implements Comparator<ScanFileInfo> {
    final JunkCleanViewModel owner;

    DescendingSizeComparator(JunkCleanViewModel junkCleanViewModel) {
        this.owner = junkCleanViewModel;
    }

    @Override
    public int compare(ScanFileInfo o1, ScanFileInfo o2) {
        if (o2.size == o1.size) {
            return 0;
        }
        // Compares rather than subtracts, so a difference between large long sizes can never
        // overflow the int result.
        return o2.size > o1.size ? 1 : -1;
    }
}
