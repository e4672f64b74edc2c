/*
 * Presses back twice on MainActivity, checking after each press whether the activity is finishing
 * and what toast is shown.
 */
package com.lanlevio.cleaner.v.a;

import static com.lanlevio.cleaner.CleanerTestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lib.common.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 16: the first back press on the home screen only warns; a second one within 1.5 s leaves. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LeaveAppJobTest {

    @Test
    public void doubleBackLeaves() throws Exception {
        MainActivity main = startMain();
        // The first press only shows the toast and leaves the activity open.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // The second press follows at once, so it falls inside the time window and finishes the
        // activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
