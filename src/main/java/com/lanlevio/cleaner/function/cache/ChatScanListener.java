/*
 * Bridges a scan listener to an Rx emitter: when the full category arrives, its group list is
 * emitted once and the stream completes, while per-group callbacks are ignored.
 */
package com.lanlevio.cleaner.function.cache;

import com.lanlevio.cleaner.function.scan.ScanCallback;
import com.lanlevio.cleaner.junk.model.RubbishCategory;
import com.lanlevio.cleaner.junk.model.RubbishGroup;

import io.reactivex.ObservableEmitter;

import java.util.List;

class ChatScanListener implements ScanCallback.ScanListener {
    final ObservableEmitter emitter;
    final ScanViewModel viewModel;

    ChatScanListener(ScanViewModel scanViewModel, ObservableEmitter emitter) {
        this.viewModel = scanViewModel;
        this.emitter = emitter;
    }

    @Override
    public void onGroupReady(RubbishGroup rubbishGroup) {

    }

    @Override
    public void onAllGroups(RubbishCategory rubbishCategory) {
        // A null category emits nothing and leaves the stream open.
        if (rubbishCategory != null) {
            List<RubbishGroup> organize = rubbishCategory.getGroups();
            emitter.onNext(organize);
            emitter.onComplete();
        }
    }

}
