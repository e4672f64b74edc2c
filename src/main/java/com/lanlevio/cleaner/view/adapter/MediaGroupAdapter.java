/*
 * Shows chat images or videos in collapsible groups with no footer. Each header carries a title,
 * check image, selected size and arrow, and children appear only while the group's allChecked
 * flag, used as its expanded state, is set. Two activity-scoped view models feed it, with events
 * filtered by groupId: a MediaCleanViewModel resultEvent sets every group's selected flag, and a
 * ChatCleanerViewModel resultWithSize prunes checked items and empty groups. Check taps push
 * selection between a group and its items and post the tapped state to loadingDone. Item taps open
 * the photo viewer or the share flow, depending on mediaType.
 */
package com.lanlevio.cleaner.view.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.cache.ChatCleanerViewModel;
import com.lanlevio.cleaner.function.cache.MediaCleanViewModel;
import com.lanlevio.cleaner.scan.chat.ChatItem;
import com.lanlevio.cleaner.scan.chat.ChatItemGroup;
import com.lanlevio.cleaner.v.a.PhotoViewActivity;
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
 * images videos
 */
public class MediaGroupAdapter extends GroupedRecyclerViewAdapter {

    private Activity activity;
    private List<ChatItemGroup> groups;
    /**
     * Chooses the play badge and the tap action for every child row.
     */
    private int mediaType;
    /**
     * Key this adapter answers to in events from the shared view models.
     */
    private int groupId;
    private ChatCleanerViewModel groupViewModel;
    private MediaCleanViewModel selectionViewModel;

    public MediaGroupAdapter(FragmentActivity activity, int mediaType, int groupId, List<ChatItemGroup> groups) {
        super(activity);
        this.activity = activity;
        this.mediaType = mediaType;
        this.groupId = groupId;
        this.groups = groups;
        groupViewModel = ViewModelProviders.of(activity).get(ChatCleanerViewModel.class);
        selectionViewModel = ViewModelProviders.of(activity).get(MediaCleanViewModel.class);
        // The view models are shared across the whole activity, so only events whose key equals
        // groupId are applied here.
        selectionViewModel.resultEvent.observe(activity, event -> {
            if (event.getKey() == groupId) {
                setAllChecked(event.getValue());
            }
        });
        // A resultWithSize event for this groupId triggers removal of checked items from the list.
        groupViewModel.resultWithSize.observe(activity, event -> {
            if (groupId == event.getKey()) {
                removeEmptyGroups();
            }
        });
    }

    private boolean isExpanded(int groupPosition) {
        return groups.get(groupPosition).isAllChecked();
    }

    /**
     * Removes items whose checked flag is set, then groups left empty, using Iterator.remove so
     * removal during the walk does not throw. The caller's list is edited in place, and a full
     * refresh follows because later positions shift.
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
     * Toggling expansion changes how many children a group has, so the whole list is rebound.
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
        // No group has a footer, which is why onBindFooterViewHolder is empty.
        return false;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ChatItemGroup group = groups.get(groupPosition);
        // Collapsed groups show no children at all: a group of 7 shows 0 until expanded, then
        // shows 7.
        return group.isAllChecked() ? group.getItems().size() : 0;
    }

    private void postSelectAll(boolean checked) {
        // postValue hands the value to observers on the main thread later; several posts before
        // delivery collapse into the last one.
        selectionViewModel.loadingDone.postValue(checked);
    }

    @Override
    public int getGroupCount() {
        // groups is read directly, so it must be non-null.
        return groups.size();
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_group_clean_date;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_clean_detail_videoimg;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, final int groupPosition) {
        // Holders are recycled, so the listeners are rebound on each call and capture this bind's
        // group and groupPosition.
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
                // before setGroupChecked rebinds the group.
                boolean checked = !group.isSelected();
                ivGroupCheck.setImageResource(checked ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);

                setGroupChecked(checked, groupPosition);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ivGroupCheck.setImageResource(group.isSelected() ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);

        long size = group.getSelectedSize();
        // INVISIBLE keeps the size view's space, so the title does not move; the text is only set
        // when the selected size is above zero.
        holder.get(R.id.tv_group_size).setVisibility(group.getSelectedSize() > 0 ? View.VISIBLE : View.INVISIBLE);
        if (size > 0) {
            holder.setText(R.id.tv_group_size, FileUtils.formatFileSize(size));
        }
        // The arrow is rotated 90 when the group is expanded and 270 when collapsed.
        if (group.isAllChecked()) {
            holder.get(R.id.iv_group_arrow).setRotation(90);
        } else {
            holder.get(R.id.iv_group_arrow).setRotation(270);
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, final int childPosition) {
        // childPosition indexes the full list, which holds because getChildrenCount returns either
        // 0 or the whole list size.
        ChatItem item = groups.get(groupPosition).getItems().get(childPosition);
        holder.setText(R.id.tv_size, FileUtils.formatFileSize(item.getSize()));

        ImageView ivImg = (ImageView) holder.get(R.id.iv_img);
        Glide.with(ivImg.getContext()).load(item.getPath()).into(ivImg);

        // media type 5 shows the play badge
        if (mediaType == 5) {
            holder.get(R.id.iv_play).setVisibility(View.VISIBLE);
        } else {
            holder.get(R.id.iv_play).setVisibility(View.GONE);
        }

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
                // media type 4 opens in the photo viewer
                if (mediaType == 4) {
                    PhotoViewActivity.start(activity, item.getPath());
                } else {
                    FileShareUtils.shareFile(activity, item.getPath(), ".to.fileprovider");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Every item, including the first, takes the group's new state. notifyGroupChanged then
     * rebinds only this group before the state is posted.
     */
    private void setGroupChecked(boolean checked, int groupPosition) {
        ChatItemGroup group = groups.get(groupPosition);
        group.setSelected(checked);

        for (ChatItem item : group.getItems()) {
            item.setSelected(checked);
        }
        notifyGroupChanged(groupPosition);
        postSelectAll(checked);
    }

    /**
     * Only group flags change here; the items keep their own flags, and the full rebind redraws
     * every header's check image.
     */
    private void setAllChecked(boolean checked) {
        for (ChatItemGroup group : groups) {
            group.setSelected(checked);
        }
        notifyDataSetChanged();
    }

    /**
     * The group is selected only when every item is selected. For example, 3 items with one
     * unselected clears the group flag, and selecting that last item sets it. The tapped item's
     * state, not the group's, is posted.
     */
    private void setChildChecked(boolean checked, int groupPosition, int childPosition) {
        ChatItemGroup group = groups.get(groupPosition);
        ChatItem item = group.getItems().get(childPosition);
        item.setSelected(checked);

        boolean allSelected = true;
        for (ChatItem item2 : group.getItems()) {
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
