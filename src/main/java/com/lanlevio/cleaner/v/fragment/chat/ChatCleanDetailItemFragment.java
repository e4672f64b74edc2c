/*
 * Shows one category and sub-type of chat files as sorted tabs with a select-all toggle and a
 * delete button, or an empty layout when the group has no files. initViews reads the arguments and
 * the activity-scoped view models. updateEmptyState then either shows the empty layout or starts
 * observing selection and builds the pager. Each loadingDone post reruns scanAndClean, whose
 * callback refreshes the selected count, the delete label with its size, and the check icon.
 * Deleting goes through a confirm dialog, then adds ChatCleanSubFragment to the activity's
 * fragment_clean container.
 */
package com.lanlevio.cleaner.v.fragment.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.FuncGuideHelper;
import com.lanlevio.cleaner.function.analytics.EventBuilder;
import com.lanlevio.cleaner.function.cache.ChatCleanerViewModel;
import com.lanlevio.cleaner.function.cache.MediaCleanViewModel;
import com.lanlevio.cleaner.function.splash.SplashSource;
import com.lanlevio.cleaner.scan.chat.KeyValue;
import com.lanlevio.cleaner.view.adapter.GroupDetailPagerAdapter;
import com.lanlevio.cleaner.v.dialog.AlertDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lib.common.base.BaseButterKnifeFragment;
import com.lib.common.utils.ClickUtils;
import com.lib.common.utils.FileUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ChatCleanDetailItemFragment extends BaseButterKnifeFragment {
    private static final String SUB_TYPE_KEY = "SUB_TYPE";
    private static final String CATEGORY_TYPE_KEY = "CATEGORY_TYPE";
    private int subType;
    private int categoryType;
    @BindView(R.id.lay_empty)
    ViewGroup mEmptyLay;
    @BindView(R.id.lay_content)
    ViewGroup mContentLay;
    @BindView(R.id.tab_head)
    TabLayout mHeadTab;
    @BindView(R.id.vp2_content)
    ViewPager2 mContentVp2;
    @BindView(R.id.tv_check_all)
    TextView mCheckTv;
    @BindView(R.id.iv_check_all)
    ImageView mCheckIv;
    @BindView(R.id.tv_selected_count)
    TextView mSelectedCountTv;
    @BindView(R.id.tv_delete)
    TextView mDeleteTv;

    private ChatCleanerViewModel detailViewModel;
    private MediaCleanViewModel categoryViewModel;

    private GroupDetailPagerAdapter pagerAdapter;
    private boolean allSelected;
    /**
     * Formatted size of the selected files, or null when nothing is selected.
     */
    private String deleteSizeText;
    @BindView(R.id.tv_clean_tips)
    TextView mCleanTips;

    /**
     * Only clean types 1 and 2 map to an event key; other types send nothing.
     */
    private void reportCategoryClick() {
        String key = null;
        int type = categoryViewModel.getCleanType();
        switch (type) {
            case 1:
                key = "click_wechat_category_clean";
                break;
            case 2:
                key = "click_qq_category_clean";
                break;
        }
        if (key != null) {
            EventBuilder.create(key)
                    .put("category", String.valueOf(categoryType))
                    .send();
        }
    }

    private void confirmDelete() {
        // Returns early when ClickUtils rejects the click or when no size text is set, so the
        // dialog never opens with nothing selected.
        if (!ClickUtils.getInstance().isValidClick()) {
            return;
        }

        if (TextUtils.isEmpty(deleteSizeText)) {
            return;
        }

        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder()
                .setTitle(getString(R.string.cleaner_delete_confirm_title))
                .setTips(getString(R.string.cleaner_delete_confirm_tips))
                .setPositiveText(getString(R.string.cleaner_delete_size, deleteSizeText));

        AlertDialogFragment.showWithBuilder(getChildFragmentManager(), builder, new AlertDialogFragment.Listener() {
            @Override
            public void onPositive() {
                super.onPositive();
                // The same ClickUtils check guards the confirm button, so a rejected tap neither
                // adds the fragment nor reports the event.
                if (!ClickUtils.getInstance().isValidClick()) {
                    return;
                }

                // commitAllowingStateLoss lets the transaction go ahead even after the activity
                // has saved its state.
                requireActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_clean, ChatCleanSubFragment.newInstance(subType))
                        .commitAllowingStateLoss();
                reportCategoryClick();

            }
        });
        // This report runs when the dialog is shown, not when it is confirmed, and only for clean
        // type 1 when SplashSource.isFromSource15 accepts the activity's intent.
        if (SplashSource.isFromSource15(getActivity().getIntent()) && detailViewModel.getCleanType() == 1) {
            FuncGuideHelper.reportFunctionDetailClick("key_main_entry_we_chat");
        }
    }

    private void observeSelection() {
        // Every loadingDone value, true or false, triggers a fresh scan; the posted flag itself is
        // not read.
        categoryViewModel.loadingDone.observe(this, aBoolean -> {
            detailViewModel.scanAndClean(categoryType, subType, (selectedCount, allSize, allSelected) -> {
                // For example, 3 selected files enable the button at full opacity with their
                // formatted total size. With 0 selected, the button is disabled at 40% opacity and
                // deleteSizeText is cleared.
                if (selectedCount > 0) {
                    deleteSizeText = FileUtils.formatFileSize(allSize);
                    mDeleteTv.setText(getString(R.string.cleaner_delete_size, deleteSizeText));
                    mDeleteTv.setEnabled(true);
                    mDeleteTv.setAlpha(1f);
                } else {
                    deleteSizeText = null;
                    mDeleteTv.setText(R.string.cleaner_delete);
                    mDeleteTv.setEnabled(false);
                    mDeleteTv.setAlpha(0.4f);
                }

                mSelectedCountTv.setText(getString(R.string.cleaner_selected_count, selectedCount));
                // The allSelected value from the callback becomes the fragment field through
                // updateCheckIcon, so the next toggle flips the state the scan reported.
                updateCheckIcon(allSelected);
            });
        });
    }

    private void updateEmptyState() {
        if (detailViewModel.isGroupEmpty(categoryType, subType)) {
            mEmptyLay.setVisibility(View.VISIBLE);
            mContentLay.setVisibility(View.GONE);
        } else {
            mEmptyLay.setVisibility(View.GONE);
            mContentLay.setVisibility(View.VISIBLE);
            // Observation is set up only for a non-empty group, and before setupPager posts to
            // loadingDone.
            observeSelection();
            setupPager();
        }
    }

    private void setupPager() {
        // Posting false reaches the observer registered just before, so the first scan fills the
        // counters.
        categoryViewModel.loadingDone.postValue(false);
        mCleanTips.setText(detailViewModel.getTipText(categoryType, subType));
        pagerAdapter = new GroupDetailPagerAdapter(requireActivity(), categoryType, subType);
        mContentVp2.setAdapter(pagerAdapter);
        new TabLayoutMediator(mHeadTab, mContentVp2, (tab, position) -> tab.setText(categoryViewModel.getSortLabel(position)))
                .attach();
    }

    @SensorsDataInstrumented
    @OnClick({R.id.lay_check_all, R.id.tv_delete})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lay_check_all) {
            // Flips the last state set by updateCheckIcon, whether that state came from a tap or
            // from a scan.
            toggleAllSelected(!allSelected);
        } else if (id == R.id.tv_delete) {
            confirmDelete();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void updateCheckIcon(boolean checked) {
        // Stored so the select-all toggle knows which state to switch to next.
        allSelected = checked;
        mCheckIv.setImageResource(checked ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
    }

    public static ChatCleanDetailItemFragment newInstance(int categoryType, int subType) {
        ChatCleanDetailItemFragment fragment = new ChatCleanDetailItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CATEGORY_TYPE_KEY, categoryType);
        bundle.putInt(SUB_TYPE_KEY, subType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        categoryType = getArguments().getInt(CATEGORY_TYPE_KEY, 0);
        subType = getArguments().getInt(SUB_TYPE_KEY, 0);
        detailViewModel = ViewModelProviders.of(requireActivity()).get(ChatCleanerViewModel.class);
        categoryViewModel = ViewModelProviders.of(requireActivity()).get(MediaCleanViewModel.class);
        updateEmptyState();
    }

    /**
     * Passes the flag to scanWithFlag for this group and publishes the sub-type and flag on
     * resultEvent. It then posts loadingDone, whose observer reruns scanAndClean so the count and
     * the delete label follow.
     */
    private void toggleAllSelected(boolean checked) {
        updateCheckIcon(checked);
        detailViewModel.scanWithFlag(categoryType, subType, checked);
        categoryViewModel.resultEvent.postValue(new KeyValue<>(subType, checked));
        categoryViewModel.loadingDone.postValue(checked);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clean_detail;
    }
}
