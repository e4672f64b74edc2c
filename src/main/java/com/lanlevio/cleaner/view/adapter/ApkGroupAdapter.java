/*
 * Shows scanned APK files as a two-level list: each ChatItemGroup gets a header, and an expanded
 * group also shows one row per ChatItem with its size and the name and icon read from the archive.
 * A group's expanded state is kept in its allChecked flag, while selection is kept in the separate
 * selected flags of groups and items. Header and row clicks change those flags through
 * setGroupChecked and setChildChecked, which refresh only that group and post the clicked state to
 * CleanSortViewModel.loaded. When ScanViewModel.selectedSize emits, items flagged checked and any
 * groups left empty are removed from the shared list and the whole list is redrawn.
 */
package com.lanlevio.cleaner.view.adapter;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.cache.CleanSortViewModel;
import com.lanlevio.cleaner.function.cache.ScanViewModel;
import com.lanlevio.cleaner.scan.chat.ChatItem;
import com.lanlevio.cleaner.scan.chat.ChatItemGroup;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.lib.common.utils.FileUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Iterator;
import java.util.List;

//总之这是二层嵌套列表，头部不显示图标和名字
//当展开时选择内部的全勾和全不勾时，会影响父级的显示。
public class ApkGroupAdapter extends GroupedRecyclerViewAdapter {

    /**
     * The caller's list is kept by reference, so the removals in removeDeletedItems also change
     * the caller's list.
     */
    private List<ChatItemGroup> groups;

    /**
     * Shared with other users of the same activity, which receive the select state posted through
     * its loaded LiveData.
     */
    private CleanSortViewModel selectViewModel;;

    public ApkGroupAdapter(FragmentActivity context, List<ChatItemGroup> groups) {
        super(context);
        this.groups = groups;
        // Both view models come from the activity's ViewModelProvider, so this adapter gets the
        // same instances as other components scoped to that activity.
        ScanViewModel cleanViewModel = new ViewModelProvider(context).get(ScanViewModel.class);
        selectViewModel = new ViewModelProvider(context).get(CleanSortViewModel.class);
        // The emitted pair is ignored and any emission starts the cleanup; the activity is the
        // lifecycle owner, so the observer is removed when the activity is destroyed.
        cleanViewModel.selectedSize.observe(context, longPair -> removeDeletedItems());
    }

    //组的展开状态保存在 allChecked 标志中
    private boolean isGroupExpanded(int groupPosition) {
        return groups.get(groupPosition).isAllChecked();
    }

    //移除已被清理的子项，以及清空后的组
    private void removeDeletedItems() {
        // Both levels remove through Iterator.remove, because removing through the list during a
        // for-each loop would throw ConcurrentModificationException on standard lists.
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
            // A group loses its header once its last item is removed: a group of 2 with both
            // checked is dropped, while a group with 1 of 2 checked stays with 1 item.
            if (items.isEmpty()) {
                groupIterator.remove();
            }
        }
        // The whole list is refreshed because removed groups shift the positions of all the groups
        // after them.
        notifyDataSetChanged();
    }

    private void expandGroup(int groupPos) {
        // getChildrenCount reads this flag, so after the full refresh the group's rows appear;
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
        // A collapsed group reports 0 children, so only its header is laid out; an expanded group
        // of 3 items gives 3 rows.
        return group.isAllChecked() ? group.getItems().size() : 0;
    }

    private void updateSelectState(boolean isAllChecked) {
        // postValue hands the value to the main thread later, so observers see it asynchronously,
        // and only the last value arrives when several posts come in quick succession.
        selectViewModel.loaded.postValue(isAllChecked);
    }

    // 组尾布局
    @Override
    public int getFooterLayout(int groupPosition) {
        // Returns 0 because hasFooter is false, so no footer is ever inflated or bound.
        return 0;
    }

    // 组头布局
    @Override
    public int getHeaderLayout(int i) {
        return R.layout.item_group_apk;
    }

    // 子项布局
    @Override
    public int getChildLayout(int i) {
        return R.layout.item_clean_apk;
    }

    // 绑定组头
    @Override
    public void onBindHeaderViewHolder(com.donkingliang.groupedadapter.holder.BaseViewHolder holder, int groupPosition) {
        // The click listeners below capture this group and groupPosition; every data change in
        // this adapter calls a notify method, which rebinds the header and renews those captured
        // values.
        ChatItemGroup group = groups.get(groupPosition);
        holder.setText(R.id.tv_group_title, group.getName());

        // 设置展开折叠监听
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

        // 设置组选中监听，同时改变其子项状态
        ImageView imageView = (ImageView) holder.get(R.id.iv_group_check);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The new state is the inverse of the group's own selected flag; it is pushed to
                // every child before the icon changes.
                boolean status = !group.isSelected();
                setGroupChecked(status, groupPosition);
                setCheckIcon(imageView, status);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 设置全选图标
        setCheckIcon(imageView, group.isSelected());
        // 设置总大小
        long size = group.getSelectedSize();
        // INVISIBLE keeps the header's space reserved, unlike GONE; when the size is 0 the old
        // text stays in the view but hidden.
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

    /**
     * Used by header binding; child rows set the same two drawables inline.
     */
    private void setCheckIcon(ImageView imageView, boolean isChecked) {
        imageView.setImageResource(isChecked ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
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

        String apkPath = item.getPath();

        // mContext 为适配器持有的 Context
        PackageManager pm = mContext.getPackageManager();
        // Parses the APK file on disk each time a row binds; when the archive cannot be parsed,
        // info is null and the row falls back to the default label and icon.
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        String appName = null;
        Drawable appIcon = null;
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            // Both source paths must point at the archive file so that loadLabel and loadIcon can
            // read resources from a package that is not installed.
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
            appName = (String) appInfo.loadLabel(pm);
            appIcon = appInfo.loadIcon(pm);
        }
        // A null name, meaning the archive could not be read, is replaced by a fixed fallback
        // label.
        holder.setText(R.id.tv_name, appName == null ? "残留安装包" : appName );
        if (appIcon != null) {
            holder.setImageDrawable(R.id.iv_icon, appIcon);
        } else {
            holder.setImageResource(R.id.iv_icon, R.drawable.ic_wechat_filetype_apk);
        }

        ImageView statusImg = (ImageView) holder.get(R.id.iv_check_status);
        statusImg.setImageResource(item.isSelected() ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);

        // The whole row toggles selection; the icon changes immediately, and the group refresh in
        // setChildChecked rebinds it afterwards.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                boolean check = !item.isSelected();
                statusImg.setImageResource(check ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
                setChildChecked(check, groupPosition, childPosition);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Only the groups' selected flags change; items keep their own flags, so header icons follow
     * isChecked while rows redraw with their previous state.
     */
    public void selectAll(boolean isChecked) {
        for (ChatItemGroup group : groups) {
            group.setSelected(isChecked);
        }
        notifyDataSetChanged();
    }

    // 设置组item以及其子item的状态
    private void setGroupChecked(boolean isChecked, int groupPos) {
        ChatItemGroup group = groups.get(groupPos);
        group.setSelected(isChecked);
        // Every item is updated whether or not the group is expanded, so hidden children are
        // selected as well.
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

        // The group counts as selected only if every item is: selecting the last unselected item
        // of 3 turns it on, and deselecting any item turns it off.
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
        // Posts the clicked child's new state, not the isFullChecked result computed above.
        updateSelectState(isChecked);
    }
}
