/*
 * Plants junk files under known app paths, lets the home screen scan them by itself, and checks
 * the size it reports before the clean. It then starts the one-tap clean and steps the main looper
 * one task at a time until the full-screen clean page is laid out, so the check runs before that
 * page closes. It finishes by waiting for the result activity's intent and confirming that the
 * planted files were deleted.
 */
package com.lanlevio.cleaner.v.fragment.main;

import static com.lanlevio.cleaner.CleanerTestSupport.install;
import static com.lanlevio.cleaner.CleanerTestSupport.onScreen;
import static com.lanlevio.cleaner.CleanerTestSupport.plant;
import static com.lanlevio.cleaner.CleanerTestSupport.startMain;
import static com.lanlevio.cleaner.CleanerTestSupport.waitFor;
import static com.lanlevio.cleaner.CleanerTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.a.CommonCleanResultActivity;
import com.lanlevio.cleaner.v.a.MainActivity;
import com.lib.common.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/** Job 2: the home screen scans the planted junk, one tap cleans it and the result page shows the cleaned size. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class OneTapCleanJobTest {

    @Test
    public void oneTapScanAndClean() throws Exception {
        // Marks the package installed under its label before the scan runs.
        install("com.tencent.mm", "微信");
        File cache = plant("tencent/MicroMsg/xlog/a.xlog", 3000);
        File ad = plant("tencent/MicroMsg/sns_ad_landingpages/ad.html", 1000);
        // The three files total 3000 + 1000 + 6000 = 10000 bytes, which every size check below
        // depends on.
        File residue = plant("BaiduMap/map.dat", 6000);

        MainActivity main = startMain();
        TextView button = main.findViewById(R.id.tv_one_key_clean);
        // the home page scans by itself; the button turns into "clean" when junk was found
        waitFor(() -> main.getString(R.string.main_one_key_clean).contentEquals(button.getText()));
        TextView size = main.findViewById(R.id.tv_rubbish_size);
        // 10000 bytes / 1024 = 9.765…, shown with two decimals as 9.77KB.
        assertEquals("9.77KB", size.getText().toString());

        button.performClick();
        // the clean page opens over the home pages and their tabs, the whole screen (it closes once the clean is done)
        ViewGroup detail = main.findViewById(R.id.fl_fragment_detail);
        // runOneTask is used instead of idle because idling could run the whole clean and close
        // the page before it is checked. The loop is capped at 1000 tasks and stops as soon as the
        // container's first child is laid out.
        for (int i = 0; i < 1000 && (detail.getChildCount() == 0 || !detail.getChildAt(0).isLaidOut()); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        View cleanAll = detail.getChildAt(0);
        assertTrue(onScreen(cleanAll));
        // The clean page is as tall as the activity's content view, so it covers the home pages
        // and their tabs.
        assertEquals(main.findViewById(android.R.id.content).getHeight(), cleanAll.getHeight());
        Intent result = waitForStarted(main, CommonCleanResultActivity.class);
        // The result intent carries the summed size of all three planted files.
        assertEquals(10000L, result.getLongExtra("intent_key_clean_size", 0));
        assertFalse(cache.exists());
        assertFalse(ad.exists());
        assertFalse(residue.exists());
    }
}
