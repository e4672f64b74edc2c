/*
 * Links ChatItemStore's clean progress to ChatCleanerViewModel and an Rx stream. Each cleaned item
 * adds its size to the owner's running total and is posted to selectedFile.
 */
package com.lanlevio.cleaner.function.cache;

import com.lanlevio.cleaner.scan.chat.ChatItem;
import com.lanlevio.cleaner.scan.chat.ChatItemStore;

import io.reactivex.ObservableEmitter;

class ScanResultCallback implements ChatItemStore.CleanCallback {
    final ChatCleanerViewModel owner;
    final ObservableEmitter emitter;

    ScanResultCallback(ChatCleanerViewModel viewModel, ObservableEmitter emitter) {
        this.owner = viewModel;
        this.emitter = emitter;
    }

    @Override
    public void onItemCleaned(ChatItem chatItem) {
        this.owner.total = this.owner.total + chatItem.getSize();
        this.owner.selectedFile.postValue(chatItem);
    }

    @Override
    public void onCleaned(long totalSize) {
        // Emits the store's totalSize rather than owner.total and then completes, so nothing can
        // follow it.
        emitter.onNext(totalSize);
        emitter.onComplete();
    }
}
