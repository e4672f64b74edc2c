/*
 * Lists the junk categories found by a scan and leads on to the clean-all screen. It takes the
 * activity-scoped CleanViewModel, the same instance MainCleanerFragment uses to scan, and observes
 * its groupsLive list. The first emission that finds the view bound builds the adapter and header
 * decoration, and later emissions only refresh them. The clean button opens CleanAllFragment
 * through DetailFragmentManager, and the header's back icon removes this fragment. A flag from the
 * arguments decides whether guide shown and click events are reported.
 */
package com.lanlevio.cleaner.v.fragment.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.analytics.EventBuilder;
import com.lanlevio.cleaner.function.cache.CleanViewModel;
import com.lanlevio.cleaner.function.FuncGuideHelper;
import com.lanlevio.cleaner.junk.model.RubbishCategory;
import com.lanlevio.cleaner.view.adapter.AppRubbishAdapter;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.lanlevio.cleaner.v.widget.GroupHeaderDecoration;
import com.lib.common.base.BaseButterKnifeFragment;

import java.util.List;

public class AppRubbishDetailFragment extends BaseButterKnifeFragment {

    @BindView(R.id.rcv)
    RecyclerView mRecyclerView;
    @BindView(R.id.tool_bar)
    CommonHeaderView mCommonHeaderView;
    @BindView(R.id.tv_clean)
    TextView mTvClean;

    /**
     * Bundle key written by newInstance and read back in initViews.
     */
    private static final String ARGS_FROM_FUNC_GUIDE = "args_from_func_guide";

    CleanViewModel viewModel;

    /**
     * Stays false until initViews reads the arguments, so a click before that is never reported as
     * a guide click.
     */
    private boolean fromFuncGuide = false;


    @OnClick(R.id.tv_clean)
    public void onClean() {
        EventBuilder.create("click_rubbish_clean_btn").send();
        // The clean screen is opened with false as the second argument, while MainCleanerFragment
        // opens this detail screen with true.
        DetailFragmentManager.getInstance().showDetailFragment(CleanAllFragment.newInstance(false), false);
        if (fromFuncGuide) {
            FuncGuideHelper.reportFunctionDetailClick("key_entry_main_clean");
        }
    }

    public static AppRubbishDetailFragment newInstance(boolean fromFuncGuide) {
        // Passing the flag through the arguments bundle rather than a field keeps it when the
        // system recreates the fragment.
        Bundle args = new Bundle();
        args.putBoolean(ARGS_FROM_FUNC_GUIDE, fromFuncGuide);
        AppRubbishDetailFragment fragment = new AppRubbishDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Null until the first groupsLive emission that finds mRecyclerView bound; after that it marks
     * the list as built.
     */
    private AppRubbishAdapter adapter;


    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        com.jaeger.library.StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), 0, mCommonHeaderView);
        // Activity scope makes this the same view model, and the same scan results, that
        // MainCleanerFragment fills.
        viewModel = ViewModelProviders.of(getActivity()).get(CleanViewModel.class);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        mRecyclerView.setItemAnimator(null);

        // The view lifecycle owns this observer, so it is removed when this view is destroyed.
        // mRecyclerView is still null-checked below.
        viewModel.groupsLive.observe(getViewLifecycleOwner(), new Observer<List<RubbishCategory>>() {
            @Override
            public void onChanged(List<RubbishCategory> rubbishCategories) {
                if (adapter == null) {
                    // The view may already be unbound when the data arrives
                    if (mRecyclerView != null) {
                        // Adapter and decoration keep the list from the first emission; later
                        // emissions only call notifyDataSetChanged, so a new list object sent
                        // later would not reach them.
                        mRecyclerView.addItemDecoration(new GroupHeaderDecoration(rubbishCategories));
                        adapter = new AppRubbishAdapter(getContext(), rubbishCategories);
                        mRecyclerView.setAdapter(adapter);
                    }
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        });

        mCommonHeaderView.setOnIconClickListener(new CommonHeaderView.IconClickListener() {
            @Override
            public void onLeftClick(View view) {
                // The back icon pops this detail screen off DetailFragmentManager.
                DetailFragmentManager.getInstance().removeDetailFragment();
            }
        });

        EventBuilder.create("show_rubbish_clean_detail").send();
        if (getArguments() != null) {
            fromFuncGuide = getArguments().getBoolean(ARGS_FROM_FUNC_GUIDE, false);
        }

        if (fromFuncGuide) {
            // The key matches the one MainCleanerFragment.onGuideClean checks before opening this
            // screen with the flag set.
            FuncGuideHelper.reportFunctionDetailShown("key_entry_main_clean");
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_rubbish_detail;
    }


}
