/*
 * Hosts a tabbed pager with one NewsFeedFragment for each entry of CHANNELS, all using the scene
 * "main_tab". initViews can make the status bar translucent over the tab layout. lazyLoad installs
 * the adapter, links the TabLayout to the pager, labels the tabs, and keeps the selected tab's
 * title bold through a selection listener. setTabBold reaches into TabLayout's own child views to
 * change a title's typeface.
 */
package com.lanlevio.cleaner.v.fragment.news;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.model.ScanTag;
import com.google.android.material.tabs.TabLayout;
import com.jaeger.library.StatusBarUtil;
import com.lib.common.base.BaseButterKnifeFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NewsPagerFragment extends BaseButterKnifeFragment {
    private static final String ARG_NEED_STATUS_BAR = "ARGS_NEED_STATUS_BAR";
    /**
     * Each entry pairs the channel id sent to the feed request with the tab title. Array order is
     * tab order, and the array length sets both the page count and the offscreen limit.
     */
    public static final ScanTag[] CHANNELS = new ScanTag[]{
            new ScanTag(1022, "推荐"),
            new ScanTag(1001, "娱乐"),
            new ScanTag(1057, "视频"),
            new ScanTag(1081, "热讯"),
            new ScanTag(1043, "健康"),
            new ScanTag(1012, "军事"),
            new ScanTag(1042, "母婴"),
            new ScanTag(1035, "生活"),
            new ScanTag(1040, "游戏"),
            new ScanTag(1007, "汽车"),
            new ScanTag(1006, "财经"),
            new ScanTag(1013, "科技"),
            new ScanTag(1021, "热点"),
            new ScanTag(1068, "图集"),
            new ScanTag(1025, "搞笑")
    };

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    public static NewsPagerFragment newInstance(boolean needStatusBar) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_NEED_STATUS_BAR, needStatusBar);
        NewsPagerFragment fragment = new NewsPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View parent) {
        super.initViews(parent);
        // Defaults to true, so the translucent status bar is applied unless the caller passed
        // false.
        boolean needStatusBar = getArguments().getBoolean(ARG_NEED_STATUS_BAR, true);
        if (needStatusBar) {
            StatusBarUtil.setTranslucentForImageViewInFragment(requireActivity(), 0, mTabLayout);
        }
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // A limit equal to the channel count keeps every page's fragment alive once it is created,
        // so switching tabs does not rebuild a feed.
        mViewPager.setOffscreenPageLimit(CHANNELS.length);
        mViewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
        // This creates one tab for each adapter page, so getTabAt below returns a tab for every
        // index from 0 to CHANNELS.length - 1.
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < CHANNELS.length; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setText(CHANNELS[i].title);
            // Only the first tab starts bold, matching the pager's starting position of 0.
            setTabBold(tab, i == 0 ? Typeface.BOLD : Typeface.NORMAL);
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                setTabBold(tab, Typeface.BOLD);
                // Reports the tab selection to the SensorsData analytics SDK.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabBold(tab, Typeface.NORMAL);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void setTabBold(TabLayout.Tab tab, int typeface) {
        // Child 0 of the TabLayout is treated as the strip that holds one view per tab, indexed by
        // tab position. If the layout is built differently, these casts throw ClassCastException.
        ViewGroup slidingTabStrip = (ViewGroup) mTabLayout.getChildAt(0);
        View tabView = slidingTabStrip.getChildAt(tab.getPosition());
        LinearLayout tabViewGroup = (LinearLayout) tabView;
        // 标签视图的第 2 个子 View 为标题 TextView
        ((TextView) tabViewGroup.getChildAt(1)).setTypeface(null, typeface);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_pager;
    }

    class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(@NonNull FragmentManager fm) {
            // With this behavior, only the visible page's fragment reaches the resumed state, and
            // the others stay started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Builds a new feed for the channel at this position. The pager asks for it only when
            // it holds no fragment for that position.
            return NewsFeedFragment.newInstance(CHANNELS[position].typeId, "main_tab");
        }

        @Override
        public int getCount() {
            return CHANNELS.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return CHANNELS[position].title;
        }
    }
}
