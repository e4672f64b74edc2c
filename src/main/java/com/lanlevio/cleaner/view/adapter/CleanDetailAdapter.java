/*
 * A list of ChatItem files showing a type icon, name, size and a selection toggle. Tapping a row
 * opens the file through FileShareUtils with a file-provider authority suffix. Subclasses must
 * implement onCheckChanged, which is called after each toggle, and may call removeSelected to drop
 * checked items.
 */
package com.lanlevio.cleaner.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.scan.chat.ChatItem;
import com.lib.common.base.interface_.BaseRecyclerAdapter;
import com.lib.common.base.interface_.CommonViewHolder;
import com.lib.common.utils.FileShareUtils;
import com.lib.common.utils.FileUtils;
import com.lib.common.utils.MediaTypes;

import java.util.Iterator;
import java.util.List;

/**
 * 清理详情适配器
 */
public abstract class CleanDetailAdapter extends BaseRecyclerAdapter<ChatItem> {

    /**
     * The layout id is passed to the base adapter, which inflates it for every row.
     */
    public CleanDetailAdapter(FragmentActivity activity, List<ChatItem> items) {
        super(activity, R.layout.item_clean_detail, items);
        this.setOnItemClickListener((position, item) ->
                FileShareUtils.openFile(activity, item.getPath(), ".to.fileprovider"));
    }

    @Override
    public void onViewHolderCreated(CommonViewHolder holder) {
        // The listener is attached once per holder. It finds its item through the view tag that
        // convert sets, so a recycled holder always acts on the item it last bound.
        ImageView ivCheckStatus = (ImageView) holder.findView(R.id.iv_check_status);
        ivCheckStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag must have been set in convert before any click can reach this line.
                ChatItem item = (ChatItem) v.getTag();
                boolean select = !item.isSelected();
                item.setSelected(select);
                // 刷新整个列表
                notifyDataSetChanged();
                // The subclass hears about the new state only after the list has been redrawn.
                onCheckChanged(select);
            }
        });
    }

    public abstract void onCheckChanged(boolean checked);

    @Override
    public void convert(CommonViewHolder holder, ChatItem item) {
        ImageView ivIcon = (ImageView) holder.findView(R.id.iv_icon);
        TextView tvName = (TextView) holder.findView(R.id.tv_name);
        TextView tvSize = (TextView) holder.findView(R.id.tv_size);
        ImageView ivCheckStatus = (ImageView) holder.findView(R.id.iv_check_status);

        // The tag links the shared click listener to this row's current item.
        ivCheckStatus.setTag(item);
        ivIcon.setImageResource(getFileTypeIcon(item.getPath()));
        tvName.setText(item.getName());
        tvSize.setText(FileUtils.formatFileSize(item.getSize()));
        setCheckIcon(ivCheckStatus, item.isSelected());
    }

    private void setCheckIcon(ImageView ivCheckStatus, boolean checked) {
        ivCheckStatus.setImageResource(checked ? R.drawable.ic_fast_items_select
                : R.drawable.ic_fast_items_unselect);
    }

    /**
     * Checked in order: image, then video, then audio; any other path gets the unknown-type icon.
     */
    private int getFileTypeIcon(String path) {
        if (MediaTypes.isImage(path)) {
            return R.drawable.ic_wechat_filetype_img;
        } else if (MediaTypes.isVideo(path)) {
            return R.drawable.ic_wechat_filetype_video;
        } else if (MediaTypes.isAudio(path)) {
            return R.drawable.ic_wechat_filetype_audio;
        } else {
            return R.drawable.ic_wechat_filetype_unknow;
        }
    }

    protected void removeSelected() {
        // Removes through the iterator, so deleting while looping does not throw
        // ConcurrentModificationException. This keys on isChecked, while the toggle above sets
        // isSelected.
        for (Iterator<ChatItem> iterator = data.iterator(); iterator.hasNext(); ) {
            ChatItem item = iterator.next();
            if (item.isChecked()) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

}
