/*
 * Shows one row for each deep-clean category, built from the tabs list of an activity-scoped
 * ScanViewModel, so the adapter and its host share scan results. Each row bean's payload is an int
 * category type. The row reads that category's total size and count from the view model and shows
 * a scanning or size label based on the bean state. Tapping a row writes the row's type into the
 * view model's taskStatus. refreshItem redraws a single category when its scan data changes.
 */
package com.lanlevio.cleaner.view.adapter;

import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.cache.ScanViewModel;
import com.lib.common.base.interface_.MultiTypeAdapter;
import com.lib.common.utils.FileUtils;

public class DeepCleanAdapter extends MultiTypeAdapter {
    /**
     * View-type constants. Only TYPE_NORMAL is inflated in onCreateViewHolder.
     */
    public final static int TYPE_LARGE_FILE = 0;
    public final static int TYPE_APK = 1;
    public final static int TYPE_NORMAL = 2;

    private Fragment fragment;
    private ScanViewModel viewModel;

    public DeepCleanAdapter(Fragment fragment) {
        this.fragment = fragment;
        // Scoped to the activity, so every fragment in that activity gets the same ScanViewModel
        // instance.
        viewModel = new ViewModelProvider(fragment.requireActivity())
                .get(ScanViewModel.class);
        // 初始化数据
        setBeans(viewModel.tabs);
    }

    /**
     * Redraws only the first row whose bean payload equals tab. An empty list or an unmatched tab
     * does nothing.
     */
    public void refreshItem(int tab) {
        if (beans == null || beans.isEmpty()) {
            return;
        }

        for (int i = 0; i < beans.size(); i++) {
            // The payload is unboxed as an int, so a bean holding anything but an Integer throws
            // ClassCastException.
            if ((int) beans.get(i).getBean() == tab) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NormalViewHolder) {
            ((NormalViewHolder) holder).bindItem(beans.get(position), position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case TYPE_NORMAL:
                View view = LayoutInflater.from(fragment.getContext())
                        .inflate(R.layout.item_deep_clean_normal, parent, false);
                holder = new NormalViewHolder(view);
                break;
            // Any other view type leaves holder null.
            default:
                break;
        }
        return holder;
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon) ImageView ivIcon;
        @BindView(R.id.tv_title) TextView tvTitle;
        @BindView(R.id.tv_subtitle) TextView tvSubtitle;
        @BindView(R.id.tv_size) TextView tvSize;
        /**
         * Saved at bind time so onClick reports the category of the row's current bean.
         */
        int type;

        public NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(MultiTypeAdapter.ViewBean viewBean, int position) {
            // The type picks both the view-model totals and the title, subtitle and icon resources
            // below.
            type = (int) viewBean.getBean();
            Spanned title = null;
            String subtitle = null;
            int iconId = 0;

            long size = viewModel.getTotalSize(type);
            int count = viewModel.getCount(type);

            // 0:大文件 1:安装包 2:残留 3:重复文件
            switch (type) {
                // Each title format takes the count and is parsed as HTML, so the string resource
                // can style parts of the text.
                case 0:
                    title = Html.fromHtml(fragment.getString(R.string.dc_large_file_title, count));
                    subtitle = fragment.getString(R.string.dc_large_file_subtitle);
                    iconId = R.drawable.ic_deepclean_list_bigfile;
                    break;
                case 1:
                    title = Html.fromHtml(fragment.getString(R.string.dc_apk_title, count));
                    subtitle = fragment.getString(R.string.dc_apk_subtitle);
                    iconId = R.drawable.ic_deepclean_list_apk;
                    break;
                case 2:
                    title = Html.fromHtml(fragment.getString(R.string.dc_residue_title, count));
                    subtitle = fragment.getString(R.string.dc_residue_subtitle);
                    iconId = R.drawable.ic_deepclean_list_residue;
                    break;
                case 3:
                    title = Html.fromHtml(fragment.getString(R.string.dc_repeat_title, count));
                    subtitle = fragment.getString(R.string.dc_repeat_subtitle);
                    iconId = R.drawable.ic_deepclean_list_repeated;
                    break;
            }

            // A type outside 0 to 3 leaves iconId 0 and a null title and subtitle, which clears
            // those views.
            ivIcon.setImageResource(iconId);
            tvTitle.setText(title);
            tvSubtitle.setText(subtitle);

            // 状态1显示大小，状态0显示扫描中
            if (viewBean.getState() == 1) {
                // A size of zero shows a fixed fallback string instead of a formatted size. Any
                // state other than 0 or 1 leaves the previous text in place.
                tvSize.setText(size > 0 ? FileUtils.formatFileSize(size) : "\u672a\u53d1\u73b0");
            } else if (viewBean.getState() == 0) {
                tvSize.setText(fragment.getString(R.string.file_scanning));
            }

            // 最后一项不显示分割线
            itemView.findViewById(R.id.v_divider).setVisibility(position == beans.size() - 1 ? View.INVISIBLE : View.VISIBLE);

        }

        @OnClick({R.id.root})
        public void onClick() {
            // setValue must run on the main thread and notifies observers right away. For example,
            // tapping the APK row posts 1.
            viewModel.taskStatus.setValue(type);
        }
    }

}
