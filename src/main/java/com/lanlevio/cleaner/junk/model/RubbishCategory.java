/*
 * RubbishCategory holds a named list of RubbishGroup objects and derives its sizes from them on
 * each call rather than caching. Selection works at group level, so a selected group counts with
 * its whole total. collectItems flattens every group's RubbishEntity records into one new list.
 */
package com.lanlevio.cleaner.junk.model;

import java.util.ArrayList;
import java.util.List;

public class RubbishCategory {
    private String name;
    private List<RubbishGroup> groups = new ArrayList<>();
    private boolean expanded;
    private boolean checked;

    public RubbishCategory() {
    }

    public List<RubbishGroup> getGroups() {
        return groups;
    }

    /**
     * Sums every group's total, selected or not, so an empty category reports 0.
     */
    public long getTotalSize(){
        long totalSize = 0;
        for (RubbishGroup group : groups) {
            totalSize += group.getTotalSize();
        }
        return totalSize;
    }

    /**
     * Adds a group's full total when that group is selected. For example, groups of 50 and 70 with
     * only the first selected give 50.
     */
    public long getSelectedSize(){
        long totalSize = 0;
        for (RubbishGroup group : groups) {
            if (group.isSelected()){
                totalSize += group.getTotalSize();
            }
        }
        return totalSize;
    }

    /**
     * Returns a fresh list, although the records in it are the groups' own objects; groups with no
     * items add nothing.
     */
    public List<RubbishEntity> collectItems() {
        List<RubbishEntity> collectedItems = new ArrayList<>();

        for (RubbishGroup group : groups) {
            if (group.getItems().size() > 0){
                collectedItems.addAll(group.getItems());
            }
        }

        return collectedItems;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getName() {
        return name;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Uses the caller's list as is, so addGroup also changes that list. Unlike the no-argument
     * constructor, which leaves it false, this one starts the category checked.
     */
    public RubbishCategory(String name, List<RubbishGroup> groups) {
        this.name = name;
        this.groups = groups;
        this.checked = true;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void addGroup(RubbishGroup group){
        groups.add(group);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
