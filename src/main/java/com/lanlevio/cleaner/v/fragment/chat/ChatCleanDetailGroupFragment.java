/*
 * Lists the chat files of one category and sub-type in a RecyclerView, ordered by group type.
 * initViews takes the activity-scoped view models and subscribes to startEvent to redraw the list.
 * readArguments then stores the arguments and calls loadData, which fetches the files, sorts a
 * copy and picks an adapter and layout manager. Group types 1 to 4 set the ordering. In categories
 * 4 and 5, types 1 and 2 also split the files into grouped grid sections.
 */
package com.lanlevio.cleaner.v.fragment.chat;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.cache.ChatCleanerViewModel;
import com.lanlevio.cleaner.function.cache.MediaCleanViewModel;
import com.lanlevio.cleaner.scan.chat.ChatItem;
import com.lanlevio.cleaner.scan.chat.ChatItemGroup;
import com.lanlevio.cleaner.view.adapter.MediaGroupAdapter;
import com.lanlevio.cleaner.view.adapter.ObservingAdapter;
import com.lanlevio.cleaner.view.adapter.VideoImageAdapter;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.lib.common.base.BaseButterKnifeFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatCleanDetailGroupFragment extends BaseButterKnifeFragment {
    private static final String CATEGORY_TYPE_KEY = "CATEGORY_TYPE";
    private static final String SUB_TYPE_KEY = "SUB_TYPE";
    private static final String GROUP_TYPE_KEY = "GROUP_TYPE";

    private int categoryType;
    private int subType;
    private int groupType;

    private ChatCleanerViewModel detailViewModel;
    private MediaCleanViewModel categoryViewModel;

    @BindView(R.id.rcv_detail)
    RecyclerView mDetailRcv;
    /**
     * Raw type because it holds one of three adapter classes. It stays null until loadData
     * succeeds, which the startEvent observer checks.
     */
    private RecyclerView.Adapter adapter;

    private void loadData() {
        List<ChatItem> items = detailViewModel.getFiles(categoryType, subType);
        // With no files, neither an adapter nor a layout manager is set and the list stays blank.
        if (null == items) {
            return;
        }

        // Sorting works on a copy, so the list held by the view model keeps its order.
        List<ChatItem> sorted = sortItems(items, groupType);
        // categories 4 and 5 are shown as a grid, grouped for group types 1 and 2
        if (categoryType == 4 || categoryType == 5) {
            if (groupType == 1 || groupType == 2) {
                List<ChatItemGroup> groups = categoryViewModel.groupFiles(sorted);
                MediaGroupAdapter groupAdapter = new MediaGroupAdapter(getActivity(), categoryType, subType, groups);
                GroupedGridLayoutManager gridLayoutManager = new GroupedGridLayoutManager(getActivity(), 3, groupAdapter);
                mDetailRcv.setLayoutManager(gridLayoutManager);
                adapter = groupAdapter;
            } else {
                adapter = new VideoImageAdapter(getActivity(), categoryType, subType, sorted);
                mDetailRcv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            }
        } else {
            mDetailRcv.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new ObservingAdapter(getActivity(), subType, sorted);
        }
        // With no item animator, notifyDataSetChanged redraws without change animations.
        mDetailRcv.setItemAnimator(null);
        mDetailRcv.setAdapter(adapter);
    }

    public static ChatCleanDetailGroupFragment newInstance(int categoryType, int subType, int groupType) {
        ChatCleanDetailGroupFragment fragment = new ChatCleanDetailGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CATEGORY_TYPE_KEY, categoryType);
        bundle.putInt(SUB_TYPE_KEY, subType);
        bundle.putInt(GROUP_TYPE_KEY, groupType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void readArguments() {
        categoryType = getArguments().getInt(CATEGORY_TYPE_KEY);
        subType = getArguments().getInt(SUB_TYPE_KEY);
        groupType = getArguments().getInt(GROUP_TYPE_KEY);

        loadData();
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        detailViewModel = ViewModelProviders.of(requireActivity()).get(ChatCleanerViewModel.class);
        categoryViewModel = ViewModelProviders.of(requireActivity()).get(MediaCleanViewModel.class);

        // Events that arrive before loadData sets an adapter are ignored.
        detailViewModel.startEvent.observe(this, o -> {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        });

        // Must come after the view model lookups, since loadData reads from both.
        readArguments();
    }

    /**
     * Returns a new sorted list. For any group type other than 1 to 4, sub stays 0, so every pair
     * compares equal and the stable sort keeps the input order.
     */
    private List<ChatItem> sortItems(List<ChatItem> sources, int groupType) {
        List<ChatItem> sorted = new ArrayList<>(sources);
        Collections.sort(sorted, (chatItem, t1) -> {
            if (null == chatItem || null == t1) return 0;

            long sub = 0;
            switch (groupType) {
                case 1:
                    sub = chatItem.getLastModified() - t1.getLastModified();
                    break;
                case 2:
                    sub = t1.getLastModified() - chatItem.getLastModified();
                    break;
                case 3:
                    sub = chatItem.getSize() - t1.getSize();
                    break;
                case 4:
                    sub = t1.getSize() - chatItem.getSize();
                    break;
            }
            if (sub == 0) {
                return 0;
            }
            // A positive sub puts the first item earlier. With case 1 and times 200 and 100, sub
            // is 100 and the result is -1, so the later time comes first. Case 2 puts the earlier
            // time first, case 3 the larger size first and case 4 the smaller size first.
            // Returning -1 or 1 avoids narrowing the long to an int.
            return sub >= 0 ? -1 : 1;
        });
        return sorted;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clean_detail_group;
    }
}
