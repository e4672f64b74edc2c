/*
 * Renders app groups of video files as a two-level list: each group has a header and, only while
 * its isCheckedAll flag is set (toggled by tapping the header), one child cell per video. Header
 * checkboxes select a whole group with all its items, child checkboxes select single videos and
 * recompute the group flag, and after either change the adapter totals the selection and reports
 * it to the VideoActionListener, which also receives play requests. The groups list is kept as the
 * reference passed in.
 */
package com.lanlevio.cleaner.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.junk.model.AppGroup;
import com.lanlevio.cleaner.junk.model.RubbishItem;
import com.bumptech.glide.Glide;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.lib.common.utils.FileUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class VideoGroupAdapter extends GroupedRecyclerViewAdapter {
    /**
     * Set only through setListener; each call site checks for null, so the adapter works without
     * one.
     */
    private List<AppGroup> groups;
    private VideoActionListener listener;

    public VideoGroupAdapter(Context context, List<AppGroup> appGroups) {
        super(context);
        this.groups = appGroups;
    }

    /**
     * Walks all groups: a selected group adds its whole getTotalSize and is not inspected further,
     * otherwise each checked item adds its size and any unchecked item clears the all-selected
     * flag. Example: group A selected with total 100 plus group B unselected holding a checked 30
     * and an unchecked 20 reports false and 130. With no groups it reports true and 0.
     */
    private void notifySelectionChanged() {
        long totalSelectedSize = 0;
        boolean hasSelectedAll = true;
        for (AppGroup group : groups) {
            if (group.isSelected()) {
                totalSelectedSize += group.getTotalSize();
                continue;
            }
            for (RubbishItem item : group.getItems()) {
                if (item.checked) {
                    totalSelectedSize += item.size;
                } else {
                    hasSelectedAll = false;
                }
            }

        }
        if (null != listener) {
            listener.onSelectionChanged(hasSelectedAll, totalSelectedSize);
        }
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_group_short_video;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_child_video;
    }

    /**
     * Hiding children is done by reporting zero of them, so a group without the flag keeps its
     * header but binds no child views.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        AppGroup group = groups.get(groupPosition);
        return group.isCheckedAll() ? group.getItems().size() : 0;
    }

    /**
     * Sums every group's total regardless of selection.
     */
    public long getTotalSize() {
        long total = 0;
        for (AppGroup group : groups) {
            total += group.getTotalSize();
        }
        return total;
    }

    /**
     * Returns true as soon as one group has a selected size above zero; an empty list or all-zero
     * sizes give false.
     */
    public boolean hasContent() {
        for (AppGroup group : groups) {
            long total = group.computeSelectedSize();
            if (total > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBindHeaderViewHolder(com.donkingliang.groupedadapter.holder.BaseViewHolder holder, int groupPosition) {
        // Guards against a position that no longer exists after the list shrank.
        if (groupPosition >= groups.size()) return;
        AppGroup group = groups.get(groupPosition);
        holder.setText(R.id.tv_title, group.getAppName());
        if (group.getIcon() != null) {
            holder.setImageDrawable(R.id.iv_icon, group.getIcon());
        } else {
            holder.setImageResource(R.id.iv_icon, R.drawable.ic_clean_video_default);
        }
        ImageView ivMore = (ImageView) holder.get(R.id.iv_more);
        // Rotates the arrow by 90 degrees while the group's children are shown.
        ivMore.setRotation(group.isCheckedAll() ? 90 : 0);
        //计算当前Group的缓存大小
        holder.setText(R.id.tv_size, FileUtils.formatFileSize(group.computeSelectedSize()));
        // The click listener is set before setChecked, and setChecked does not fire click
        // listeners, so restoring the box's state during bind never calls setGroupChecked.
        final CheckBox checkBox = (CheckBox) holder.get(R.id.checkbox);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // CheckBox toggles itself before calling its click listener, so this is already
                // the new state.
                boolean checked = checkBox.isChecked();
                //改变Group及其所有Child的数据
                setGroupChecked(checked, groupPosition);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        checkBox.setChecked(group.isSelected());
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Flipping this flag changes getChildrenCount for the group, so a full refresh is
                // needed to add or remove its child rows.
                group.setCheckedAll(!group.isCheckedAll());
                notifyDataChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    public void onBindFooterViewHolder(com.donkingliang.groupedadapter.holder.BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(com.donkingliang.groupedadapter.holder.BaseViewHolder holder, int groupPosition, int childPosition) {
        if (groupPosition >= groups.size() ||
                childPosition >= groups.get(groupPosition).getItems().size()) return;
        RubbishItem item = groups.get(groupPosition).getItems().get(childPosition);
        holder.setText(R.id.tv_size, FileUtils.formatFileSize(item.size));
        ImageView imageView = (ImageView) holder.get(R.id.iv_img);
        Glide.with(imageView.getContext()).load(item.path).into(imageView);
        holder.get(R.id.iv_play).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                playVideo(item.path);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        final CheckBox checkBox = (CheckBox) holder.get(R.id.checkbox);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                boolean checked = checkBox.isChecked();
                setChildChecked(checked, groupPosition, childPosition);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Tapping the thumbnail goes through the checkbox, so the box toggles and its
                // listener runs just as for a direct tap.
                checkBox.performClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        checkBox.setChecked(item.checked);
    }

    /**
     * Sets the group flag and every item's flag together, so notifySelectionChanged afterwards
     * counts the group by its total size when checked, or finds each item unchecked when not.
     */
    private void setGroupChecked(boolean checked, int groupPosition) {
        if (groupPosition >= groups.size()) return;
        AppGroup group = groups.get(groupPosition);
        group.setSelected(checked);
        //同时改变其子项的选中状态
        for (RubbishItem item : group.getItems()) {
            item.checked = checked;
        }
        notifyGroupChanged(groupPosition);
        notifySelectionChanged();
    }

    //全选或全不选
    public void setAllChecked(boolean checked) {
        // Marks every group and item at once and refreshes all views; the listener is not called
        // from here.
        for (AppGroup group : groups) {
            group.setSelected(checked);
            //同时改变其子项的选中状态
            for (RubbishItem item : group.getItems()) {
                item.checked = checked;
            }
        }
        notifyDataChanged();
    }

    /**
     * After setting the one child, the group flag becomes true only if every item is now checked,
     * so checking the last unchecked video selects the group and unchecking any one clears it.
     */
    private void setChildChecked(boolean checked, int groupPosition, int childPosition) {
        if (groupPosition >= groups.size() ||
                childPosition >= groups.get(groupPosition).getItems().size()) return;
        AppGroup group = groups.get(groupPosition);
        RubbishItem child = group.getItems().get(childPosition);
        child.checked = checked;
        //判断是否需要改变Group中的checked值
        boolean groupChildChecked = true;
        for (RubbishItem item : group.getItems()) {
            //只要其中一个不为checked状态，Group就不应该是选中
            if (!item.checked) {
                groupChildChecked = false;
                break;
            }
        }
        group.setSelected(groupChildChecked);
        notifyGroupChanged(groupPosition);
        notifySelectionChanged();
    }

    private void playVideo(String path) {
        if (null != listener) {
            listener.onPlay(path);
        }
    }

    public void setListener(VideoActionListener listener) {
        this.listener = listener;
    }

    public interface VideoActionListener {
        public void onPlay(String path);

        public void onSelectionChanged(boolean hasChooseAll, long totalSize);
    }
}
