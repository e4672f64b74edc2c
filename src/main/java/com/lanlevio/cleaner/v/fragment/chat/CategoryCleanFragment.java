/*
 * Runs a clean of the chosen chat categories inside the shared clean screen. startScan reads the
 * list of category type ids from the arguments and takes the ChatCleanerViewModel from the
 * activity. It registers observers on that view model and then starts the clean. Each cleanedSize
 * value drives the count animation, and each scannedFile value reports the current path together
 * with the total. resetUi opens the result screen with the last cleaned size. The ad scene and
 * title getters read chatViewModel, which startScan assigns.
 */
package com.lanlevio.cleaner.v.fragment.chat;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.cleaner.scan.chat.ChatItem;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.cache.ChatCleanerViewModel;
import com.lanlevio.cleaner.v.a.CommonCleanResultActivity;
import com.lanlevio.cleaner.v.fragment.CommonCleanFragment;

import java.util.ArrayList;

/**
 * Cleans the chat categories passed in as a list of type ids. Progress comes from the
 * activity-scoped ChatCleanerViewModel.
 */
public class CategoryCleanFragment extends CommonCleanFragment {
    private static final String ARG_CATEGORY_TYPES = "CATEGORY_TYPES";

    private ChatCleanerViewModel chatViewModel;
    /**
     * Holds the last value from cleanedSize. resetUi passes it to the result screen, so it stays 0
     * if no value arrived.
     */
    private long cleanedSize;

    public static CategoryCleanFragment newInstance(ArrayList<Integer> categoryTypes) {
        CategoryCleanFragment fragment = new CategoryCleanFragment();
        Bundle args = new Bundle();
        // The list travels in the arguments Bundle under ARG_CATEGORY_TYPES, and startScan reads
        // it back from there.
        args.putIntegerArrayList(ARG_CATEGORY_TYPES, categoryTypes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public AdScene getAdScene() {
        return chatViewModel.getInteractionScene();
    }

    @Override
    public AdScene getFinishAdScene() {
        return chatViewModel.getNativeScene();
    }

    @Override
    public void startScan() {
        ArrayList<Integer> categoryTypes = getArguments().getIntegerArrayList(ARG_CATEGORY_TYPES);
        // Scoped to requireActivity(), so this fragment shares one view model instance with the
        // other fragments of the same activity.
        chatViewModel = new ViewModelProvider(requireActivity()).get(ChatCleanerViewModel.class);
        chatViewModel.cleanedSize.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long size) {
                cleanedSize = size;
                startCountAnimation(size);
            }
        });
        chatViewModel.scannedFile.observe(this, new Observer<ChatItem>() {
            @Override
            public void onChanged(ChatItem center) {
                setCleanResult(center.getPath(), chatViewModel.getTotal());
            }
        });
        // Both observers are registered before the clean starts, so the first progress values
        // already reach this fragment.
        chatViewModel.cleanSelected(categoryTypes);
    }

    @Override
    public void resetUi() {
        // The result screen gets type code 7 when getCleanType() is 1 and 8 otherwise. The same
        // check chooses the title.
        CommonCleanResultActivity.launch(getActivity(), cleanedSize, chatViewModel.getNativeScene().getAdSceneDesc(),
                chatViewModel.getCleanType() == 1 ? 7 : 8);
        // postValue delivers the null to loadingState asynchronously on the main thread.
        chatViewModel.loadingState.postValue(null);
    }

    @Override
    public String getTitle() {
        // Returns a key name rather than resolved text. Clean type 1 selects the first key, and
        // any other value selects the second.
        return chatViewModel.getCleanType() == 1 ? "key_main_entry_we_chat" : "key_main_entry_qq";
    }

}
