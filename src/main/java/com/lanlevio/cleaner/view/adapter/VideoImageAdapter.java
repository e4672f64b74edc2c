/*
 * Shows one group's chat media items as thumbnail cells with a size label, an optional play icon
 * and a check icon. The mediaType passed in decides how a tapped item opens and whether the play
 * icon shows, while groupId filters events from two activity-scoped view models so only events
 * keyed to this group act here. A matching resultEvent redraws the cells, a matching
 * resultWithSize event removes items whose checked flag is set, and each toggle posts the new
 * selected flag to MediaCleanViewModel's loadingDone value.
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
import com.lanlevio.cleaner.v.a.PhotoViewActivity;
import com.bumptech.glide.Glide;
import com.lib.common.base.interface_.BaseRecyclerAdapter;
import com.lib.common.base.interface_.CommonViewHolder;
import com.lib.common.utils.FileShareUtils;
import com.lib.common.utils.FileUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Iterator;
import java.util.List;

public class VideoImageAdapter extends BaseRecyclerAdapter<ChatItem> {
    private int mediaType;
    private int groupId;
    private Activity activity;
    private ChatCleanerViewModel viewModel;
    private MediaCleanViewModel checkViewModel;

    public VideoImageAdapter(FragmentActivity activity, int mediaType, int groupId, List<ChatItem> data) {
        super(activity, R.layout.item_clean_detail_videoimg, data);
        this.activity = activity;
        this.mediaType = mediaType;
        this.groupId = groupId;
        // ViewModelProviders.of(activity) hands the same instances to every adapter in the
        // activity, which is how the keyed events reach this one.
        viewModel = ViewModelProviders.of(activity).get(ChatCleanerViewModel.class);
        checkViewModel = ViewModelProviders.of(activity).get(MediaCleanViewModel.class);
        checkViewModel.resultEvent.observe(activity, keyValue -> {
            // Events keyed to other groups are ignored, so several adapters can share one view
            // model.
            if (keyValue.getKey() == groupId) {
                notifyDataSetChanged();
            }
        });
        viewModel.resultWithSize.observe(activity, event -> {
            if (groupId == event.getKey()) {
                removeHiddenItems();
            }
        });
        setOnItemClickListener((position, data1) -> {
            // 类型4在PhotoViewActivity中查看，其余类型用外部应用打开
            if (mediaType == 4) {
                // Uses the stored activity field; the other branch uses the constructor parameter,
                // which is the same object.
                PhotoViewActivity.start(VideoImageAdapter.this.activity, data1.getPath());
            } else {
                FileShareUtils.openFile(activity, data1.getPath(), ".to.fileprovider");
            }
        });
    }

    @Override
    public void convert(CommonViewHolder holder, ChatItem data) {
        holder.setText(R.id.tv_size, FileUtils.formatFileSize(data.getSize()));
        ImageView ivImg = (ImageView) holder.findView(R.id.iv_img);
        Glide.with(ivImg.getContext()).load(data.getPath()).into(ivImg);
        ImageView iv_play = (ImageView) holder.findView(R.id.iv_play);
        // 类型5显示播放图标
        if (mediaType == 5) {
            iv_play.setVisibility(View.VISIBLE);
        } else {
            iv_play.setVisibility(View.GONE);
        }
        ImageView imgCheckStatus = (ImageView) holder.findView(R.id.iv_check);
        // A new listener is set on every bind and captures this item, so a recycled cell never
        // toggles the item it showed before.
        imgCheckStatus.setOnClickListener(v -> {
            boolean status = !data.isSelected();
            // The icon changes at once, and the full redraw that follows repaints it from the
            // stored flag anyway.
            setCheckIcon(imgCheckStatus, status);
            data.setSelected(status);
            notifyDataSetChanged();
            checkViewModel.loadingDone.postValue(status);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        setCheckIcon(imgCheckStatus, data.isSelected());
    }

    private void setCheckIcon(ImageView imgCheckStatus, boolean z) {
        if (z) {
            imgCheckStatus.setImageResource(R.drawable.ic_fast_items_select);
        } else {
            imgCheckStatus.setImageResource(R.drawable.ic_fast_items_unselect);
        }
    }

    /**
     * Removes checked items through the iterator so the list can change while it is walked, then
     * redraws all cells.
     */
    private void removeHiddenItems() {
        for (Iterator<ChatItem> iterator = data.iterator(); iterator.hasNext(); ) {
            ChatItem chatItem = iterator.next();
            if (chatItem.isChecked()) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

}
