/*
 * Plants files and installs packages, then runs each junk scanner and compares the sizes per
 * package. The scan helper gathers one category per scanner and checks its totals, so each test
 * line reads like a table of expected results. Whether a package is installed decides whether its
 * files count as cache, ad, residue or not at all.
 */
package com.lanlevio.cleaner.function.scan;

import static com.lanlevio.cleaner.CleanerTestSupport.install;
import static com.lanlevio.cleaner.CleanerTestSupport.plant;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanlevio.cleaner.junk.model.RubbishCategory;
import com.lanlevio.cleaner.junk.model.RubbishGroup;
import com.lib.common.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** The junk rules of the packaged cleaner.db sort the files on the storage into cache, ad, residue and video junk. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ScanRulesTest {

    /**
     * Reads result[0] right after scan returns, so it needs onAllGroups to be called before scan
     * returns. Otherwise the loop below would throw a NullPointerException.
     */
    private static Map<String, Long> scan(ScanCallback scanner) {
        final RubbishCategory[] result = new RubbishCategory[1];
        scanner.scan(new ScanCallback.ScanListener() {
            @Override
            public void onGroupReady(RubbishGroup group) {
            }

            @Override
            public void onAllGroups(RubbishCategory category) {
                result[0] = category;
            }
        });
        Map<String, Long> sizes = new HashMap<>();
        for (RubbishGroup group : result[0].getGroups()) {
            // Every group a scanner reports must come pre-selected.
            assertTrue(group.isSelected());
            sizes.put(group.getPackageName(), group.getTotalSize());
        }
        // The category's total must equal the sum of its groups' sizes, which catches a group
        // being counted twice or left out.
        assertEquals(result[0].getTotalSize(), sizes.values().stream().mapToLong(Long::longValue).sum());
        return sizes;
    }

    @Test
    public void rulesSortPlantedFilesByInstalledState() throws Exception {
        install("com.tencent.mm", "微信");
        install("com.ss.android.ugc.aweme", "抖音");
        install("com.autonavi.minimap", "高德地图");
        plant("tencent/MicroMsg/xlog/a.xlog", 1000);
        plant("Android/data/com.ss.android.ugc.aweme/cache/picture/p.jpg", 2000);
        plant("Android/data/com.autonavi.minimap/cache/c.tmp", 600);
        plant("tencent/MicroMsg/sns_ad_landingpages/ad.html", 300);
        // The package behind this splash folder is not installed, so the ad rule must skip it; the
        // ad result holds one group only.
        plant("Android/data/com.ss.android.article.news/splashCache/s.jpg", 400);
        plant("BaiduMap/map.dat", 5000);
        // This folder is tied to a package that is installed, so it must not count as residue.
        plant("amap/x.dat", 700);
        // Video junk is counted even though this package is not installed.
        plant("Android/data/com.smile.gifmaker/cache/.video_cache/v.mp4", 800);

        // cache rules of installed apps, then the cache folders of the other installed apps
        Map<String, Long> cache = scan(new AppCacheScanner());
        // Three cache groups: one from a rule path (1000), and two from the installed apps'
        // Android/data cache folders (2000 and 600).
        assertEquals(3, cache.size());
        assertEquals(1000L, (long) cache.get("com.tencent.mm"));
        assertEquals(2000L, (long) cache.get("com.ss.android.ugc.aweme"));
        assertEquals(600L, (long) cache.get("com.autonavi.minimap"));

        // ad rules count only for installed apps
        Map<String, Long> ads = scan(new AdJunkScanner());
        assertEquals(1, ads.size());
        assertEquals(300L, (long) ads.get("com.tencent.mm"));

        // residue rules count only for apps that are gone
        Map<String, Long> residue = scan(new ResidueScanner());
        assertEquals(1, residue.size());
        // The 5000-byte folder of the uninstalled package is the only residue.
        assertEquals(5000L, (long) residue.get("com.baidu.BaiduMap"));
        assertFalse(residue.containsKey("com.autonavi.minimap"));

        Map<String, Long> video = scan(new ShortVideoScanner());
        assertEquals(1, video.size());
        assertEquals(800L, (long) video.get("com.smile.gifmaker"));
    }
}
