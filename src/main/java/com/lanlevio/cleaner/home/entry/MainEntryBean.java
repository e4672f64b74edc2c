/*
 * Mutable holder for one home-screen entry row. It carries resource ids for the icon, title,
 * description, action icon and background, an optional description text, the entry type, and the
 * action button label, plus flags for scan state, divider, button visibility, button enablement
 * and optimization. All fields are public and are set directly.
 */
package com.lanlevio.cleaner.home.entry;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * 首页入口列表bean
 */

public class MainEntryBean {

    @DrawableRes
    public int iconRes;
    @StringRes
    public int titleRes;
    @StringRes
    public int descRes;
    public CharSequence descString;
    public String entryType;

    /**
     * hasScan and hasOptimized start false, while the divider, button visibility and button
     * enablement flags below start true.
     */
    public boolean hasScan = false;
    public String actionString;
    @DrawableRes
    public int actionIconRes;
    @ColorRes
    public int bgColorRes;

    public boolean showDivider = true;
    public boolean actionBtnEnabled = true;
    public boolean showActionBtn = true;
    public boolean hasOptimized = false;

    @Override
    public String toString() {
        return "MainEntryBean{" +
                "iconRes=" + iconRes +
                ", titleRes=" + titleRes +
                ", descRes=" + descRes +
                ", descString=" + descString +
                ", entryType='" + entryType + '\'' +
                ", hasScan=" + hasScan +
                ", actionString='" + actionString + '\'' +
                ", showDivider=" + showDivider +
                ", actionBtnEnabled=" + actionBtnEnabled +
                ", showActionBtn=" + showActionBtn +
                ", hasOptimized=" + hasOptimized +
                '}';
    }
}
