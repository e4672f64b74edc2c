/*
 * Scanner contract with a nested listener; ShortVideoScanner implements it and makes its callbacks
 * on the thread that runs scan.
 */
package com.lanlevio.cleaner.function.scan;

import com.lanlevio.cleaner.junk.model.RubbishCategory;
import com.lanlevio.cleaner.junk.model.RubbishGroup;

/**
 * A scanner that reports each group as it is built, then the whole category once.
 */
public interface ScanCallback {

    void scan(ScanListener listener);

    interface ScanListener {
        void onGroupReady(RubbishGroup group);

        void onAllGroups(RubbishCategory category);
    }
}
