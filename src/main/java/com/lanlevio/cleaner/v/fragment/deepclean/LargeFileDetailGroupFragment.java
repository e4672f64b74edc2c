/*
 * Lists the large files from the activity-scoped ScanViewModel in one sort order chosen by the
 * type argument. newInstance stores the type in the arguments, and initViews reads it and observes
 * largeFiles. Each emission is copied, sorted and shown in a fresh adapter. A null or empty
 * emission leaves the previously shown list in place.
 */
package com.lanlevio.cleaner.v.fragment.deepclean;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.scan.chat.ChatItem;
import com.lanlevio.cleaner.function.cache.ScanViewModel;
import com.lanlevio.cleaner.view.adapter.CleanDetailAdapter2;
import com.lib.common.base.BaseButterKnifeFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LargeFileDetailGroupFragment extends BaseButterKnifeFragment {

    private static final String GROUP_TYPE_KEY = "GROUP_TYPE";
    @BindView(R.id.rcv_detail)
    RecyclerView mDetailRcv;

    private ScanViewModel viewModel;
    private int groupType;
    private RecyclerView.Adapter adapter;

    public static LargeFileDetailGroupFragment newInstance(int type) {
        LargeFileDetailGroupFragment fragment = new LargeFileDetailGroupFragment();
        Bundle args = new Bundle();
        args.putInt(GROUP_TYPE_KEY, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clean_detail_group;
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);
        // Falls back to type 3, largest first, when the fragment has no arguments. If arguments
        // exist but lack the key, getInt yields 0, which matches no case and keeps the input
        // order.
        groupType = (getArguments() != null) ? getArguments().getInt(GROUP_TYPE_KEY) : 3;
        viewModel = new ViewModelProvider(requireActivity()).get(ScanViewModel.class);
        viewModel.largeFiles.observe(this, new Observer<List<ChatItem>>() {
            @Override
            public void onChanged(List<ChatItem> chatItems) {
                showFiles(chatItems);
            }
        });
    }


    private void showFiles(List<ChatItem> items) {
        if (items != null && !items.isEmpty()) {
            List<ChatItem> result = sortFiles(items, groupType);
            // A new layout manager and adapter are set on each emission, and the item animator is
            // removed so the swap is not animated.
            mDetailRcv.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new CleanDetailAdapter2(getActivity(), result);
            mDetailRcv.setItemAnimator(null);
            mDetailRcv.setAdapter(adapter);
        }
    }

    // types 1 and 2 order by last modified time, 3 and 4 by size
    private List<ChatItem> sortFiles(List<ChatItem> items, int type) {
        // Sorts a copy, so the order of the list held by the view model is left as it was.
        List<ChatItem> results = new ArrayList<>(items);
        Collections.sort(results, (o1, o2) -> {
            // Null entries compare as equal to anything instead of throwing.
            if (o1 == null || o2 == null)
                return 0;
            long diff = 0;
            switch (type) {
                case 1:
                    diff = o1.getLastModified() - o2.getLastModified();
                    break;
                case 2:
                    diff = o2.getLastModified() - o1.getLastModified();
                    break;
                case 3:
                    diff = o1.getSize() - o2.getSize();
                    break;
                case 4:
                    diff = o2.getSize() - o1.getSize();
                    break;
            }

            // A positive diff returns -1 and puts o1 first. For type 3, sizes 10 and 30 give a
            // diff of -20, which returns 1 and places 30 before 10, so the largest comes first.
            // Type 4 sorts smallest first, type 1 newest first and type 2 oldest first. Unknown
            // types leave diff at 0, and the stable sort keeps the input order.
            if (diff == 0) {
                return 0;
            } else if (diff >= 0L) {
                return -1;
            } else {
                return 1;
            }
        });

        return results;
    }
}
