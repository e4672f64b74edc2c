/*
 * Tests CleanViewModel's scan and clean against files planted on storage and one installed app. A
 * scan publishes a list of categories of groups through groupsLive. getSize(true) totals every
 * group and getSize(false) only the selected ones, while cleanSelected deletes files and publishes
 * the list again. An observer counts those publications, so each wait on its count marks one
 * finished scan or clean. A Codes subscriber on the default EventBus records the event codes
 * posted while cleaning.
 */
package com.lanlevio.cleaner.function.cache;

import static com.lanlevio.cleaner.CleanerTestSupport.install;
import static com.lanlevio.cleaner.CleanerTestSupport.plant;
import static com.lanlevio.cleaner.CleanerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanlevio.cleaner.junk.model.RubbishCategory;
import com.lanlevio.cleaner.junk.model.RubbishGroup;
import com.lib.common.base.BaseApplication;
import com.lib.common.event.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One-tap clean sums all groups but the selected ones only, deletes the selected groups unless
 * told to take all, and reports a cleaned residue (event 257).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CleanRulesTest {

    /**
     * Collects the code of each EventMessage posted on the default bus, in the order they arrive.
     */
    public static class Codes {
        final List<Integer> seen = new ArrayList<>();

        @Subscribe
        public void on(EventMessage message) {
            seen.add(message.getCode());
        }
    }

    @Test
    public void selectedGroupsCleanedFirstThenTheRest() throws Exception {
        install("com.tencent.mm", "微信");
        // Two planted files, 1000 bytes of app log and 5000 bytes of residue, so the full scan
        // totals 6000.
        File cache = plant("tencent/MicroMsg/xlog/a.xlog", 1000);
        File residue = plant("BaiduMap/map.dat", 5000);
        Codes codes = new Codes();
        EventBus.getDefault().register(codes);

        CleanViewModel viewModel = new CleanViewModel();
        viewModel.scan();
        waitFor(() -> viewModel.groupsLive.getValue() != null);
        assertEquals(6000, viewModel.getSize(true));
        for (RubbishCategory category : viewModel.groupsLive.getValue()) {
            for (RubbishGroup group : category.getGroups()) {
                // Selects every group except the residue's package, which leaves only the
                // 1000-byte log selected.
                group.setSelected(!"com.baidu.BaiduMap".equals(group.getPackageName()));
            }
        }
        assertEquals(1000, viewModel.getSize(false));

        int[] lists = new int[1];
        // observeForever hands over the current value at once, so the count is 1 here and reaches
        // 2 when the first clean publishes.
        viewModel.groupsLive.observeForever(list -> lists[0]++);
        viewModel.cleanSelected(false);
        // the list comes again once the clean loop is done; sizes are read after it
        waitFor(() -> lists[0] == 2);
        assertFalse(cache.exists());
        assertEquals(5000, viewModel.getSize(true));
        // Only the selected 1000 bytes count as cleaned; the residue stays, and event 257 is
        // absent because no residue was cleaned.
        assertEquals(1000, viewModel.cleanedBytes);
        assertTrue(residue.exists());
        assertFalse(codes.seen.contains(257));

        // one call: a call made after that clean hands the list back starts another, which resets cleanedBytes
        viewModel.cleanSelected(true);
        // Count 3 marks the end of the second clean, which takes every group.
        waitFor(() -> lists[0] == 3);
        assertFalse(residue.exists());
        // Event 257 gets its own wait instead of being checked straight after the list.
        waitFor(() -> codes.seen.contains(257));
        assertEquals(5000, viewModel.cleanedBytes);
        // Nothing is left to clean after both passes.
        assertEquals(0, viewModel.getSize(true));
        EventBus.getDefault().unregister(codes);
    }

    @Test
    public void repeatScanShowsTheSizeOnce() throws Exception {
        plant("BaiduMap/map.dat", 5000);
        CleanViewModel viewModel = new CleanViewModel();
        viewModel.scan();
        waitFor(() -> viewModel.groupsLive.getValue() != null);
        int[] lists = new int[1];
        viewModel.groupsLive.observeForever(list -> lists[0]++);
        // A second scan on a view model that already holds a list must still total 5000, not
        // 10000.
        viewModel.scan();
        waitFor(() -> lists[0] == 2);
        assertEquals(5000, viewModel.getTotalSize());
    }
}
