/*
 * Binds each PackageItem to a list row by loading the app's label and icon through the
 * application's PackageManager. When the adapter was built with showCheck, it also shows a check
 * image that mirrors the item's selected flag.
 */
package com.lanlevio.cleaner.view.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.model.PackageItem;
import com.lib.common.base.BaseApplication;
import com.lib.common.base.interface_.BaseRecyclerAdapter;
import com.lib.common.base.interface_.CommonViewHolder;

import java.util.List;

public class AppListAdapter extends BaseRecyclerAdapter<PackageItem> {

    /**
     * Set only in the constructor, so every row bound by this adapter either shows or hides the
     * check image alike.
     */
    private boolean showCheck;

    public AppListAdapter(Context context, int layoutResId, List<PackageItem> data, boolean showCheck) {
        super(context, layoutResId, data);
        this.showCheck = showCheck;
    }

    @Override
    public void convert(CommonViewHolder holder, PackageItem item) {
        ImageView ivIcon = (ImageView) holder.findView(R.id.iv_app_icon);

        // Any exception from loading the label or icon is swallowed. A row that fails keeps
        // whatever name and icon its recycled views last held, while the check image below is
        // still bound.
        try {
            PackageManager pm = BaseApplication.getInstance().getPackageManager();
            ApplicationInfo applicationInfo = item.packageInfo.applicationInfo;
            holder.setText(R.id.tv_app_name, applicationInfo.loadLabel(pm).toString());
            Drawable icon = applicationInfo.loadIcon(pm);
            ivIcon.setImageDrawable(icon);
        } catch (Exception e) {
        }

        if (showCheck) {
            holder.findView(R.id.iv_check_status).setVisibility(View.VISIBLE);
            holder.setImageResource(R.id.iv_check_status, item.selected ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
        } else {
            holder.findView(R.id.iv_check_status).setVisibility(View.GONE);
        }
    }

}
