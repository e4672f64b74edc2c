/*
 * Connects a two-tab header, inflated from a layout, to a ViewPager. Clicking a tab moves the
 * pager to that tab's index and reports the index to an optional listener. Pager scrolling slides
 * the indicator, and page selection updates which tab is selected. setupViewPager must run before
 * any tab is clicked, since onClick uses the pager directly.
 */
package com.to.withdraw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.tosdk2.R;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends FrameLayout implements View.OnClickListener {
    private View indicator;
    /**
     * Order in this list is the page index used for clicks, selection and the indicator offset.
     */
    private List<View> tabs = new ArrayList<>();
    private ViewPager viewPager;
    private OnTabClickListener onTabClickListener;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.to_layout_withdraw_tab, this);

        initViews();
    }

    private void initViews() {
        indicator = findViewById(R.id.v_indicator);
        tabs.add(findViewById(R.id.ll_mine_coins));
        tabs.add(findViewById(R.id.ll_mine_cash));

        for (View tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // indexOf finds the position because each tab is added once and is itself the click
        // source.
        int index = tabs.indexOf(v);
        viewPager.setCurrentItem(index);

        if (onTabClickListener != null) {
            onTabClickListener.onTabClick(index);
        }

        // Reports the click to the Sensors Data analytics SDK after the tab has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    public void setupViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Offset is the fractional page times one tab's width: width 600 with 2 tabs,
                // position 0 and offset 0.5 gives 150 pixels.
                indicator.setTranslationX((position + positionOffset) * getMeasuredWidth() / tabs.size());
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });

        selectTab(0);
    }

    private void selectTab(int index) {
        for (View view : tabs) {
            view.setSelected(tabs.indexOf(view) == index);
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }
}
