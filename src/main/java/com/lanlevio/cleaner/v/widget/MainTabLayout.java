/*
 * A tab bar that inflates its own tab views, links them to a ViewPager, and sends an analytics
 * event whenever a tab becomes selected. The tabs list fixes the order (clean, phone, and then
 * video and feeds only when the remote flow-info switch is on), and a tab's index in that list is
 * the page index it selects. onFinishInflate has to run before setupViewPager, because the page
 * listener and the initial selectTab(0) read the tabs and the indicator. Clicks move the pager,
 * and page callbacks move the indicator and update which tab is selected.
 */
package com.lanlevio.cleaner.v.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.analytics.EventBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import ads.config.RemoteConfig;

import java.util.ArrayList;
import java.util.List;

public class MainTabLayout extends FrameLayout implements View.OnClickListener {

    public static final int TAB_PHONE = 1;

    public static final int TAB_VIDEO = 2;
    public static final int TAB_FEEDS = 3;

    /**
     * Holds only the tabs that take clicks, so its size is 2 or 4, and that size sets both the
     * page indexes and the indicator step.
     */
    private List<View> tabs = new ArrayList<>();
    private View indicator;

    private ViewPager viewPager;

    public MainTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // indexOf gives the tab's position in tabs, which is used directly as the page index. A
        // click before setupViewPager moves nothing but is still tracked.
        int index = tabs.indexOf(v);
        if (viewPager != null)
            viewPager.setCurrentItem(index);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Inflates the tab layout into this FrameLayout, so the findViewById calls below search
        // the inflated views.
        inflate(getContext(), R.layout.tab_constraint_layout, this);
        indicator = findViewById(R.id.v_indicator);

        tabs.add(findViewById(R.id.ll_clean));
        tabs.add(findViewById(R.id.ll_phone));

        // With the switch off, video and feeds are hidden and left out of tabs, so only two tabs
        // take clicks and the indicator step is half the width.
        if (!RemoteConfig.isFlowInfoSwitch()) {
            findViewById(R.id.ll_video).setVisibility(GONE);
            findViewById(R.id.ll_feeds).setVisibility(GONE);
        } else {
            tabs.add(findViewById(R.id.ll_video));
            tabs.add(findViewById(R.id.ll_feeds));
        }

        for (View tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    public void setupViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
                // The indicator moves one tab width, getMeasuredWidth() / tabs.size(), per page.
                // For example, with 4 tabs in a 1080px bar and page 1 scrolled halfway: (1 + 0.5)
                // * 1080 / 4 = 405px.
                indicator.setTranslationX((index + positionOffset) * getMeasuredWidth() / tabs.size());
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });

        // Marks the first tab as selected and sends its show event as soon as the pager is linked.
        selectTab(0);
    }

    private void selectTab(int index) {
        int id = 0;
        // Sets the selected state on every tab. If index matches no tab, id stays 0 and no event
        // is sent.
        for (View tab : tabs) {
            if (tabs.indexOf(tab) == index) {
                tab.setSelected(true);
                id = tab.getId();
            } else {
                tab.setSelected(false);
            }
        }

        if (id != 0) {
            switch (id) {
                case R.id.ll_clean:
                    EventBuilder.create("show_clean").send();
                    break;
                case R.id.ll_phone:
                    EventBuilder.create("show_deep_clean_detail").send();
                    break;
                case R.id.ll_video:
                    EventBuilder.create("show_video").send();
                    break;
                case R.id.ll_feeds:
                    EventBuilder.create("show_news").send();
                    break;
            }
        }
    }
}
