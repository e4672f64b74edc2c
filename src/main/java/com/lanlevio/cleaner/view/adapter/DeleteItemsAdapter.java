/*
 * Binds each scanned file to a row that shows its icon, name and formatted size, and lets a tap on
 * the row flip that file's selection. The checkbox's activated state mirrors item.selected. Every
 * tap posts a fresh object to the view model's cleanFinished LiveData so that observers can
 * recompute totals.
 */
package com.lanlevio.cleaner.view.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.model.ScanFileInfo;
import com.lanlevio.cleaner.function.cache.JunkCleanViewModel;
import com.lib.common.base.interface_.BaseRecyclerAdapter;
import com.lib.common.base.interface_.CommonViewHolder;
import com.lib.common.utils.FileShareUtils;
import com.lib.common.utils.FileUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class DeleteItemsAdapter extends BaseRecyclerAdapter<ScanFileInfo> {

    /**
     * Shared view model; its cleanFinished event is reused here as a signal that the selection
     * changed.
     */
    private JunkCleanViewModel viewModel;

    public DeleteItemsAdapter(Context context, JunkCleanViewModel viewModel, int layoutRes, List<ScanFileInfo> data) {
        super(context, layoutRes, data);
        this.viewModel = viewModel;
    }

    @Override
    public void convert(CommonViewHolder holder, ScanFileInfo item) {
        holder.setImageDrawable(R.id.iv_icon,
                FileShareUtils.getIcon(context, item.path));
        holder.setText(R.id.tv_title, FileShareUtils.getName(context, item.path));

        holder.setText(R.id.tv_subtitle,
                Html.fromHtml(context.getString(R.string.apps_delete_item_subtitle, FileUtils.formatFileSize(item.size))));

        ImageView checkbox = (ImageView) holder.findView(R.id.checkbox);
        checkbox.setActivated(item.selected);

        // Toggle selection and notify the view model
        View.OnClickListener listener = v -> {
            // This reads the checkbox before the toggle below, so item.selected ends up equal to
            // the checkbox's new state; swapping the two lines would invert the stored selection.
            item.selected = !checkbox.isActivated();
            checkbox.setActivated(!checkbox.isActivated());
            viewModel.cleanFinished.postValue(new Object());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };
        holder.itemView.setOnClickListener(listener);
    }
}
