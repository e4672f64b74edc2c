/*
 * AppGroup groups RubbishItem entries under one app package, with the app icon looked up once at
 * construction through FileShareUtils. It keeps a running total of every added item's size, and
 * separately computes the size of only the checked items on demand. The selected and checkedAll
 * flags are plain caller-set state and are never derived from the items.
 */
package com.lanlevio.cleaner.junk.model;

import android.graphics.drawable.Drawable;

import com.lib.common.base.BaseApplication;
import com.lib.common.utils.FileShareUtils;

import java.util.ArrayList;
import java.util.List;

public class AppGroup {
    private String packageName;
    private String appName;
    private Drawable icon;
    /**
     * Grows only through addItem and counts every item whether checked or not; editing the list
     * returned by getItems leaves it stale.
     */
    private long totalSize;
    private List<RubbishItem> items;
    private boolean selected;
    private boolean checkedAll;

    public AppGroup(String appName, String packageName) {
        this.appName = appName;
        this.packageName = packageName;
        this.icon = FileShareUtils.getAppIcon(BaseApplication.getInstance(), packageName);
        this.items = new ArrayList<>();
    }

    public String getAppName() {
        return appName;
    }

    public boolean isSelected() {
        return selected;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public List<RubbishItem> getItems() {
        return items;
    }

    /**
     * Recomputed on each call from the items' checked flags. For example, items of 10 and 30 with
     * only the second checked give 30, while getTotalSize stays 40.
     */
    public long computeSelectedSize(){
        long totalSize = 0;
        for (RubbishItem item : items) {
            if (item.checked){
                totalSize += item.size;
            }
        }
        return totalSize;
    }

    public boolean isCheckedAll() {
        return checkedAll;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Updating the list and the running total together keeps getTotalSize equal to the sum of the
     * added sizes.
     */
    public void addItem(RubbishItem item){
        items.add(item);
        totalSize += item.size;
    }

    public void setCheckedAll(boolean checkedAll) {
        this.checkedAll = checkedAll;
    }
}
