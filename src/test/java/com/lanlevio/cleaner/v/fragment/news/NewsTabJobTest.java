/*
 * Turns on the feed tabs from stored config, moves the main pager to page 3, and waits until the
 * news fragment's channel pager shows a feed list with several rows. findList digs that
 * RecyclerView out of the nested pager, because the rows sit in a page view and not under a fixed
 * id. The last assertion checks that the first row has a title with text.
 */
package com.lanlevio.cleaner.v.fragment.news;

import static com.lanlevio.cleaner.CleanerTestSupport.startMain;
import static com.lanlevio.cleaner.CleanerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ads.config.RemoteConfig;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.a.MainActivity;
import com.lib.common.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 18: with the feed tabs on (stored config), the news page loads the first channel's feed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w360dp-h2400dp")
public class NewsTabJobTest {

    /**
     * Depth-first search that returns the first RecyclerView found, checking the view itself
     * before its children in order. It gives null for a leaf view that is not a list, and for a
     * group with no list below it.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void newsTabLoadsFeed() throws Exception {
        RemoteConfig.init();
        MainActivity main = startMain();
        ViewPager pager = main.findViewById(R.id.view_pager);
        pager.setCurrentItem(3);
        Fragment news = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3);
        assertEquals(NewsPagerFragment.class, news.getClass());
        // getView() is null until the fragment has created its view, so it is checked first. The
        // search starts at the news fragment's own view_pager, which holds the channel pages.
        waitFor(() -> news.getView() != null && findList(news.getView().findViewById(R.id.view_pager)) != null
                && findList(news.getView().findViewById(R.id.view_pager)).getChildCount() > 1);
        RecyclerView feed = findList(news.getView().findViewById(R.id.view_pager));
        View first = feed.getChildAt(0);
        // Walks a fixed path: the row's container, then three levels of first children, down to
        // the title TextView. Any change to the row layout breaks this chain of casts.
        TextView title = (TextView) ((ViewGroup) ((ViewGroup) ((ViewGroup) first.findViewById(R.id.container)).getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertTrue(title.getText().length() > 0);
    }
}
