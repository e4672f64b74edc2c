/*
 * Shows junk categories as expandable groups with one child row per app, on top of
 * GroupedRecyclerViewAdapter. The adapter keeps the caller's category list, not a copy, and
 * changes its flags in place. Each category carries two flags. isChecked decides whether the group
 * is open. isExpanded backs the header checkbox, while each child's selected flag backs its own
 * checkbox. The header checkbox pushes its state down to every child, each child checkbox
 * recomputes the header state, and both redraw only their own group. Tapping the header row
 * toggles opening and rebuilds the whole list.
 */
package com.lanlevio.cleaner.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.junk.model.RubbishCategory;
import com.lanlevio.cleaner.junk.model.RubbishGroup;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.lib.common.utils.FileUtils;

import java.util.List;

public class AppRubbishAdapter extends GroupedRecyclerViewAdapter {
    /**
     * Held by reference, so the caller sees every flag this adapter changes.
     */
    private List<RubbishCategory> groups;

    public AppRubbishAdapter(Context context, List<RubbishCategory> groups) {
        super(context);
        this.groups = groups;
    }

    private boolean isGroupExpanded(int groupPosition) {
        return groups.get(groupPosition).isChecked();
    }

    // Group用来显示外层的分组，Child用来显示群组内的数据，即展开的内容

    // 分组数量
    @Override
    public int getGroupCount() {
        return groups.size();
    }

    // 分组内数量
    @Override
    public int getChildrenCount(int groupPosition) {
        // A closed group reports zero children, so only its header row is laid out.
        RubbishCategory rCategory = groups.get(groupPosition);
        // 当前组展开
        return rCategory.isChecked() ? rCategory.getGroups().size() : 0;
    }

    // 是不是Header，也就是Group
    public boolean isGroupHeader(int position) {
        int index = 0;
        for (int i = 0; i < groups.size(); i++) {
            RubbishCategory rCategory = groups.get(i);

            index++;  // group

            if (rCategory.isChecked()) {
                for (int k = 0; k < rCategory.getGroups().size(); k++) {
                    index++;  // child
                }
            }

            if (position == index-1) {
                return true;
            }
        }
        return false;
    }

    /**
     * No group has a footer, so the footer layout and binder are never used.
     */
    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    /**
     * Every group gets a header row, which holds the category name, size, arrow and checkbox.
     */
    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_group_app_rubbish;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_child_app_rubbish;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        // A stale position after the list shrinks binds nothing instead of throwing.
        if (groups.size() <= groupPosition) return;

        RubbishCategory category = groups.get(groupPosition);

        holder.setText(R.id.tv_rubbish_name, groups.get(groupPosition).getName());
        // 点击整个List Item展开或收起
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping this flag changes getChildrenCount for the group, so the whole list is
                // rebuilt, not just this group.
                category.setChecked(!category.isChecked());
                notifyDataChanged();
            }
        });

        // The CheckBox has already toggled itself when the click listener runs, so isChecked() is
        // the new state to push down to the children.
        CheckBox checkBox = holder.get(R.id.checkbox);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setGroupChecked(checkBox.isChecked(), groupPosition);
            }
        });

        // setChecked does not fire the click listener, so restoring the state here cannot loop
        // back into setGroupChecked.
        checkBox.setChecked(category.isExpanded());

        // 显示分组的大小
        holder.setText(R.id.tv_rubbish_size, FileUtils.formatFileSize(category.getSelectedSize()));
        // INVISIBLE rather than GONE keeps the row layout steady when nothing is selected.
        holder.get(R.id.tv_rubbish_size).setVisibility(category.getSelectedSize() > 0 ? View.VISIBLE : View.INVISIBLE);

        ImageView ivMore = holder.get(R.id.iv_more);
        // The arrow turns 90 degrees while the group is open.
        ivMore.setRotation(category.isChecked() ? 90f : 0f);
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // Both bounds checks guard against stale positions while the data is changing.
        if (groups.size() <= groupPosition) return;
        if (groups.get(groupPosition).getGroups().size() <= childPosition) return;

        RubbishGroup rGroup = (RubbishGroup) groups.get(groupPosition).getGroups().get(childPosition);

        CheckBox checkBox = holder.get(R.id.checkbox);

        holder.setText(R.id.tv_app_name, rGroup.getLabel());
        holder.setImageDrawable(R.id.iv_app_icon, rGroup.getIcon());
        holder.setText(R.id.tv_rubbish_size, FileUtils.formatFileSize(rGroup.getTotalSize()));

        // A tap anywhere on the row goes through performClick, which toggles the box and runs the
        // same listener as a direct tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.performClick();
            }
        });
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChildChecked(checkBox.isChecked(), groupPosition, childPosition);
            }
        });
        // Set after the listener; this only shows the stored state and does not change it.
        checkBox.setChecked(rGroup.isSelected());
    }

    /**
     * Sets the header flag and copies the same value to every child. For example, ticking a header
     * with three unselected children selects all three.
     */
    private void setGroupChecked(boolean checked, int groupPosition) {
        if (groupPosition >= groups.size()) return;

        RubbishCategory category = groups.get(groupPosition);
        category.setExpanded(checked);

        for (RubbishGroup child : category.getGroups()) {
            child.setSelected(checked);
        }

        // Only this group's header and children are rebound, since the child count does not
        // change.
        notifyGroupChanged(groupPosition);
    }

    /**
     * Stores the child's state, then rebuilds the header flag from all its siblings.
     */
    private void setChildChecked(boolean checked, int groupPosition, int childPosition) {
        if (groupPosition >= groups.size() || childPosition >= groups.get(groupPosition).getGroups().size()) return;

        RubbishCategory category = groups.get(groupPosition);
        RubbishGroup rGroup = (RubbishGroup) category.getGroups().get(childPosition);
        rGroup.setSelected(checked);

        // Example: two of three children selected gives false; selecting the third gives true. The
        // loop stops at the first unselected child. A group with no children would count as all
        // checked.
        boolean isAllChecked = true;
        for (RubbishGroup child : category.getGroups()) {
            if (!child.isSelected()) {
                isAllChecked = false;
                break;
            }
        }
        category.setExpanded(isAllChecked);

        notifyGroupChanged(groupPosition);
    }
}
