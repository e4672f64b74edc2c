/*
 * Shows the APK files found by a scan as a grouped, selectable list with a delete bar. initViews
 * takes ScanViewModel, which holds the groups, and CleanSortViewModel, which holds a loaded flag,
 * from the activity. It subscribes to loaded and fills the list once. Every change to loaded makes
 * ScanViewModel compute the selection for category 1, and the callback updates the delete button,
 * the selected count and the check-all icon. Confirming a delete opens DeepCleanFragment with
 * argument 1 through DetailFragmentManager.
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
import com.lanlevio.cleaner.scan.chat.ChatItem;
import com.lanlevio.cleaner.scan.chat.ChatItemGroup;
import com.lanlevio.cleaner.view.adapter.ApkGroupAdapter;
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

public class ApkFileDetailFragment extends BaseButterKnifeFragment {

    @BindView(R.id.tool_bar)
    CommonHeaderView mHeaderView;
    @BindView(R.id.lay_content)
    ViewGroup mContentLay;
    @BindView(R.id.rcv_detail)
    RecyclerView mDetailRcv;
    @BindView(R.id.lay_empty)
    ViewGroup mEmptyLay;
    @BindView(R.id.tv_delete)
    TextView mDeleteTv;
    @BindView(R.id.tv_selected_count)
    TextView mSelectedCountTv;
    @BindView(R.id.iv_check_all)
    ImageView mCheckIv;

    /**
     * Source of the scanned groups and of the selection for category 1. It is shared across the
     * activity.
     */
    private ScanViewModel fileListViewModel;
    /**
     * Only its loaded LiveData is used here, as a signal to recompute the selection summary.
     */
    private CleanSortViewModel selectionViewModel;

    /**
     * Holds the formatted size of the current selection. It is null whenever the last computed
     * count was 0.
     */
    private String selectedSizeText;
    /**
     * Mirrors the check-all icon. A click toggles from this value.
     */
    private boolean allChecked;
    private ApkGroupAdapter adapter;

    /**
     * Exactly one of the content layout and the empty layout is visible at a time.
     */
    private void setContentVisible(boolean visible) {
        mContentLay.setVisibility(visible ? View.VISIBLE : View.GONE);
        mEmptyLay.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.tv_delete, R.id.lay_check_all})
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                confirmDelete();
                break;
            case R.id.lay_check_all:
                setAllChecked(!allChecked);
                break;
        }
        // Reports the click to the analytics SDK after the click has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void confirmDelete() {
        if (!ClickUtils.getInstance().canClick()) {
            return;
        }
        // selectedSizeText is set only when the last count was above 0, so an empty selection
        // never opens the dialog.
        if (TextUtils.isEmpty(selectedSizeText)) {
            return;
        }
        // The positive button repeats the selected size, as formatted by FileUtils.formatFileSize.
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder()
                .setTitle(getString(R.string.cleaner_delete_confirm_title))
                .setTips(getString(R.string.cleaner_delete_confirm_tips))
                .setPositiveText(getString(R.string.cleaner_delete_size, selectedSizeText));
        AlertDialogFragment.showWithBuilder(getChildFragmentManager(), builder, new AlertDialogFragment.Listener() {
            @Override
            public void onPositive() {
                super.onPositive();
                // canClick is checked again on confirm, separately from the check made before the
                // dialog opened.
                if (!ClickUtils.getInstance().canClick()) {
                    return;
                }
                // The confirmed action is handed to DeepCleanFragment.newInstance(1). The 1 is the
                // same category number passed to computeSelection and selectCategory.
                DetailFragmentManager.getInstance().showDetailFragment(DeepCleanFragment.newInstance(1), false);
            }
        });
        // The event is sent when the dialog is shown, not when it is confirmed.
        EventBuilder.create("click_clean_useless_apk").send();
    }


    /**
     * Reads the groups once, without observing them.
     */
    private void refreshList() {
        List<ChatItemGroup> groups = fileListViewModel.groups.getValue();
        if (groups != null && !groups.isEmpty()) {
            setContentVisible(true);
            bindList(groups);
        } else {
            setContentVisible(false);
        }
        // Posting to loaded triggers the selection recompute. It runs after bindList has cleared
        // all selections, and also when the list is empty.
        selectionViewModel.loaded.postValue(false);
    }

    private void initHeader() {
        mHeaderView.setTitle(getString(R.string.dc_apk_detail_title));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apk_detail;
    }

    @Override
    protected void initViews(View contentView) {
        super.initViews(contentView);
        // Pads the header so it sits below the status bar.
        DimenUtils.adjustStatusBarPadding(getContext(), mHeaderView);
        initHeader();
        mHeaderView.setOnIconClickListener(new CommonHeaderView.IconClickListener() {
            @Override
            public void onLeftClick(View view) {
                // The back icon removes this fragment from the parent manager, allowing state
                // loss.
                getParentFragmentManager().beginTransaction().remove(ApkFileDetailFragment.this).commitAllowingStateLoss();
            }
        });
        fileListViewModel = new ViewModelProvider(requireActivity()).get(ScanViewModel.class);
        selectionViewModel = new ViewModelProvider(requireActivity()).get(CleanSortViewModel.class);
        // The Boolean is ignored. Any value of loaded, including false, triggers a recompute.
        selectionViewModel.loaded.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The callback receives the count, the total size and whether every item is
                // checked. For example, with count 3 the button is enabled at full alpha and shows
                // the formatted size. With count 0 it is disabled at alpha 0.4 and
                // selectedSizeText becomes null.
                fileListViewModel.computeSelection(1, (count, size, isAllChecked) -> {
                    if (count > 0) {
                        selectedSizeText = FileUtils.formatFileSize(size);
                        mDeleteTv.setText(getString(R.string.cleaner_delete_size, selectedSizeText));
                        mDeleteTv.setEnabled(true);
                        mDeleteTv.setAlpha(1f);
                    } else {
                        selectedSizeText = null;
                        mDeleteTv.setText(R.string.cleaner_delete);
                        mDeleteTv.setEnabled(false);
                        mDeleteTv.setAlpha(0.4f);
                    }
                    mSelectedCountTv.setText(getString(R.string.cleaner_selected_count, count));
                    updateCheckAll(isAllChecked);
                });
            }
        });
        // Called after the observer is registered, so the loaded value it posts is observed.
        refreshList();
    }

    private void bindList(List<ChatItemGroup> groups) {
        // Clears every group and item selection before binding, so the list opens with nothing
        // selected. Groups whose item list is null are skipped.
        for (ChatItemGroup group : groups) {
            group.setSelected(false);
            List<ChatItem> items = group.getItems();
            if (items != null) {
                for (ChatItem item : items) {
                    item.setSelected(false);
                }
            }
        }
        adapter = new ApkGroupAdapter(getActivity(), groups);
        // A span count of 1 gives a single-column grouped list.
        mDetailRcv.setLayoutManager(new GroupedGridLayoutManager(getActivity(), 1, adapter));
        // With no item animator, selection changes redraw without animation.
        mDetailRcv.setItemAnimator(null);
        mDetailRcv.setAdapter(adapter);
    }

    /**
     * Changes only the flag and the icon; it does not touch any selection.
     */
    private void updateCheckAll(boolean checked) {
        allChecked = checked;
        mCheckIv.setImageResource(checked ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
    }

    /**
     * Updates the icon, then the view model's selection, then calls setValue on loaded. setValue
     * notifies active observers immediately on the main thread, so the bar is recomputed before
     * the adapter's selectAll runs.
     */
    private void setAllChecked(boolean checked) {
        updateCheckAll(checked);
        fileListViewModel.selectCategory(1, checked);
        selectionViewModel.loaded.setValue(checked);
        // adapter stays null when the groups were empty, because bindList never ran.
        if (adapter != null) {
            adapter.selectAll(checked);
        }
    }

    public static ApkFileDetailFragment newInstance() {
        return new ApkFileDetailFragment();
    }
}
