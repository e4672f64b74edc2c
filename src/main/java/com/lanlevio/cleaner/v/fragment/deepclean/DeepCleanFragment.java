/*
 * Runs a clean of one category, chosen by an int type, and shows its progress and result through
 * the base clean screen. newInstance stores the type in the arguments. startScan reads it,
 * attaches observers to the activity-scoped ScanViewModel and then starts loading. resetUi uses
 * viewModel, which is assigned only in startScan, so startScan must run first; resetUi then opens
 * the result screen and closes this detail.
 */
package com.lanlevio.cleaner.v.fragment.deepclean;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.cache.ScanViewModel;
import com.lanlevio.cleaner.v.a.CommonCleanResultActivity;
import com.lanlevio.cleaner.v.fragment.CommonCleanFragment;
import com.lanlevio.cleaner.v.fragment.main.DetailFragmentManager;

public class DeepCleanFragment extends CommonCleanFragment {

    private static final String ARG_TYPE = "args_type";
    private ScanViewModel viewModel;
    /**
     * Holds the last value from selectedSize; resetUi passes it to the result screen as the
     * cleaned total.
     */
    private long cleanedSize;

    public static DeepCleanFragment newInstance(int type) {
        DeepCleanFragment fragment = new DeepCleanFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitle() {
        return "key_main_entry_deep_clean";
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
    public void startScan() {
        // Stays 0 when the fragment was created without arguments, for example without
        // newInstance.
        int type = 0;
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_TYPE);
        }
        viewModel = new ViewModelProvider(requireActivity()).get(ScanViewModel.class);
        // Both observers are tied to this fragment's lifecycle, so they stop receiving updates
        // once it is destroyed.
        viewModel.selectedSize.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                cleanedSize = aLong;
                startCountAnimation(aLong);
            }
        });
        viewModel.lastPath.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                setCleanResult(s, viewModel.getSelectedBytes());
            }
        });
        // Loading starts only after both observers are attached.
        viewModel.loadByType(type);
    }

    @Override
    public void resetUi() {
        CommonCleanResultActivity.launch(getActivity(), cleanedSize, AdScene.NATIVE_INTERNAL.getAdSceneDesc(), 10);
        DetailFragmentManager.getInstance().removeDetailFragment();
        // Signals completion through the shared view model once this detail has been removed.
        viewModel.doneSignal.postValue(null);
    }
}
