/*
 * Runs the short-video cleaning screen. startScan takes the JunkScanViewModel scoped to the host
 * activity, so it shares state with the list screen. It listens for the running total and for each
 * removed file, and only then starts the clean. Size updates drive the count animation and are
 * kept in lastSize, which resetUi passes to the host activity's result view.
 */
package com.lanlevio.cleaner.v.fragment.shortvideo;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.cache.JunkScanViewModel;
import com.lanlevio.cleaner.junk.model.RubbishItem;
import com.lanlevio.cleaner.v.a.ShortVideoCleanActivity;
import com.lanlevio.cleaner.v.fragment.CommonCleanFragment;

/**
 * @Description 清理过程中的界面
 */
public class ShortVideoFragment extends CommonCleanFragment {
    /**
     * Last total reported by totalSizeLive; stays 0 if no update arrived before resetUi runs.
     */
    private long lastSize;
    private JunkScanViewModel cleanViewModel;

    public static ShortVideoFragment newInstance() {
        Bundle args = new Bundle();
        ShortVideoFragment fragment = new ShortVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public AdScene getAdScene() {
        return AdScene.INTERACTION_VIDEO_INTERNAL;
    }

    @Override
    public String getTitle() {
        return "key_main_entry_short_video";
    }

    /**
     * Requires the host to be ShortVideoCleanActivity; any other host fails the cast.
     */
    @Override
    public void resetUi() {
        ((ShortVideoCleanActivity) getActivity()).showResult(lastSize);
    }

    @Override
    public AdScene getFinishAdScene() {
        return null;
    }

    @Override
    public void startScan() {
        cleanViewModel = new ViewModelProvider(getActivity()).get(JunkScanViewModel.class);
        cleanViewModel.totalSizeLive.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                lastSize = aLong;
                startCountAnimation(aLong);
            }
        });
        cleanViewModel.removedFileLive.observe(this, new Observer<RubbishItem>() {
            @Override
            public void onChanged(RubbishItem rubbishItem) {
                // Each removed file is shown with the view model's current running total.
                setCleanResult(rubbishItem.path, cleanViewModel.totalSize);
            }
        });
        cleanViewModel.cleanSelectedFiles();
    }
}
