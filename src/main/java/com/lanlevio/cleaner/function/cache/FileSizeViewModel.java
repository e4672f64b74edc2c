/*
 * Deletes the cached copy of every stored rubbish record of a type inside an Rx stream and
 * publishes the number of bytes freed through a static LiveData shared by all instances.
 */
package com.lanlevio.cleaner.function.cache;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanlevio.cleaner.db.RubbishRepository;
import com.lanlevio.cleaner.function.scan.ScanUtils;
import com.lanlevio.cleaner.junk.model.RubbishEntity;
import com.lib.common.rx.SchedulerTransformer;
import com.lib.common.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Random;

public class FileSizeViewModel extends ViewModel {
    /**
     * Static, so any observer sees the results of any instance's calculateSize.
     */
    public static final MutableLiveData<Long> sizeLiveData = new MutableLiveData<>();

    public void calculateSize(String str) {
        Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> emitter) throws Exception {
                long size = 0;
                for (RubbishEntity rubbishEntity : RubbishRepository.getRubbishByType(str)) {
                    String path = ScanUtils.toCachePath(rubbishEntity.filePath);
                    // The size is measured before deleting, since a deleted folder can no longer
                    // be measured, and it counts only if deletePath reports success.
                    long l = FileUtils.getFolderSize(new File(path));
                    if (FileUtils.deletePath(path)) {
                        size += l;
                    }
                }
                // Emits a single sum even when nothing matched, in which case 0 is posted.
                emitter.onNext(size);
                emitter.onComplete();
            }
        }).compose(new SchedulerTransformer<>())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long l) throws Exception {
                        sizeLiveData.postValue(l);
                    }
                });
    }
}
