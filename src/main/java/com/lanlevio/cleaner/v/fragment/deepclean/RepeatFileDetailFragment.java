/*
 * Lists groups of duplicate files from the shared ScanViewModel, lets the user pick which to
 * delete, and hands the deletion to DeepCleanFragment with type 3. Each time duplicateGroups emits
 * a non-empty list, the list is rebuilt and everything is selected. selectAll changes the
 * selection in ScanViewModel and posts CleanSortViewModel.loaded, whose observer asks
 * ScanViewModel for the selected count and bytes and refreshes the delete button, count label and
 * select-all icon. Both view models are scoped to the activity, so this state is shared with
 * ResidueDetailFragment and DeepCleanFragment.
 */
package com.lanlevio.cleaner.v.fragment.deepclean;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.analytics.EventBuilder;
import com.lanlevio.cleaner.function.cache.CleanSortViewModel;
import com.lanlevio.cleaner.function.cache.ScanViewModel;
import com.lanlevio.cleaner.scan.chat.ChatItemGroup;
import com.lanlevio.cleaner.view.adapter.ChatCleanGroupAdapter;
import com.lanlevio.cleaner.v.dialog.AlertDialogFragment;
import com.lanlevio.cleaner.v.fragment.main.DetailFragmentManager;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.lib.common.base.BaseButterKnifeFragment;
import com.lib.common.utils.ClickUtils;
import com.lib.common.utils.DimenUtils;
import com.lib.common.utils.FileUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class RepeatFileDetailFragment extends BaseButterKnifeFragment {

    @BindView(R.id.tool_bar)
    CommonHeaderView mHeaderView;
    @BindView(R.id.lay_content)
    ViewGroup mContentLay;
    @BindView(R.id.lay_empty)
    ViewGroup mEmptyLay;
    @BindView(R.id.tv_selected_count)
    TextView mSelectedCountTv;
    @BindView(R.id.tv_delete)
    TextView mDeleteTv;
    @BindView(R.id.iv_check_all)
    ImageView mCheckIv;
    @BindView(R.id.rcv_detail)
    RecyclerView mRecyclerView;

    private ScanViewModel fileViewModel;
    private CleanSortViewModel selectViewModel;

    private ChatCleanGroupAdapter adapter;
    /**
     * Formatted size of the current selection, or null when nothing is selected; showDeleteDialog
     * proceeds only when this is non-empty.
     */
    private String selectedSize;
    /**
     * Mirrors the select-all icon; a tap on the select-all row requests the opposite state.
     */
    private boolean allChecked;

    @OnClick({R.id.lay_check_all, R.id.tv_delete})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_check_all:
                selectAll(!allChecked);
                break;

            case R.id.tv_delete:
                showDeleteDialog();
                break;
        }
        // Runs for both ids after the click is handled, reporting the click to the analytics SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showDeleteDialog() {
        // Continues only when ClickUtils.isFastClick() returns true; the same check guards the
        // confirm button below.
        if (!ClickUtils.getInstance().isFastClick()) {
            return;
        }

        if (TextUtils.isEmpty(selectedSize)) {
            return;
        }

        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder()
                .setTitle(getString(R.string.cleaner_delete_confirm_title))
                .setTips(getString(R.string.cleaner_delete_confirm_tips))
                .setPositiveText(getString(R.string.cleaner_delete_size, selectedSize));

        AlertDialogFragment.showWithBuilder(getChildFragmentManager(), builder, new AlertDialogFragment.Listener() {

            @Override
            public void onPositive() {
                super.onPositive();

                if (!ClickUtils.getInstance().isFastClick()) {
                    return;
                }

                // Type 3 reaches ScanViewModel.loadByType through DeepCleanFragment.startScan.
                DetailFragmentManager.getInstance().showDetailFragment(DeepCleanFragment.newInstance(3), false);
            }
        });

        // Sent each time the dialog is shown, not when the user confirms.
        EventBuilder.create("click_clean_repeat_file").send();
    }

    private void setCheckAll(boolean all){
        allChecked = all;
        mCheckIv.setImageResource(all ? R.drawable.ic_deepclean_selectall : R.drawable.ic_deepclean_unselectall);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_repeat_file_detail;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        DimenUtils.setStatusBarPadding(requireActivity(), mHeaderView);
        mHeaderView.setOnIconClickListener(new CommonHeaderView.IconClickListener() {

            // The back icon removes this fragment from its parent manager; commitAllowingStateLoss
            // lets the removal run even after the activity has saved its state.
            @Override
            public void onLeftClick(View v) {
                ((RepeatFileDetailFragment) RepeatFileDetailFragment.this).getParentFragmentManager()
                        .beginTransaction()
                        .remove(RepeatFileDetailFragment.this)
                        .commitAllowingStateLoss();
            }
        });

        fileViewModel = new ViewModelProvider(requireActivity()).get(ScanViewModel.class);
        fileViewModel.duplicateGroups.observe(this, new Observer<List<ChatItemGroup>>() {
            @Override
            public void onChanged(List<ChatItemGroup> chatItemGroups) {
                // A null or empty list shows the empty layout and leaves any earlier adapter
                // untouched.
                if (chatItemGroups == null || chatItemGroups.isEmpty()) {
                    mContentLay.setVisibility(View.GONE);
                    mEmptyLay.setVisibility(View.VISIBLE);
                } else {
                    mContentLay.setVisibility(View.VISIBLE);
                    mEmptyLay.setVisibility(View.GONE);
                    showList(chatItemGroups);
                }
            }
        });

        selectViewModel = new ViewModelProvider(requireActivity()).get(CleanSortViewModel.class);
        selectViewModel.loaded.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Every emission recomputes the totals from the view model, whatever flag was
                // posted. With count 0, the button is disabled at 0.4 alpha and selectedSize
                // becomes null, so showDeleteDialog also returns early.
                fileViewModel.computeDuplicateSelection((count, bytes, allSelected) -> {
                    if (count > 0) {
                        selectedSize = FileUtils.formatFileSize(bytes);
                        mDeleteTv.setText(getString(R.string.cleaner_delete_size, selectedSize));
                        mDeleteTv.setEnabled(true);
                        mDeleteTv.setAlpha(1f);
                    } else {
                        selectedSize = null;
                        mDeleteTv.setText(R.string.cleaner_delete);
                        mDeleteTv.setEnabled(false);
                        mDeleteTv.setAlpha(0.4f);
                    }
                    mSelectedCountTv.setText(getString(R.string.cleaner_selected_count, count));
                    // Keeps the icon and allChecked in line with the selection the view model
                    // reports, not only with the last tap.
                    setCheckAll(allSelected);
                });
            }
        });
    }

    private void showList(List<ChatItemGroup> data){
        // Each emission builds a new adapter and then selects everything, so the screen always
        // opens with all duplicates selected.
        adapter = new ChatCleanGroupAdapter(requireActivity(), data);
        // Grid of 4 spans that lays out groups through the grouped adapter.
        GroupedGridLayoutManager layoutManager = new GroupedGridLayoutManager(getActivity(), 4, adapter);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(adapter);
        selectAll(true);
    }

    private void selectAll(boolean all) {
        setCheckAll(all);
        // The selection is applied to ScanViewModel before loaded is posted. Because postValue
        // delivers later on the main thread, the loaded observer reads the updated selection.
        fileViewModel.selectDuplicates(all);
        // Carries the same flag to any other observer of the shared CleanSortViewModel.
        selectViewModel.sortChanged.postValue(all);
        selectViewModel.loaded.postValue(all);
    }

}
