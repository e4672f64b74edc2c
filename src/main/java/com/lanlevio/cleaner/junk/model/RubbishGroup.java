/*
 * RubbishGroup collects the RubbishEntity records that belong to one package, together with a
 * label and an icon for display. The icon is either passed in or looked up from the package name.
 * tryAddItem filters what may join the group and keeps totalSize in step with the items; selection
 * is a plain flag set by callers.
 */
package com.lanlevio.cleaner.junk.model;

import android.graphics.drawable.Drawable;

import com.lib.common.base.BaseApplication;
import com.lib.common.utils.FileShareUtils;

import java.util.ArrayList;
import java.util.List;

public class RubbishGroup {
    private String packageName;
    private String label;
    private Drawable icon;
    private List<RubbishEntity> items;
    private boolean selected;
    /**
     * The sum of the sizes passed to tryAddItem, because the entity itself carries no size that is
     * stored.
     */
    private long totalSize;

    public String getPackageName() {
        return packageName;
    }

    public String getLabel() {
        return label;
    }

    public List<RubbishEntity> getItems() {
        return items;
    }

    /**
     * An item is accepted only when its packageName equals the group's and its size is positive,
     * and only then are the list and total updated together. For example, a matching package with
     * size 0 returns false and the record is not added.
     */
    public boolean tryAddItem(RubbishEntity rubbishRecord, long size) {
        if (packageName.equals(rubbishRecord.packageName)){
            if (size > 0){
                totalSize += size;
                items.add(rubbishRecord);
                return true;
            }
        }
        return false;
    }

    public boolean isSelected() {
        return selected;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public RubbishGroup(String packageName, String label, Drawable icon) {
        this.packageName = packageName;
        this.label = label;
        this.icon = icon;
        this.items = new ArrayList<>();
    }

    /**
     * Loads the icon through BaseApplication's instance, so the application must already exist
     * when this constructor runs.
     */
    public RubbishGroup(String packageName, String label) {
        this.packageName = packageName;
        this.label = label;
        this.icon = FileShareUtils.getAppIcon(BaseApplication.getInstance(),packageName);
        this.items = new ArrayList<>();
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
