/*
 * Lists chat items as rows with a type icon, name, formatted size and a check icon, using a
 * ScanViewModel and a CleanSortViewModel taken from the activity-scoped provider, so other
 * adapters in the same activity share the same instances. Tapping the check icon flips the item's
 * selected flag and posts the new flag to the sort view model's loaded value. A sortChanged event
 * redraws every row, and any selectedSize change drops items whose checked flag is set. Tapping a
 * row opens its file through FileShareUtils.
 */
package com.lanlevio.cleaner.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.cache.CleanSortViewModel;
import com.lanlevio.cleaner.function.cache.ScanViewModel;
import com.lanlevio.cleaner.scan.chat.ChatItem;
import com.lib.common.base.interface_.BaseRecyclerAdapter;
import com.lib.common.base.interface_.CommonViewHolder;
import com.lib.common.base.interface_.OnItemClickListener;
import com.lib.common.utils.FileShareUtils;
import com.lib.common.utils.FileUtils;
import com.lib.common.utils.MediaTypes;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Iterator;
import java.util.List;

public class CleanDetailAdapter2 extends BaseRecyclerAdapter<ChatItem> {
    private ScanViewModel viewModel;
    private CleanSortViewModel checkViewModel;

    public CleanDetailAdapter2(FragmentActivity activity, List<ChatItem> data) {
        super(activity, R.layout.item_clean_detail, data);
        viewModel = new ViewModelProvider(activity).get(ScanViewModel.class);
        checkViewModel = new ViewModelProvider(activity).get(CleanSortViewModel.class);
        // Redraws all rows whenever the shared sort view model signals a change; the emitted value
        // itself is ignored, and the observer is bound to the activity's lifecycle.
        checkViewModel.sortChanged.observe(activity, canSort -> notifyDataSetChanged());
        // Any new selectedSize value, whatever its number, triggers removal of checked items.
        viewModel.selectedSize.observe(activity, aLong -> {
            removeHiddenItems();
        });
        setOnItemClickListener(new OnItemClickListener<ChatItem>() {
            @Override
            public void onItemClick(int position, ChatItem data) {
                FileShareUtils.openFile(activity, data.getPath(), ".to.fileprovider");
            }
        });
    }

    @Override
    public void onViewHolderCreated(CommonViewHolder holder) {
        // The listener is attached once per holder and finds its item through the view tag that
        // convert sets on each bind, so a recycled holder acts on the item it currently shows.
        final ImageView imgCheckStatus = (ImageView) holder.findView(R.id.iv_check_status);
        imgCheckStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ChatItem fileInfo = (ChatItem) v.getTag();
                boolean status = !fileInfo.isSelected();
                fileInfo.setSelected(status);
                notifyDataSetChanged();
                // postValue delivers on the main thread later, and if several posts arrive before
                // delivery only the last value reaches observers.
                checkViewModel.loaded.postValue(status);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void convert(CommonViewHolder holder, ChatItem data) {
        ImageView imgIcon = (ImageView) holder.findView(R.id.iv_icon);
        TextView tvName = (TextView) holder.findView(R.id.tv_name);
        TextView tvSize = (TextView) holder.findView(R.id.tv_size);
        ImageView imgCheckStatus = (ImageView) holder.findView(R.id.iv_check_status);
        imgCheckStatus.setTag(data);
        int resIcon = getFileTypeIcon(data.getPath());
        imgIcon.setImageResource(resIcon);
        tvName.setText(data.getName());
        tvSize.setText(FileUtils.formatFileSize(data.getSize()));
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
     * Tests the path as image, then video, then audio; any path none of the three match gets the
     * unknown-type icon.
     */
    private int getFileTypeIcon(String url) {
        if (MediaTypes.isImage(url)) {
            return R.drawable.ic_wechat_filetype_img;
        }
        if (MediaTypes.isVideo(url)) {
            return R.drawable.ic_wechat_filetype_video;
        }
        if (MediaTypes.isAudio(url)) {
            return R.drawable.ic_wechat_filetype_audio;
        }
        return R.drawable.ic_wechat_filetype_unknow;
    }

    /**
     * Removes through the iterator so deleting while walking the list does not throw; an empty
     * list just leads to a full redraw.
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
