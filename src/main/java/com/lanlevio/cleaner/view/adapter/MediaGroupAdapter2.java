/*
 * Shows scanned media files in groups: each ChatItemGroup gets a header, and an expanded group
 * also shows a thumbnail row per ChatItem, loaded with Glide. A group's expanded state lives in
 * its allChecked flag and selection in separate selected flags. The header check icon selects a
 * whole group and a row's check icon selects one item; both paths refresh that group and post the
 * clicked state to CleanSortViewModel.loaded. Select-all comes from
 * CleanSortViewModel.sortChanged, and any ScanViewModel.selectedSize emission removes items
 * flagged checked and empty groups from the shared list.
 */
package com.lanlevio.cleaner.view.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.cache.CleanSortViewModel;
import com.lanlevio.cleaner.function.cache.ScanViewModel;
import com.lanlevio.cleaner.scan.chat.ChatItem;
import com.lanlevio.cleaner.scan.chat.ChatItemGroup;
import com.lanlevio.cleaner.v.a.PhotoViewActivity;
import com.bumptech.glide.Glide;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.lib.common.utils.FileShareUtils;
import com.lib.common.utils.FileUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Iterator;
import java.util.List;

public class MediaGroupAdapter2 extends GroupedRecyclerViewAdapter {

    /**
     * The caller's list is kept by reference, so removeDeletedItems also changes the caller's
     * list.
     */
    private List<ChatItemGroup> groups;

    /**
     * Set by the caller: 6 shows the play overlay on rows, 8 makes a row tap open
     * PhotoViewActivity, and any other value makes a row tap share the file.
     */
    private int mediaType;

    private ScanViewModel cleanViewModel;
    private CleanSortViewModel selectViewModel;
    /**
     * Kept so that row taps can start PhotoViewActivity or the share flow from the hosting
     * activity.
     */
    private Activity activity;


    public MediaGroupAdapter2(FragmentActivity context, int mediaType, List<ChatItemGroup> groups) {
        super(context);
        activity = context;
        this.mediaType = mediaType;
        this.groups = groups;
        // ViewModelProviders.of scopes both view models to the activity, so other components of
        // that activity share these instances.
        cleanViewModel = ViewModelProviders.of(context).get(ScanViewModel.class);
        selectViewModel = ViewModelProviders.of(context).get(CleanSortViewModel.class);
        // Each sortChanged value sets every group's selected flag through onSelectAllChanged.
        selectViewModel.sortChanged.observe(context, b -> onSelectAllChanged(b));
        // The emitted pair is ignored; any emission starts the cleanup, and the observer is
        // removed when the activity is destroyed.
        cleanViewModel.selectedSize.observe(context, longPair -> removeDeletedItems());
    }

    //组的展开状态保存在 allChecked 标志中
    private boolean isGroupExpanded(int groupPosition) {
        return groups.get(groupPosition).isAllChecked();
    }

    //移除已被清理的子项，以及清空后的组
    private void removeDeletedItems() {
        // Iterator.remove at both levels avoids the ConcurrentModificationException that list
        // removal during a for-each loop would raise.
        Iterator<ChatItemGroup> groupIterator = groups.iterator();
        while (groupIterator.hasNext()) {
            ChatItemGroup group = groupIterator.next();
            List<ChatItem> items = group.getItems();
            Iterator<ChatItem> itemIterator = items.iterator();
            while (itemIterator.hasNext()) {
                ChatItem item = itemIterator.next();
                // Removal depends on isChecked, not on the isSelected flag that the check icons
                // toggle.
                if (item.isChecked()) {
                    itemIterator.remove();
                }
            }
            // For example, a group whose 3 items are all checked is dropped, but one with 2 of 3
            // checked keeps 1 item.
            if (items.isEmpty()) {
                groupIterator.remove();
            }
        }
        // A full refresh is needed because removed groups shift every later group's position.
        notifyDataSetChanged();
    }

    private void expandGroup(int groupPos) {
        // getChildrenCount reads this flag, so after the refresh the group's rows appear;
        // collapseGroup hides them the same way.
        groups.get(groupPos).setAllChecked(true);
        notifyDataSetChanged();
    }

    private void collapseGroup(int groupPos) {
        groups.get(groupPos).setAllChecked(false);
        notifyDataSetChanged();
    }

    // 是否有组头
    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    // 是否有组尾
    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    // 组数
    @Override
    public int getGroupCount() {
        return groups.size();
    }

    // 子项数，仅展开时显示子项
    @Override
    public int getChildrenCount(int groupPosition) {
        ChatItemGroup group = groups.get(groupPosition);
        // A collapsed group reports 0 children and shows only its header; an expanded group of 5
        // items gives 5 rows.
        return group.isAllChecked() ? group.getItems().size() : 0;
    }

    private void updateSelectState(boolean isAllChecked) {
        // postValue delivers on the main thread later, so quick repeated posts may reach observers
        // only as the last value.
        selectViewModel.loaded.postValue(isAllChecked);
    }

    // 组尾布局
    @Override
    public int getFooterLayout(int groupPosition) {
        // Unused because hasFooter always returns false.
        return 0;
    }

    // 组头布局
    @Override
    public int getHeaderLayout(int i) {
        return R.layout.item_group_clean_date;
    }

    // 子项布局
    @Override
    public int getChildLayout(int i) {
        return R.layout.item_clean_detail_videoimg;
    }

    // 绑定组头
    @Override
    public void onBindHeaderViewHolder(com.donkingliang.groupedadapter.holder.BaseViewHolder holder, int groupPosition) {
        ChatItemGroup group = groups.get(groupPosition);
        holder.setText(R.id.tv_group_title, group.getName());
        // The listeners capture groupPosition at bind time; each data change here calls a notify
        // method, which rebinds the header with the current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (isGroupExpanded(groupPosition)) {
                    collapseGroup(groupPosition);
                } else {
                    expandGroup(groupPosition);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ImageView imageView = (ImageView) holder.get(R.id.iv_group_check);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Flips the group's own selected flag and updates the icon before setGroupChecked
                // pushes the state to the children.
                boolean status = !group.isSelected();
                imageView.setImageResource(status ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
                setGroupChecked(status, groupPosition);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        imageView.setImageResource(group.isSelected() ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
        long size = group.getSelectedSize();
        // INVISIBLE keeps the header's space reserved; when the size is 0 the previous text stays
        // but is hidden.
        holder.get(R.id.tv_group_size).setVisibility(group.getSelectedSize() > 0 ? View.VISIBLE : View.INVISIBLE);
        if (size > 0) {
            holder.setText(R.id.tv_group_size, FileUtils.formatFileSize(size));
        }
        if (group.isAllChecked()) {
            holder.get(R.id.iv_group_arrow).setRotation(90); //朝下
        } else {
            holder.get(R.id.iv_group_arrow).setRotation(270); //朝上
        }
    }

    // 绑定组尾
    @Override
    public void onBindFooterViewHolder(com.donkingliang.groupedadapter.holder.BaseViewHolder holder, int i) {

    }

    // 绑定子项
    @Override
    public void onBindChildViewHolder(com.donkingliang.groupedadapter.holder.BaseViewHolder holder, int groupPosition, int childPosition) {
        ChatItem item = groups.get(groupPosition).getItems().get(childPosition);

        holder.setText(R.id.tv_size, FileUtils.formatFileSize(item.getSize()));
        ImageView iv = (ImageView) holder.get(R.id.iv_img);
        // Glide loads the thumbnail from the file path into this recycled view, replacing the
        // image of the row it showed before.
        Glide.with(iv.getContext()).load(item.getPath()).into(iv);

        // The play overlay is shown only for mediaType 6; any other value hides it with GONE.
        if (mediaType == 6)
            holder.get(R.id.iv_play).setVisibility(View.VISIBLE);
        else
            holder.get(R.id.iv_play).setVisibility(View.GONE);

        // Only the check icon toggles selection; a tap on the rest of the row opens or shares the
        // file instead.
        ImageView imageView = (ImageView) holder.get(R.id.iv_check);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                boolean check = !item.isSelected();
                imageView.setImageResource(check ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
                setChildChecked(check, groupPosition, childPosition);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        imageView.setImageResource(item.isSelected() ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // mediaType 8 opens the image viewer; every other type hands the file to the share
                // flow with the given provider suffix.
                if (mediaType == 8) {
                    PhotoViewActivity.start(activity, item.getPath());
                } else {
                    FileShareUtils.shareFile(activity, item.getPath(), ".to.fileprovider");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Only the groups' selected flags change, not the items', so header icons follow isChecked
     * while rows keep their own state.
     */
    private void onSelectAllChanged(boolean isChecked) {
        for (ChatItemGroup group : groups) {
            group.setSelected(isChecked);
        }
        notifyDataSetChanged();
    }

    // 设置组item以及其子item的状态
    private void setGroupChecked(boolean isChecked, int groupPos) {
        ChatItemGroup group = groups.get(groupPos);
        group.setSelected(isChecked);
        // Hidden children of a collapsed group are selected too, because every item is updated.
        for (ChatItem item : group.getItems()) {
            item.setSelected(isChecked);
        }
        // 刷新该组
        notifyGroupChanged(groupPos);
        updateSelectState(isChecked);
    }

    // 设置子item状态，以及其父item状态
    private void setChildChecked(boolean isChecked, int groupPos, int childPos) {
        ChatItemGroup group = groups.get(groupPos);
        group.getItems().get(childPos).setSelected(isChecked);

        // The group counts as selected only when every item is: selecting the last of 3 unselected
        // items turns it on, and deselecting any one turns it off.
        boolean isFullChecked = true;
        for (ChatItem item : group.getItems()) {
            if (!item.isSelected()) {
                isFullChecked = false;
                break;
            }
        }
        group.setSelected(isFullChecked);

        // 刷新该组
        notifyGroupChanged(groupPos);
        // Posts the clicked item's new state rather than the group's isFullChecked result.
        updateSelectState(isChecked);
    }


}
