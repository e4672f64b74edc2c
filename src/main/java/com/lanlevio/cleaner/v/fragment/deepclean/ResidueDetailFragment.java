/*
 * Shows leftover junk groups from ScanViewModel.residualItems, lets the user select them, and
 * hands the deletion to DeepCleanFragment with type 2. Unlike the duplicate screen, the list is
 * read once during view setup rather than observed, and every group starts deselected. Selection
 * changes go through selectAll to ScanViewModel.selectResiduals and are announced by posting
 * CleanSortViewModel.loaded. Its observer recomputes count and bytes and refreshes the delete
 * button, count label and select-all icon. Both view models come from the activity, so they are
 * shared with RepeatFileDetailFragment and DeepCleanFragment.
 */
package com.lanlevio.cleaner.v.fragment.deepclean;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.analytics.EventBuilder;
import com.lanlevio.cleaner.function.cache.CleanSortViewModel;
import com.lanlevio.cleaner.function.cache.ScanViewModel;
import com.lanlevio.cleaner.junk.model.RubbishGroup;
import com.lanlevio.cleaner.view.adapter.ResidueAdapter;
import com.lanlevio.cleaner.v.dialog.AlertDialogFragment;
import com.lanlevio.cleaner.v.fragment.main.DetailFragmentManager;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.lib.common.base.BaseButterKnifeFragment;
import com.lib.common.utils.ClickUtils;
import com.lib.common.utils.DimenUtils;
import com.lib.common.utils.FileUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ResidueDetailFragment extends BaseButterKnifeFragment {

    @BindView(R.id.tool_bar)
    CommonHeaderView mHeaderView;
    @BindView(R.id.lay_content)
    ViewGroup mContentLay;
    @BindView(R.id.rcv_detail)
    RecyclerView mDetailRcv;

    @BindView(R.id.lay_empty)
    ViewGroup mEmptyLay;
    @BindView(R.id.tv_selected_count)
    TextView mSelectedCountTv;

    @BindView(R.id.tv_delete)
    TextView mDeleteTv;
    @BindView(R.id.iv_check_all)
    ImageView mCheckIv;

    /**
     * Declared with the raw type; it holds a ResidueAdapter once showList has run.
     */
    private RecyclerView.Adapter adapter;
    private ScanViewModel fileViewModel;
    private CleanSortViewModel selectViewModel;

    /**
     * Null when nothing is selected; showDeleteDialog then returns without opening the dialog.
     */
    private String selectedSize;
    /**
     * Mirrors the select-all icon; a tap on the select-all row asks for the opposite.
     */
    private boolean allChecked;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_residue_detail;
    }

    public static ResidueDetailFragment newInstance() {
        return new ResidueDetailFragment();
    }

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
        // Runs for both ids after the click is handled, reporting it to the analytics SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void setCheckAll(boolean all) {
        this.allChecked = all;
        mCheckIv.setImageResource(all ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        DimenUtils.setStatusBarPadding(getContext(), mHeaderView);
        initTitle();
        mHeaderView.setOnIconClickListener(new CommonHeaderView.IconClickListener() {

            @Override
            public void onLeftClick(View v) {
                // The back icon removes this fragment; commitAllowingStateLoss allows this after
                // the activity's state has been saved.
                getParentFragmentManager()
                        .beginTransaction()
                        .remove(ResidueDetailFragment.this)
                        .commitAllowingStateLoss();
            }
        });

        fileViewModel = new ViewModelProvider(requireActivity()).get(ScanViewModel.class);
        selectViewModel = new ViewModelProvider(requireActivity()).get(CleanSortViewModel.class);
        // Registered before observeResidues posts its first value, so the opening totals are
        // computed as soon as the fragment is active.
        selectViewModel.loaded.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean fresh) {
                // The posted flag is ignored and each emission recomputes from the view model. For
                // example, count 0 disables the button at 0.4 alpha, sets selectedSize to null,
                // and shows 0 through dc_residue_selected_count.
                fileViewModel.computeResidualSelection((count, bytes, allSelected) -> {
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
                    mSelectedCountTv.setText(getString(R.string.dc_residue_selected_count, count));
                    setCheckAll(allSelected);
                });
            }
        });
        // Must come after fileViewModel is assigned and the loaded observer is attached.
        observeResidues();
    }

    private void initTitle() {
        String label = getString(R.string.dc_residue_detail_title);
        mHeaderView.setTitle(label);
    }

    private void observeResidues() {
        // A one-time read of the current value: items published later do not refresh this screen.
        List<RubbishGroup> data = fileViewModel.residualItems.getValue();
        if (data != null && !data.isEmpty()) {
            setContentVisible(true);
            showList(data);
        } else {
            setContentVisible(false);
        }
        // Posted in both branches, so the button and count label are set up even for an empty
        // list.
        selectViewModel.loaded.postValue(false);
    }

    private void setContentVisible(boolean visible) {
        mContentLay.setVisibility(visible ? View.VISIBLE : View.GONE);
        mEmptyLay.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    private void showList(List<RubbishGroup> data) {
        // Clears every group's selection before the adapter sees it, so the screen opens with
        // nothing selected and the icon unset.
        for (RubbishGroup group : data) {
            group.setSelected(false);
        }
        mDetailRcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ResidueAdapter(requireActivity(), data);
        mDetailRcv.setItemAnimator(null);
        mDetailRcv.setAdapter(adapter);
    }

    private void selectAll(boolean all) {
        setCheckAll(all);
        // Selection is changed in the view model before loaded is posted. Because postValue
        // delivers later on the main thread, the observer reads the new state.
        fileViewModel.selectResiduals(all);
        selectViewModel.sortChanged.postValue(all);
        selectViewModel.loaded.postValue(all);
    }

    private void showDeleteDialog() {
        // Continues only when ClickUtils.isFastClick() returns true; the confirm button repeats
        // this check.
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

                // Type 2 reaches ScanViewModel.loadByType through DeepCleanFragment.startScan.
                DetailFragmentManager.getInstance().showDetailFragment(DeepCleanFragment.newInstance(2), false);
            }
        });

        // Sent whenever the dialog opens, whether or not the user confirms.
        EventBuilder.create("click_clean_trash_file").send();
    }

}
