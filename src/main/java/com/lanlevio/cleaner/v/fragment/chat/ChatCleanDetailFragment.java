/*
 * Hosts a header, a tab strip and a ViewPager2 for one clean type and category. initViews reads
 * both ints from the arguments set by newInstance and takes the activity-scoped
 * ChatCleanerViewModel and MediaCleanViewModel. It then passes the types to the media model, and
 * setupContent titles the header and builds a pager adapter over the sub-types. Tabs appear only
 * when there is more than one sub-type, and the back icon only posts to the shared emptyEvent.
 */
package com.lanlevio.cleaner.v.fragment.chat;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.cache.ChatCleanerViewModel;
import com.lanlevio.cleaner.function.cache.MediaCleanViewModel;
import com.lanlevio.cleaner.scan.chat.TypeLabel;
import com.lanlevio.cleaner.view.adapter.ChatCleanItemPagerAdapter;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lib.common.base.BaseButterKnifeFragment;
import com.lib.common.utils.DimenUtils;

import java.util.List;

public class ChatCleanDetailFragment extends BaseButterKnifeFragment {
    private static final String CLEAN_TYPE_KEY = "CLEAN_TYPE";
    private static final String CATEGORY_TYPE_KEY = "CATEGORY_TYPE";

    private int cleanType;
    private int categoryType;

    @BindView(R.id.tool_bar)
    CommonHeaderView mHeaderView;
    @BindView(R.id.tab_head)
    TabLayout mHeadTab;
    @BindView(R.id.vp2_content)
    ViewPager2 mContentVp2;

    private ChatCleanerViewModel detailViewModel;
    private MediaCleanViewModel categoryViewModel;
    private ChatCleanItemPagerAdapter contentAdapter;

    /**
     * Must run after the view models are set and setTypes has been called, because it reads the
     * description and the sub-types from them.
     */
    private void setupContent() {
        mHeaderView.setTitle(detailViewModel.getDescription());

        List<TypeLabel> types = categoryViewModel.getSubTypes();
        contentAdapter = new ChatCleanItemPagerAdapter(requireActivity(), categoryType, types);
        mContentVp2.setAdapter(contentAdapter);
        // With zero or one sub-type the single page needs no tabs, so the strip is hidden and no
        // mediator is attached. With two types, for example, there are two tabs, each labelled
        // from its TypeLabel.
        if (null != types && types.size() > 1) {
            mHeadTab.setVisibility(View.VISIBLE);
            new TabLayoutMediator(mHeadTab, mContentVp2, ((tab, position) -> tab.setText(types.get(position).getLabel()))).attach();
        } else {
            mHeadTab.setVisibility(View.GONE);
        }
    }

    /**
     * Arguments go through a Bundle so they survive fragment recreation.
     */
    public static ChatCleanDetailFragment newInstance(int cleanType, int categoryType) {
        ChatCleanDetailFragment fragment = new ChatCleanDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CLEAN_TYPE_KEY, cleanType);
        bundle.putInt(CATEGORY_TYPE_KEY, categoryType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        DimenUtils.fitStatusBar(requireActivity(), mHeaderView);
        mHeaderView.setOnIconClickListener(new CommonHeaderView.IconClickListener() {
            @Override
            public void onLeftClick(View v) {
                detailViewModel.emptyEvent.postValue(null);
            }
        });

        cleanType = getArguments().getInt(CLEAN_TYPE_KEY, 0);
        categoryType = getArguments().getInt(CATEGORY_TYPE_KEY, 0);
        // Because they are scoped to the activity, these are the same model instances that other
        // fragments in the activity see.
        detailViewModel = ViewModelProviders.of(requireActivity()).get(ChatCleanerViewModel.class);
        categoryViewModel = ViewModelProviders.of(requireActivity()).get(MediaCleanViewModel.class);
        categoryViewModel.setTypes(cleanType, categoryType);

        setupContent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_clean_detail;
    }
}
