/*
 * Lists short-video junk grouped by app and lets the user choose files before cleaning. initViews
 * reads the activity-scoped JunkScanViewModel. Each groups emission marks every group checked and,
 * when the summed size is nonzero, builds the three-column grid adapter. Selection changes come
 * back from the adapter through onSelectionChanged, and the select-all box pushes its state into
 * the adapter. onClean asks the host ShortVideoCleanActivity to switch to the cleaning screen,
 * which uses the same view model.
 */
package com.lanlevio.cleaner.v.fragment.shortvideo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.FuncGuideHelper;
import com.lanlevio.cleaner.function.analytics.EventBuilder;
import com.lanlevio.cleaner.function.cache.JunkScanViewModel;
import com.lanlevio.cleaner.function.splash.SplashSource;
import com.lanlevio.cleaner.junk.model.AppGroup;
import com.lanlevio.cleaner.v.a.ShortVideoCleanActivity;
import com.lanlevio.cleaner.view.adapter.VideoGroupAdapter;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.lib.common.base.BaseButterKnifeFragment;
import com.lib.common.utils.FileShareUtils;
import com.lib.common.utils.FileUtils;
import com.to.base.common.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.List;

/**
 * @Description 短视频清理页面
 */
public class ShortVideoListFragment extends BaseButterKnifeFragment implements
        VideoGroupAdapter.VideoActionListener{

    @BindView(R.id.rcv)
    RecyclerView mRecyclerView;
    @BindView(R.id.checkbox)
    CheckBox mCBAllCheck;
    @BindView(R.id.tv_clean)
    TextView mTvClean;

    /**
     * Null until the first groups emission with a nonzero total; onClean and the select-all click
     * do nothing while it is null.
     */
    private VideoGroupAdapter adapter;

    private void notifyActivityCleaned() {
        ((ShortVideoCleanActivity) getActivity()).showCleanFragment();
    }

    public static ShortVideoListFragment newInstance() {
        return new ShortVideoListFragment();
    }

    @OnClick(R.id.tv_clean)
    public void onClean() {
        if (adapter == null) return;
        if (adapter.hasContent()) {
            EventBuilder.create("click_video_clean_btn").send();
            notifyActivityCleaned();
            // The detail-click report is sent only when the launching intent passes
            // SplashSource.isFromSource15.
            if (SplashSource.isFromSource15(getActivity().getIntent())) {
                FuncGuideHelper.reportFunctionDetailClick("key_main_entry_short_video");
            }
        } else {
            ToastUtil.showToast(getString(R.string.video_delete_no_select_tips));
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        JunkScanViewModel viewModel = new ViewModelProvider(getActivity()).get(JunkScanViewModel.class);
        viewModel.groups.observe(this, new Observer<List<AppGroup>>() {
            @Override
            public void onChanged(List<AppGroup> groups) {
                // Sizes are summed in a long; for example, groups of 30 MB and 20 MB give 50 MB,
                // which becomes the clean button label.
                long totalSize = 0;
                for (AppGroup group : groups) {
                    totalSize += group.getTotalSize();
                    // Groups are marked fully checked even when the total turns out to be zero.
                    group.setCheckedAll(true);
                }
                // A zero total leaves the checkbox, label and list untouched, so an all-empty scan
                // never creates an adapter; each nonzero emission builds a fresh one.
                if (totalSize != 0) {
                    setAllChecked(true);
                    updateSelectedSize(totalSize);
                    setupList(groups);

                }
            }
        });
        mCBAllCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (adapter != null) {
                    // isChecked already holds the state after this click, so checking shows the
                    // adapter's full size and unchecking shows 0.
                    updateSelectedSize(mCBAllCheck.isChecked() ? adapter.getTotalSize() : 0L);
                    adapter.setAllChecked(mCBAllCheck.isChecked());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void setupList(List<AppGroup> groups) {
        // Each call builds a new adapter over the given groups and replaces the previous one on
        // the list.
        adapter = new VideoGroupAdapter(getActivity(), groups);
        GroupedGridLayoutManager layoutManager = new GroupedGridLayoutManager(getActivity(), 3, adapter);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setListener(this);
    }

    private void updateSelectedSize(long size) {
        mTvClean.setText(getString(R.string.cleaner_delete_size, FileUtils.formatFileSize(size)));
    }

    private void setAllChecked(boolean check) {
        mCBAllCheck.setChecked(check);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_short_video_list;
    }

    /**
     * Called by the adapter when the selection changes, keeping the button size and the select-all
     * box in step with it.
     */
    @Override
    public void onSelectionChanged(boolean allSelected, long selectedSize) {
        updateSelectedSize(selectedSize);
        setAllChecked(allSelected);
    }

    /**
     * Hands the file to FileShareUtils as video/mp4, together with the provider authority suffix
     * shown.
     */
    @Override
    public void onPlay(String path) {
        FileShareUtils.shareFile(getActivity(), new File(path), "video/mp4", ".to.fileprovider");
    }
}
