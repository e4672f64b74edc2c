/*
 * Shows chat items in groups, each with a header (title, check image, selected size), up to four
 * child thumbnails, and a footer when the group holds more than four items. A group's allChecked
 * flag serves as its expanded state: header and footer taps flip it, and getChildrenCount then
 * returns every item instead of four. Selection flows down from a group check to its items and
 * back up from an item check to the group. It also flows out through the activity-scoped
 * CleanSortViewModel: taps post to loaded, and values on sortChanged set every group's selected
 * flag. Tapping a thumbnail row shares its file.
 */
package com.lanlevio.cleaner.view.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.cache.CleanSortViewModel;
import com.lanlevio.cleaner.scan.chat.ChatItem;
import com.lanlevio.cleaner.scan.chat.ChatItemGroup;
import com.bumptech.glide.Glide;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.lib.common.utils.FileShareUtils;
import com.lib.common.utils.FileUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Iterator;
import java.util.List;

/**
 * repeat adapter
 */
public class ChatCleanGroupAdapter extends GroupedRecyclerViewAdapter {

    private Activity activity;
    /**
     * The caller's own list; removeEmptyGroups removes entries from it in place, so the caller
     * sees the same removals.
     */
    private List<ChatItemGroup> groups;
    private CleanSortViewModel viewModel;
    /**
     * Child count of a collapsed group and the footer threshold. A group of 6 shows 4 children
     * plus a footer; a group of exactly 4 shows all 4 and no footer, since hasFooter needs more
     * than 4.
     */
    public static final int MAX_VISIBLE_ITEMS = 4;
    /**
     * The CleanSortViewModel is scoped to the activity, so all its users share sortChanged and
     * loaded. A sortChanged value sets the selected flag of every group header, but not of
     * the items.
     */
    public ChatCleanGroupAdapter(FragmentActivity activity, List<ChatItemGroup> groups) {
        super(activity);
        this.activity = activity;
        this.groups = groups;
        viewModel = new ViewModelProvider(activity).get(CleanSortViewModel.class);
        viewModel.sortChanged.observe(activity, this::setAllChecked);
    }

    /**
     * Expanded state lives on the ChatItemGroup itself as its allChecked flag, the same flag
     * getChildrenCount and the footer text read.
     */
    private boolean isExpanded(int groupPosition) {
        return groups.get(groupPosition).isAllChecked();
    }

    /**
     * Drops every item whose checked flag is set, then drops groups left with no items.
     * Iterator.remove is used so removing during the walk does not throw
     * ConcurrentModificationException. A full refresh follows because the positions of later
     * groups shift.
     */
    private void removeEmptyGroups() {
        Iterator<ChatItemGroup> iterator = groups.iterator();
        while (iterator.hasNext()) {
            ChatItemGroup group = iterator.next();
            List<ChatItem> items = group.getItems();

            Iterator<ChatItem> itemIterator = items.iterator();
            while (itemIterator.hasNext()) {
                ChatItem item = itemIterator.next();
                if (item.isChecked()) {
                    itemIterator.remove();
                }
            }
            if (items.isEmpty()) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Expanding or collapsing changes the child count and the footer text, so the whole list is
     * rebound rather than a single row.
     */
    private void expandGroup(int groupPosition) {
        groups.get(groupPosition).setAllChecked(true);
        notifyDataSetChanged();
    }

    private void collapseGroup(int groupPosition) {
        groups.get(groupPosition).setAllChecked(false);
        notifyDataSetChanged();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        // With 4 or fewer items there is no footer; the header tap still flips the flag, but
        // getChildrenCount gives the same count either way.
        return groups.get(groupPosition).getItems().size() > MAX_VISIBLE_ITEMS;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ChatItemGroup group = groups.get(groupPosition);
        int totalItems = group.getItems().size();

        // Worked cases: 3 items gives 3; 10 items collapsed gives 4; 10 items expanded gives 10.
        if (totalItems < MAX_VISIBLE_ITEMS || group.isAllChecked()) {
            return totalItems;
        }
        return MAX_VISIBLE_ITEMS;
    }

    /**
     * postValue delivers on the main thread later; several posts before delivery collapse into the
     * last value.
     */
    private void postSelectAll(boolean checked) {
        viewModel.loaded.postValue(checked);
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups instead of throwing.
        return this.groups != null ? this.groups.size() : 0;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_group_clean_date;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.item_group_repeat_footer;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_deep_clean_detail_repeat;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, final int groupPosition) {
        ChatItemGroup group = groups.get(groupPosition);
        holder.setText(R.id.tv_group_title, group.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (isExpanded(groupPosition)) {
                    collapseGroup(groupPosition);
                } else {
                    expandGroup(groupPosition);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ImageView ivGroupCheck = (ImageView) holder.get(R.id.iv_group_check);
        ivGroupCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The new state is the inverse of the group's selected flag. The image is swapped
                // at once, before setGroupChecked triggers the group rebind.
                boolean checked = !group.isSelected();
                ivGroupCheck.setImageResource(checked ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);

                setGroupChecked(checked, groupPosition);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ivGroupCheck.setImageResource(group.isSelected() ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);

        long size = group.getSelectedSize();
        // INVISIBLE rather than GONE keeps the size view's space, so the title does not shift when
        // the size appears or disappears; the text is only set when there is something to show.
        holder.get(R.id.tv_group_size).setVisibility(group.getSelectedSize() > 0 ? View.VISIBLE : View.INVISIBLE);
        if (size > 0) {
            holder.setText(R.id.tv_group_size, FileUtils.formatFileSize(size));
        }
        // The header's arrow is hidden; in this adapter the footer carries the expand arrow.
        holder.get(R.id.iv_group_arrow).setVisibility(View.GONE);
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, final int groupPosition) {
        ChatItemGroup group = groups.get(groupPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (isExpanded(groupPosition)) {
                    collapseGroup(groupPosition);
                } else {
                    expandGroup(groupPosition);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView tvExpend = (TextView) holder.get(R.id.tv_expend);
        // The footer text and arrow follow the same allChecked flag: rotated 270 when expanded, 90
        // when collapsed.
        tvExpend.setText(group.isAllChecked() ? R.string.collapse_more : R.string.expend_more);
        holder.get(R.id.iv_group_arrow).setRotation(group.isAllChecked() ? 270 : 90);
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, final int childPosition) {
        // childPosition indexes the full item list, so a collapsed group shows its first four
        // items.
        ChatItem item = groups.get(groupPosition).getItems().get(childPosition);
        holder.setText(R.id.tv_size, FileUtils.formatFileSize(item.getSize()));

        ImageView ivImg = (ImageView) holder.get(R.id.iv_img);
        Glide.with(ivImg.getContext()).load(item.getPath()).into(ivImg);

        ImageView ivCheck = (ImageView) holder.get(R.id.iv_check);
        ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                boolean checked = !item.isSelected();
                ivCheck.setImageResource(checked ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
                setChildChecked(checked, groupPosition, childPosition);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ivCheck.setImageResource(item.isSelected() ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Tapping the row shares the file through FileShareUtils with the
                // ".to.fileprovider" suffix instead of opening a viewer.
                FileShareUtils.shareFile(activity, item.getPath(), ".to.fileprovider");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Only the group flags change; the full rebind redraws every header's check image from them.
     */
    private void setAllChecked(boolean checked) {
        for (ChatItemGroup group : groups) {
            group.setSelected(checked);
        }
        notifyDataSetChanged();
    }

    /**
     * Worked case: for a group of 3, items 1 and 2 take the new state while item 0 keeps its own;
     * a group of 1 only changes the header flag. notifyGroupChanged rebinds just this group's
     * header, children and footer before the new state is posted.
     */
    private void setGroupChecked(boolean checked, int groupPosition) {
        ChatItemGroup group = groups.get(groupPosition);
        group.setSelected(checked);

        // the first item of a group is left out
        for (int i = 1; i < group.getItems().size(); ++i) {
            ChatItem item = group.getItems().get(i);
            item.setSelected(checked);
        }
        notifyGroupChanged(groupPosition);

        postSelectAll(checked);
    }

    /**
     * The group counts as selected when every item from index 1 onward is selected, so item 0
     * never affects it. For example, [unselected, selected, selected] selects the group. A
     * one-item group has an empty loop and is therefore marked selected. The tapped item's state,
     * not the group's, is what gets posted.
     */
    private void setChildChecked(boolean checked, int groupPosition, int childPosition) {
        ChatItemGroup group = groups.get(groupPosition);
        ChatItem item = group.getItems().get(childPosition);
        item.setSelected(checked);

        boolean allSelected = true;
        for (int i = 1; i < group.getItems().size(); ++i) {
            ChatItem item2 = group.getItems().get(i);
            if (!item2.isSelected()) {
                allSelected = false;
                break;
            }
        }
        group.setSelected(allSelected);
        notifyGroupChanged(groupPosition);

        postSelectAll(checked);
    }
}
