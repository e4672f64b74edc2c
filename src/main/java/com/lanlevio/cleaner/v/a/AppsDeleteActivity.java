/*
 * Lists installed apps for uninstalling, driven by a JunkCleanViewModel. initViews starts the
 * scan, and LiveData observers then replace the loading animation with the list, keep the title
 * count current and refresh the delete button's total after a clean or a removal. The delete
 * button hands the current selection to cleanSelected; the adapter is given the same view model,
 * so selection state lives there and not in this activity.
 */
package com.lanlevio.cleaner.v.a;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.analytics.EventBuilder;
import com.lanlevio.cleaner.function.cache.JunkCleanViewModel;
import com.lanlevio.cleaner.view.adapter.DeleteItemsAdapter;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.jaeger.library.StatusBarUtil;
import com.lib.common.base.BaseActivity;
import com.lib.common.event.EventBusHelper;
import com.lib.common.event.EventMessage;
import com.lib.common.utils.FileUtils;

public class AppsDeleteActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.header_view)
    CommonHeaderView mCommonHeaderView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.lottie_loading)
    LottieAnimationView mLottieLoading;

    /**
     * Created on the first appList value and reused for every later value.
     */
    DeleteItemsAdapter adapter;

    JunkCleanViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apps_delete;
    }

    /**
     * Example: with nothing selected the button reads "卸载"; with a positive size it reads "卸载 "
     * followed by FileUtils' formatting of that size.
     */
    private void updateDeleteButton() {
        long size = viewModel.getSelectedSize();
        if (size > 0) {
            mTvDelete.setText("卸载 " + FileUtils.formatFileSize(size));
        } else {
            mTvDelete.setText("卸载");
        }
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        StatusBarUtil.setTransparentForImageView(this, mCommonHeaderView);
        mCommonHeaderView.setOnIconClickListener(new CommonHeaderView.IconClickListener() {
            @Override
            public void onLeftClick(View v) {
                super.onLeftClick(v);
                finish();
            }
        });
        // The listener reads viewModel, which is only assigned further down; a click can only
        // arrive after initViews has returned.
        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.cleanSelected();
                EventBuilder.create("click_software_delete_btn")
                        .send();
            }
        });
        mLottieLoading.playAnimation();

        viewModel = new ViewModelProvider(this).get(JunkCleanViewModel.class);
        viewModel.scanCaches();
        // The first delivery builds the adapter and attaches it; each later delivery swaps the
        // adapter's data and redraws every row.
        viewModel.appList.observe(this, list -> {
            // Null check because unbind clears the bound fields, and a value could arrive after
            // that.
            if (mLottieLoading != null) {
                mLottieLoading.cancelAnimation();
                mLottieLoading.setVisibility(View.GONE);
            }
            if (adapter == null) {
                adapter = new DeleteItemsAdapter(this, viewModel, R.layout.item_apps_delete, list);
                mRecyclerView.setAdapter(adapter);
            } else {
                adapter.setData(list);
                adapter.notifyDataSetChanged();
            }
            // The list size is formatted into the apps_installed_count string and its markup is
            // rendered with Html.fromHtml.
            mTvTitle.setText(Html.fromHtml(getString(R.string.apps_installed_count, list.size())));
        });

        viewModel.cleanFinished.observe(this, o -> updateDeleteButton());
        viewModel.removedSignal.observe(this, o -> {
            updateDeleteButton();
            // After a removal the button total is refreshed and an EventMessage with code 262 is
            // posted on the event bus for other screens.
            EventBusHelper.post(new EventMessage<>(262));
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        EventBuilder.create("show_software_manage_list").send();
    }
}
