/*
 * Adapts clean progress to ChatCleanerViewModel: each found item adds its size to the model's
 * running total and is posted to scannedFile, and the final size report completes the Rx emitter.
 */
package com.lanlevio.cleaner.function.cache;

import com.lanlevio.cleaner.function.clean.SizeListener;
import com.lanlevio.cleaner.scan.chat.ChatItem;

import io.reactivex.ObservableEmitter;

class ChatCleanCallback implements SizeListener {
    final ObservableEmitter emitter;
    final ChatCleanerViewModel owner;

    ChatCleanCallback(ChatCleanerViewModel chatCleanerViewModel, ObservableEmitter emitter) {
        this.owner = chatCleanerViewModel;
        this.emitter = emitter;
    }

    @Override
    public void onItemFound(ChatItem chatItem) {
        owner.total += chatItem.getSize();
        owner.scannedFile.postValue(chatItem);
    }

    @Override
    public void onSize(long count) {
        // Zero or negative counts skip both posts, but the emitter is still completed.
        if (count > 0) {
            owner.cleanedSize.postValue(count);
            owner.postCleanedSize();
        }
        emitter.onComplete();
    }
}
