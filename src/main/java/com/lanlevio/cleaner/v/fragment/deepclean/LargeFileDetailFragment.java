/*
 * Shows the large-file results as tabbed pages, with a bar for select-all, the selected count and
 * a delete button. initViews switches between the content and empty layouts from
 * ScanViewModel.largeFiles and observes CleanSortViewModel.loaded. Every change to loaded makes
 * ScanViewModel run computeSelection(0, ...) and refresh the count, the delete label and the
 * select-all icon. setupTabs posts an initial value to loaded so this runs once on open, and
 * setAllChecked posts again after changing the selection. Confirming the delete dialog opens
 * DeepCleanFragment.
 */
package com.lanlevio.cleaner.v.fragment.deepclean;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.analytics.EventBuilder;
import com.lanlevio.cleaner.function.cache.CleanSortViewModel;
import com.lanlevio.cleaner.function.cache.ScanViewModel;
import com.lanlevio.cleaner.view.adapter.LargeFilePagerAdapter;
import com.lanlevio.cleaner.v.dialog.AlertDialogFragment;
import com.lanlevio.cleaner.v.fragment.main.DetailFragmentManager;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lib.common.base.BaseButterKnifeFragment;
import com.lib.common.utils.ClickUtils;
import com.lib.common.utils.DimenUtils;
import com.lib.common.utils.FileUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LargeFileDetailFragment extends BaseButterKnifeFragment {

    @BindView(R.id.tool_bar)
    CommonHeaderView mHeaderView;
    @BindView(R.id.lay_content)
    ViewGroup mContentLay;
    @BindView(R.id.lay_empty)
    ViewGroup mEmptyLay;
    @BindView(R.id.tab_head)
    TabLayout mHeadTab;
    @BindView(R.id.vp2_content)
    ViewPager2 mContentVp2;

    @BindView(R.id.tv_selected_count)
    TextView mSelectedCountTv;
    @BindView(R.id.tv_delete)
    TextView mDeleteTv;

    @BindView(R.id.iv_check_all)
    ImageView mCheckIv;

    /**
     * Mirrors the select-all icon. updateCheckIcon is its only writer, so a tap toggles from
     * whatever state was last computed or set.
     */
    private boolean allSelected;

    private ScanViewModel fileViewModel;
    private CleanSortViewModel selectionViewModel;
    /**
     * Formatted size of the current selection, or null when nothing is selected. confirmDelete
     * will not open the dialog while it is empty.
     */
    private String selectedSize;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_large_file_detail;
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);
        DimenUtils.adjustStatusBarPadding(getContext(), mHeaderView);
        mHeaderView.setOnIconClickListener(new CommonHeaderView.IconClickListener() {
            @Override
            public void onLeftClick(View v) {
                // Uses commitAllowingStateLoss, so the back icon still removes the fragment after
                // state has been saved, though the removal can be lost if the activity is
                // restored.
                getParentFragmentManager().beginTransaction().remove(LargeFileDetailFragment.this).commitAllowingStateLoss();
            }
        });
        fileViewModel = new ViewModelProvider(requireActivity()).get(ScanViewModel.class);
        // The fragment is the lifecycle owner, so updates stop once it is destroyed. A null or
        // empty list swaps in the empty layout.
        fileViewModel.largeFiles.observe(this, chatItems -> {
            if (chatItems != null && !chatItems.isEmpty()) {
                mContentLay.setVisibility(View.VISIBLE);
                mEmptyLay.setVisibility(View.GONE);
            } else {
                mContentLay.setVisibility(View.GONE);
                mEmptyLay.setVisibility(View.VISIBLE);
            }
        });
        selectionViewModel = new ViewModelProvider(requireActivity()).get(CleanSortViewModel.class);
        selectionViewModel.loaded.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The callback receives the selected count, their total size and whether all are
                // checked. For example, 3 selected files enable the button with their formatted
                // total in its label, while 0 disables it and dims it to 40% opacity.
                fileViewModel.computeSelection(0, (size, totalSize, isAllChecked) -> {
                    if (size > 0) {
                        selectedSize = FileUtils.formatFileSize(totalSize);
                        mDeleteTv.setText(getString(R.string.cleaner_delete_size, selectedSize));
                        mDeleteTv.setEnabled(true);
                        mDeleteTv.setAlpha(1.0f);
                    } else {
                        selectedSize = null;
                        mDeleteTv.setText(R.string.cleaner_delete);
                        mDeleteTv.setEnabled(false);
                        mDeleteTv.setAlpha(0.4f);
                    }
                    mSelectedCountTv.setText(getString(R.string.cleaner_selected_count, size));
                    updateCheckIcon(isAllChecked);
                });
            }
        });
        setupTabs();
    }

    private void setupTabs() {
        // The loaded observer is already registered by this point, so this posted value triggers
        // the first selection count.
        selectionViewModel.loaded.postValue(false);
        LargeFilePagerAdapter pagerAdapter = new LargeFilePagerAdapter(requireActivity());
        mContentVp2.setAdapter(pagerAdapter);
        // Each tab title comes from getSortLabel at that position. attach needs the adapter set
        // beforehand, which is why it follows setAdapter.
        new TabLayoutMediator(mHeadTab, mContentVp2, (tab, position) -> tab.setText(selectionViewModel.getSortLabel(position))).attach();
    }

    @OnClick({R.id.lay_check_all, R.id.tv_delete})
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_check_all:
                // Toggles from the last known state kept in allSelected.
                setAllChecked(!allSelected);
                break;
            case R.id.tv_delete:
                confirmDelete();
                break;
        }
        // Reports every click to the Sensors Data SDK after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void confirmDelete() {
        // Returns early when ClickUtils rejects the click.
        if (!ClickUtils.getInstance().isValidClick())
            return;
        // Nothing is selected, so there is nothing to delete.
        if (TextUtils.isEmpty(selectedSize))
            return;
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder()
                .setTitle(getString(R.string.cleaner_delete_confirm_title))
                .setTips(getString(R.string.cleaner_delete_confirm_tips))
                .setPositiveText(getString(R.string.cleaner_delete_size, selectedSize));
        AlertDialogFragment.showWithBuilder(getChildFragmentManager(), builder, new AlertDialogFragment.Listener() {
            @Override
            public void onPositive() {
                super.onPositive();
                // Checked again because pressing the dialog's button is a separate click.
                if (!ClickUtils.getInstance().isValidClick())
                    return;
                // Opens DeepCleanFragment with 0, the same number this fragment passes for
                // selection.
                DetailFragmentManager.getInstance().showDetailFragment(DeepCleanFragment.newInstance(0), false);
            }
        });
        // The event is sent when the dialog opens, before the user confirms.
        EventBuilder.create("click_clean_huge_file").send();
    }

    /**
     * The icon and allSelected change first so the UI responds at once. The posted values then
     * publish the new state on sortChanged and rerun the count through loaded.
     */
    private void setAllChecked(boolean checked) {
        updateCheckIcon(checked);
        fileViewModel.selectCategory(0, checked);
        selectionViewModel.sortChanged.postValue(checked);
        selectionViewModel.loaded.postValue(checked);
    }

    private void updateCheckIcon(boolean checked) {
        allSelected = checked;
        mCheckIv.setImageResource(checked ? R.drawable.ic_deepclean_selectall : R.drawable.ic_deepclean_unselectall);
    }
}
