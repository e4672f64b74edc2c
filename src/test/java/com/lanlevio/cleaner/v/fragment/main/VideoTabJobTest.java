/*
 * Loads the stored config that turns on the feed tabs, opens the main screen, and checks that the
 * pager then has four pages with the wrapper fragment on page 2. The test then waits for that
 * wrapper to add the video fragment into its own child container.
 */
package com.lanlevio.cleaner.v.fragment.main;

import static com.lanlevio.cleaner.CleanerTestSupport.startMain;
import static com.lanlevio.cleaner.CleanerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import ads.config.RemoteConfig;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.a.MainActivity;
import com.lib.common.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 17: with the feed tabs on (stored config), the third page shows the short-video content page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w360dp-h2400dp")
public class VideoTabJobTest {

    @Test
    public void videoTabShowsContentPage() throws Exception {
        RemoteConfig.init();
        MainActivity main = startMain();
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Four pages appear only with the feed tabs on, which is why RemoteConfig.init runs before
        // startMain.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        Fragment tab = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        assertEquals(KsWrapFragment.class, tab.getClass());
        // The video fragment is added through the wrapper's child fragment manager, so the
        // activity's manager would not find it.
        waitFor(() -> tab.getChildFragmentManager().findFragmentById(R.id.fragment_video) != null);
    }
}
