/*
 * Plants several same-named files, checks that the duplicate search forms a single group, then
 * drives ScanViewModel through select, count and clean. The groups are set directly on
 * duplicateGroups so the view model works on exactly what the search returned.
 */
package com.lanlevio.cleaner.function.cache;

import static com.lanlevio.cleaner.CleanerTestSupport.plant;
import static com.lanlevio.cleaner.CleanerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanlevio.cleaner.function.clean.StorageScanner;
import com.lanlevio.cleaner.scan.chat.ChatItemGroup;
import com.lib.common.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

/** Duplicates are files of one name; cleaning keeps the first of each group and deletes the selected rest. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DuplicateRulesTest {

    @Test
    public void duplicatesKeepOneCopyAndCountTheRest() throws Exception {
        File a = plant("Download/song.mp3", 100);
        File b = plant("Music/song.mp3", 100);
        File c = plant("Pictures/old/song.mp3", 100);
        // Empty files and .nomedia files share names too, yet must not form groups; neither does
        // the single PDF. The expected group count of 1 covers all of these.
        plant("Download/empty.txt", 0);
        plant("DCIM/empty.txt", 0);
        plant("one/.nomedia", 10);
        plant("two/.nomedia", 10);
        plant("Documents/single.pdf", 50);

        List<ChatItemGroup> groups = StorageScanner.findDuplicateFiles();
        assertEquals(1, groups.size());
        // The one group holds all three song.mp3 copies, each 100 bytes.
        assertEquals(3, groups.get(0).getItems().size());

        ScanViewModel viewModel = new ScanViewModel(RuntimeEnvironment.getApplication());
        viewModel.duplicateGroups.setValue(groups);
        // Selecting the duplicates leaves one copy per group unselected, so two of the three are
        // counted.
        viewModel.selectDuplicates(true);
        final long[] selection = new long[3];
        viewModel.computeDuplicateSelection((count, size, all) -> {
            selection[0] = count;
            selection[1] = size;
            selection[2] = all ? 1 : 0;
        });
        // Two files and 200 bytes are selected, and the third value reports that every selectable
        // file is selected.
        assertEquals(2, selection[0]);
        assertEquals(200, selection[1]);
        assertEquals(1, selection[2]);
        // The total for the type counts every copy, including the one that is kept: 3 × 100 = 300.
        assertEquals(300, viewModel.getTotalSize(ScanViewModel.TYPE_DUPLICATES));

        viewModel.cleanDuplicates();
        // selectedSize is posted once the clean finishes, and its value is the 200 bytes freed.
        waitFor(() -> viewModel.selectedSize.getValue() != null);
        assertEquals(200L, (long) viewModel.selectedSize.getValue());
        int left = (a.exists() ? 1 : 0) + (b.exists() ? 1 : 0) + (c.exists() ? 1 : 0);
        assertEquals(1, left);
        assertTrue(viewModel.duplicateGroups.getValue().isEmpty());
        // A fresh search finds no group, because only one copy of the name is left.
        assertFalse(StorageScanner.findDuplicateFiles().iterator().hasNext());
    }
}
