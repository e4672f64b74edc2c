/*
 * Draws one content-feed entry as a padded vertical title and description, built in code with no
 * layout file. bindData restyles and refills both texts from the helper on every call, so one view
 * can be reused for any item.
 */
package com.lanlevio.cleaner.v.widget.baidu;

import android.content.Context;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.cpu.CpuViewHelper;

import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.lanlevio.cleaner.function.news.NewsTracker;

/**
 * One content-feed item: its title and description, marked when it is an ad.
 */
public class NativeCPUView extends FrameLayout {
    private final TextView titleView;
    private final TextView descView;

    public NativeCPUView(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Converts 12 dp to pixels for the current screen: at density 2.0 the padding is 24 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        content.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        descView = new TextView(context);
        content.addView(titleView);
        content.addView(descView);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void bindData(IBasicCPUData data, CpuViewHelper helper) {
        boolean ad = NewsTracker.isAdItem(data);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, helper.titleSizeSp);
        titleView.setTextColor(helper.titleColor);
        titleView.setText(data.getTitle());
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, helper.descSizeSp);
        // Items that NewsTracker flags as ads get the ad tag color and a description prefixed with
        // an ad label; others show the plain description in the normal color.
        descView.setTextColor(ad ? helper.adTagColor : helper.descColor);
        descView.setText(ad ? "广告 · " + data.getDesc() : data.getDesc());
    }
}
