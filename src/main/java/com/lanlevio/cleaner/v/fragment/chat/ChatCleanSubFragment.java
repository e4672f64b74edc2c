/*
 * Cleans one chat sub type inside the shared clean screen, using two activity-scoped view models.
 * ChatCleanerViewModel runs the clean and reports progress. MediaCleanViewModel supplies the media
 * type, the clean type and the ad scenes. startScan reads the sub type, observes resultWithSize
 * and selectedFile, then calls startClean. resetUi opens the result screen, removes this fragment
 * and posts to emptyEvent. The getters read mediaViewModel, which startScan assigns.
 */
package com.lanlevio.cleaner.v.fragment.chat;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.cleaner.function.cache.ChatCleanerViewModel;
import com.lanlevio.cleaner.function.cache.MediaCleanViewModel;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.scan.chat.ChatItem;
import com.lanlevio.cleaner.scan.chat.KeyValue;
import com.lanlevio.cleaner.v.a.CommonCleanResultActivity;
import com.lanlevio.cleaner.v.fragment.CommonCleanFragment;

public class ChatCleanSubFragment extends CommonCleanFragment {
    private static final String ARG_SUB_TYPE = "SUB_TYPE";

    private ChatCleanerViewModel chatViewModel;
    private MediaCleanViewModel mediaViewModel;
    /**
     * Holds the value of the last resultWithSize result, which is passed to the result screen.
     */
    private long cleanedSize;

    public static ChatCleanSubFragment newInstance(int type) {
        ChatCleanSubFragment fragment = new ChatCleanSubFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        args.putInt(ARG_SUB_TYPE, type);
        return fragment;
    }

    @Override
    public AdScene getAdScene() {
        return mediaViewModel.getInteractionScene();
    }

    @Override
    public AdScene getFinishAdScene() {
        return mediaViewModel.getNativeScene();
    }

    @Override
    public void startScan() {
        // Bundle.getInt returns 0 when ARG_SUB_TYPE is absent.
        int type = getArguments().getInt(ARG_SUB_TYPE);
        chatViewModel = new ViewModelProvider(requireActivity()).get(ChatCleanerViewModel.class);
        mediaViewModel = new ViewModelProvider(requireActivity()).get(MediaCleanViewModel.class);
        // Only the value of each KeyValue is used; its key is ignored here.
        chatViewModel.resultWithSize.observe(this, new Observer<KeyValue<Long>>() {
            @Override
            public void onChanged(KeyValue<Long> result) {
                cleanedSize = result.getValue();
                startCountAnimation(cleanedSize);
            }
        });
        chatViewModel.selectedFile.observe(this, new Observer<ChatItem>() {
            @Override
            public void onChanged(ChatItem center) {
                setCleanResult(center.getPath(), chatViewModel.getTotal());
            }
        });
        // Starts the clean with the media type from mediaViewModel and this fragment's sub type.
        // Both observers are already registered at this point.
        chatViewModel.startClean(mediaViewModel.getMediaType(), type);
    }

    @Override
    public void resetUi() {
        // Type code 7 is used when the clean type is 1 and 8 otherwise, matching the title choice
        // in getTitle.
        CommonCleanResultActivity.launch(getActivity(), cleanedSize, mediaViewModel.getNativeScene().getAdSceneDesc(),
                mediaViewModel.getCleanType() == 1 ? 7 : 8);
        //结果后一并移除该页面
        if (isAdded()) {
            // The isAdded check comes first because requireActivity throws when the fragment is
            // detached. commitAllowingStateLoss lets the removal go through even after the
            // activity state has been saved.
            requireActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .remove(this)
                    .commitAllowingStateLoss();
        }
        // Posted after the removal is queued, asynchronously on the main thread.
        chatViewModel.emptyEvent.postValue(null);
    }

    @Override
    public String getTitle() {
        return mediaViewModel.getCleanType() == 1 ? "key_main_entry_we_chat" : "key_main_entry_qq";
    }

}
