/*
 * Shows residue groups as rows with label, icon, total size and a check icon, and toggles a
 * group's selection when its row is tapped. The activity-scoped CleanSortViewModel links it to the
 * rest of the screen: a sortChanged event redraws every row, and each toggle posts the new
 * selected flag to the loaded value.
 */
package com.lanlevio.cleaner.view.adapter;

import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.cache.CleanSortViewModel;
import com.lanlevio.cleaner.junk.model.RubbishGroup;
import com.lib.common.base.interface_.BaseRecyclerAdapter;
import com.lib.common.base.interface_.CommonViewHolder;
import com.lib.common.base.interface_.OnItemClickListener;
import com.lib.common.utils.FileUtils;

import java.util.List;

public class ResidueAdapter extends BaseRecyclerAdapter<RubbishGroup> {


    private CleanSortViewModel viewModel;

    public ResidueAdapter(FragmentActivity activity, List<RubbishGroup> data) {
        super(activity, R.layout.item_deep_clean_residue, data);
        viewModel = new ViewModelProvider(activity).get(CleanSortViewModel.class);
        viewModel.sortChanged.observe(activity, canSort -> notifyDataSetChanged());
        setOnItemClickListener(new OnItemClickListener<RubbishGroup>() {
            @Override
            public void onItemClick(int position, RubbishGroup data) {
                boolean status = !data.isSelected();
                data.setSelected(status);
                // Only the tapped row is rebound, which is enough because the toggle changes just
                // that group's flag.
                notifyItemChanged(position);
                viewModel.loaded.postValue(status);
            }
        });
    }


    @Override
    public void convert(CommonViewHolder holder, RubbishGroup data) {
        holder.setText(R.id.tv_name, data.getLabel());
        holder.setImageDrawable(R.id.iv_icon, data.getIcon());
        // The size shown is the group's total size whether or not the group is selected.
        holder.setText(R.id.tv_size, FileUtils.formatFileSize(data.getTotalSize()));
        ImageView imgCheckStatus = (ImageView) holder.findView(R.id.iv_check_status);
        setCheckIcon(imgCheckStatus, data.isSelected());
    }

    private void setCheckIcon(ImageView imgCheckStatus, boolean z) {
        if (z) {
            imgCheckStatus.setImageResource(R.drawable.ic_fast_items_select);
        } else {
            imgCheckStatus.setImageResource(R.drawable.ic_fast_items_unselect);
        }
    }

}
