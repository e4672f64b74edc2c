/*
 * Runs the clean-all step. On start it reads a flag from its arguments, takes the activity-scoped
 * CleanViewModel and asks it to clean the selected items. Each itemLive emission updates the
 * progress text with that item's label and the bytes cleaned so far. Each groupsLive emission
 * starts the count animation with the cleaned total. When the base class resets the UI, the result
 * activity is launched with that total and the detail fragment is removed.
 */
package com.lanlevio.cleaner.v.fragment.main;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.cache.CleanViewModel;
import com.lanlevio.cleaner.v.a.CommonCleanResultActivity;
import com.lanlevio.cleaner.v.fragment.CommonCleanFragment;

public class CleanAllFragment extends CommonCleanFragment {

    private static final String ARG_CLEAN_ALL = "args_clean_all";
    private CleanViewModel viewModel; // 使用共享的ViewModel实例
    private long totalSize;
    private boolean cleanAll = true;

    @Override
    public String getTitle() {
        return "key_entry_main_clean";
    }

    @Override
    public void startScan() {
        // The false default applies only when the key is absent; newInstance always writes it, so
        // fragments built there use the passed value.
        cleanAll = getArguments().getBoolean(ARG_CLEAN_ALL, false);

        // Scoping to the activity rather than this fragment returns the same instance the
        // selecting screen used, so cleanSelected acts on those selections.
        viewModel = new ViewModelProvider(getActivity()).get(CleanViewModel.class);
        viewModel.itemLive.observe(this, data -> {
            setCleanResult(getString(R.string.main_cleaner_cleaning, data.getLabel()), viewModel.cleanedBytes);
        });
        // totalSize starts as the precomputed size and is replaced by cleanedBytes on each
        // groupsLive emission, so resetUi reports the cleaned amount once that has arrived.
        totalSize = viewModel.getSize(cleanAll);
        viewModel.cleanSelected(cleanAll);
        viewModel.groupsLive.observe(this, data -> {
            totalSize = viewModel.cleanedBytes;
            startCountAnimation(totalSize);
        });
    }

    @Override
    public AdScene getAdScene() {
        return AdScene.INTERACTION_VIDEO_INTERNAL;
    }

    @Override
    public AdScene getFinishAdScene() {
        return AdScene.NATIVE_INTERNAL;
    }

    @Override
    public void resetUi() {
        if (getActivity() == null) {
            return;
        }
        CommonCleanResultActivity.launch(getActivity(), totalSize, AdScene.NATIVE_INTERNAL.getAdSceneDesc(), 9);
        DetailFragmentManager.getInstance().removeDetailFragment();
    }


    public static CleanAllFragment newInstance(boolean cleanAll) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_CLEAN_ALL, cleanAll);
        CleanAllFragment fragment = new CleanAllFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
