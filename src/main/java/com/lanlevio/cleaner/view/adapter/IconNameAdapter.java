/*
 * Shows a list of ResourceRef items passed in by the caller; each row binds only the item's icon
 * resource and title string resource, with no click handling or other state.
 */
package com.lanlevio.cleaner.view.adapter;

import android.content.Context;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.model.ResourceRef;
import com.lib.common.base.interface_.BaseRecyclerAdapter;
import com.lib.common.base.interface_.CommonViewHolder;

import java.util.List;

public class IconNameAdapter extends BaseRecyclerAdapter<ResourceRef> {

    public IconNameAdapter(Context context, int layoutRes, List<ResourceRef> data) {
        super(context, layoutRes, data);
    }


    @Override
    public void convert(CommonViewHolder holder, ResourceRef item) {
        holder.setImageResource(R.id.iv_icon, item.iconRes);
        holder.setText(R.id.tv_name, item.titleRes);
    }
}
