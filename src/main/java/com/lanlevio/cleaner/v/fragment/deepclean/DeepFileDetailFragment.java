/*
 * Shows the scanned files of one category and lets the user select them before moving on to
 * cleaning; an integer type picks the image, video, audio or document list. initViews reads the
 * title and type from the arguments and fetches two activity-scoped view models. It then loads
 * that category's list from ScanViewModel into either a flat list or a size-grouped grid.
 * Selection state lives in ScanViewModel: whenever CleanSortViewModel.loaded emits, the fragment
 * asks computeSelection for the count, total size and all-checked flag and redraws the footer.
 * Confirming delete removes this fragment and opens DeepCleanFragment for the same type.
 */
package com.lanlevio.cleaner.v.fragment.deepclean;

import android.os.Bundle;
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
import com.lanlevio.cleaner.scan.chat.ChatItem;
import com.lanlevio.cleaner.scan.chat.ChatItemGroup;
import com.lanlevio.cleaner.view.adapter.FastCleanDetailAdapter;
import com.lanlevio.cleaner.view.adapter.MediaGroupAdapter2;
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

public class DeepFileDetailFragment extends BaseButterKnifeFragment {

    /**
     * Argument keys written by newInstance and read back in initViews; both sides must use the
     * same keys for the title and type to arrive.
     */
    private static final String KEY_TITLE = "args_title";
    private static final String KEY_FILE_TYPE = "args_file_type";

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
     * Both view models come from the activity, so their state is shared with any other fragment of
     * the same activity that asks for them.
     */
    private ScanViewModel fileViewModel;
    private CleanSortViewModel sharedViewModel;
    /**
     * Formatted size of the current selection, or null when nothing is selected; confirmDelete
     * refuses to open the dialog while it is empty.
     */
    private String selectedSize;
    /**
     * Category code from the arguments: in loadFiles, 8, 6, 5 and 7 select the image, video, audio
     * and document lists.
     */
    private int fileType;
    /**
     * Last all-checked state, kept so a tap on the check-all row can invert it.
     */
    private boolean allChecked;

    /**
     * The expected way to create the fragment, since initViews calls getArguments() without a null
     * check.
     */
    public static DeepFileDetailFragment newInstance(String title, int fileType) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putInt(KEY_FILE_TYPE, fileType);
        DeepFileDetailFragment fragment = new DeepFileDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_deep_file_detail;
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);
        DimenUtils.addStatusBarPadding(getContext(), mHeaderView);
        String title = getArguments().getString(KEY_TITLE);
        fileType = getArguments().getInt(KEY_FILE_TYPE);
        mHeaderView.setTitle(title);
        mHeaderView.setOnIconClickListener(new CommonHeaderView.IconClickListener() {
            @Override
            public void onLeftClick(View v) {
                // The back icon removes this fragment from its parent manager;
                // commitAllowingStateLoss lets the removal go through even after state has been
                // saved.
                DeepFileDetailFragment.this.getParentFragmentManager().beginTransaction()
                        .remove(DeepFileDetailFragment.this).commitAllowingStateLoss();
            }
        });

        fileViewModel = new ViewModelProvider(requireActivity()).get(ScanViewModel.class);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(CleanSortViewModel.class);
        // The Boolean is ignored; any emission, including the false posted by loadFiles, starts a
        // fresh selection count.
        sharedViewModel.loaded.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                fileViewModel.computeSelection(fileType, (count, size, isAllChecked) -> {
                    // With three selected files the footer reads a count of 3, and the delete
                    // button shows the formatted total, enabled and fully opaque; with zero it is
                    // disabled and dimmed to 0.4 alpha.
                    if (count > 0) {
                        selectedSize = FileUtils.formatFileSize(size);
                        mDeleteTv.setText(getString(R.string.cleaner_delete_size, selectedSize));
                        mDeleteTv.setEnabled(true);
                        mDeleteTv.setAlpha(1.0f);
                    } else {
                        selectedSize = null;
                        mDeleteTv.setText(R.string.cleaner_delete);
                        mDeleteTv.setEnabled(false);
                        mDeleteTv.setAlpha(0.4f);
                    }
                    mSelectedCountTv.setText(getString(R.string.cleaner_selected_count, count));
                    updateCheckAll(isAllChecked);
                });
            }
        });

        // Fills the list and posts loaded, which drives the first footer update.
        loadFiles(fileType);
    }

    /**
     * Keeps the field and the check-all icon in step; called from the selection callback and from
     * a user toggle.
     */
    private void updateCheckAll(boolean checked) {
        allChecked = checked;
        mCheckIv.setImageResource(checked ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
    }

    /**
     * Bound to the check-all row and the delete button; the tracking call runs after either
     * action.
     */
    @OnClick({R.id.lay_check_all, R.id.tv_delete})
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                confirmDelete();
                break;
            case R.id.lay_check_all:
                selectAll(!allChecked);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Applies select-all or clear-all to this category, then posts to sortChanged for its
     * observers and to loaded so this fragment recounts the selection.
     */
    private void selectAll(boolean select) {
        updateCheckAll(select);
        fileViewModel.selectCategory(fileType, select);
        sharedViewModel.sortChanged.postValue(select);
        sharedViewModel.loaded.postValue(select);
    }

    /**
     * Opens a confirmation dialog only when ClickUtils allows the click and something is selected;
     * the positive button repeats the selected size.
     */
    private void confirmDelete() {
        if (!ClickUtils.getInstance().isClickAllowed()) return;
        if (TextUtils.isEmpty(selectedSize)) return;
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder()
                .setTitle(getString(R.string.cleaner_delete_confirm_title))
                .setTips(getString(R.string.cleaner_delete_confirm_tips))
                .setPositiveText(getString(R.string.cleaner_delete_size, selectedSize));
        AlertDialogFragment.showWithBuilder(getChildFragmentManager(), builder, new AlertDialogFragment.Listener() {
            @Override
            public void onPositive() {
                super.onPositive();
                // The gate is checked again because the dialog's button is a separate click.
                if (!ClickUtils.getInstance().isClickAllowed()) return;
                DeepFileDetailFragment.this.requireActivity().getSupportFragmentManager().beginTransaction()
                        .remove(DeepFileDetailFragment.this).commitAllowingStateLoss();
                // Hands off to DeepCleanFragment with the same type; this call passes false to
                // showDetailFragment, while the category screens are opened with true.
                DetailFragmentManager.getInstance().showDetailFragment(DeepCleanFragment.newInstance(fileType), false);
            }
        });
        // The event fires when the dialog is shown, not when the user confirms.
        EventBuilder.create("click_clean_trash_file").send();
    }

    /**
     * The content and empty layouts are mutually exclusive.
     */
    private void setContentVisible(boolean show) {
        mContentLay.setVisibility(show ? View.VISIBLE : View.GONE);
        mEmptyLay.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Reads the current value of the category's LiveData once, so files added to it later are not
     * picked up by this call.
     */
    private void loadFiles(int type) {
        List<ChatItem> files;
        switch (type) {
            // Any other type yields null, which shows the empty layout and skips setupRecycler.
            default:
                files = null;
                break;
            case 8:
                files = fileViewModel.imageFiles.getValue();
                break;
            case 6:
                files = fileViewModel.videoFiles.getValue();
                break;
            case 5:
                files = fileViewModel.audioFiles.getValue();
                break;
            case 7:
                files = fileViewModel.documentFiles.getValue();
                break;
        }
        if (files == null || files.isEmpty()) {
            setContentVisible(false);
        } else {
            setContentVisible(true);
            setupRecycler(files);
        }
        // Posting false triggers the loaded observer, which fills the footer with the initial
        // selection.
        sharedViewModel.loaded.postValue(false);
    }

    // Audio and documents use a flat list; images and videos a grouped grid
    private void setupRecycler(List<ChatItem> items) {
        switch (fileType) {
            case 5:
            case 7:
                mDetailRcv.setLayoutManager(new LinearLayoutManager(getActivity()));
                FastCleanDetailAdapter fileAdapter = new FastCleanDetailAdapter(requireActivity(), items);
                mDetailRcv.setItemAnimator(null);
                mDetailRcv.setAdapter(fileAdapter);
                return;
            case 6:
            case 8:
                // Media items are sorted by size and then grouped by size through the view model,
                // and laid out three per row.
                List<ChatItem> sortedItems = fileViewModel.sortBySize(items);
                List<ChatItemGroup> groupedItems = fileViewModel.groupBySize(sortedItems);
                MediaGroupAdapter2 mediaAdapter = new MediaGroupAdapter2(requireActivity(), fileType, groupedItems);
                mDetailRcv.setLayoutManager(new GroupedGridLayoutManager(getActivity(), 3, mediaAdapter));
                // Item animations are turned off in both branches.
                mDetailRcv.setItemAnimator(null);
                mDetailRcv.setAdapter(mediaAdapter);
                break;
        }
    }
}
