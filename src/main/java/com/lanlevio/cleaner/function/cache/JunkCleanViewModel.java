/*
 * Builds a list of the cache-folder sizes of installed apps and lets the user clear the selected
 * ones. scanCaches covers each package from FileShareUtils.getInstalledPackages except system apps
 * and this app, and publishes the list through appList. The UI flips each entry's selected flag,
 * which getSelectedSize and cleanSelected then read. A receiver registered in the constructor and
 * unregistered in onCleared drops an entry from that shared list when a matching package broadcast
 * arrives.
 */
package com.lanlevio.cleaner.function.cache;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lanlevio.cleaner.model.ScanFileInfo;
import com.lib.common.base.BaseApplication;
import com.lib.common.crypto.CipherUtil;
import com.lib.common.rx.SchedulerTransformer;
import com.lib.common.utils.FileShareUtils;
import com.lib.common.utils.FileUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JunkCleanViewModel extends AndroidViewModel {

    /**
     * removePackage finds an entry by comparing its path with a package name.
     */
    public final MutableLiveData<List<ScanFileInfo>> appList = new MutableLiveData<>();

    public final MutableLiveData removedSignal = new MutableLiveData();

    public final MutableLiveData cleanFinished = new MutableLiveData();

    /**
     * Created with the view model so that both the constructor's registration and onCleared's
     * unregistration use the same instance.
     */
    private PackageChangeReceiver packageReceiver = new PackageChangeReceiver();

    public JunkCleanViewModel(@NonNull Application application) {
        super(application);
        registerReceiver2(getApplication());
    }

    /**
     * The loop does not stop early, so the last entry whose path equals pkg is removed. The same
     * list instance is changed in place and posted again to notify observers. removedSignal fires
     * only when a match was found.
     */
    private void removePackage(String pkg) {
        ScanFileInfo removeInfo = null;
        for (ScanFileInfo info : appList.getValue()) {
            if (info.path.equals(pkg)) {
                removeInfo = info;
            }
        }

        if (removeInfo != null) {
            appList.getValue().remove(removeInfo);
            appList.postValue(appList.getValue());
            removedSignal.postValue(null);
        }
    }

    /**
     * Example: selected entries of 300 and 200 bytes plus an unselected 1000-byte entry give 500.
     */
    public long getSelectedSize() {
        long size = 0;
        for (ScanFileInfo info : appList.getValue()) {
            if (info.selected) {
                size += info.size;
            }
        }

        return size;
    }

    public void scanCaches() {
        // Runs on the schedulers that SchedulerTransformer applies. The error handler does
        // nothing, so a failed scan leaves appList unchanged.
        Observable.<List<ScanFileInfo>>create(emitter -> {
            List<String> packages = FileShareUtils.getInstalledPackages(getApplication());
            List<ScanFileInfo> list = new ArrayList<>();
            for (String pkg : packages) {

                try {
                    ApplicationInfo applicationInfo = getApplication().getPackageManager().getApplicationInfo(pkg, 0);
                    // If the lookup throws NameNotFoundException, the package is not treated as a
                    // system app and is still scanned.
                    boolean bSystem = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                    if (bSystem) {
                        continue;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                if (pkg.equals(BaseApplication.getInstance().getPackageName())) {
                    continue;
                }

                String path = FileUtils.getDiskCacheDir(pkg);
                long size = FileUtils.getFolderSize(new File(path));

                // Every scanned entry starts unselected, so getSelectedSize returns 0 until the UI
                // selects one.
                ScanFileInfo info = new ScanFileInfo(pkg, size, false);
                list.add(info);
            }

            Collections.sort(list, new DescendingSizeComparator(this));
            emitter.onNext(list);
            emitter.onComplete();
        }).compose(new SchedulerTransformer<List<ScanFileInfo>>())
                .subscribe(list -> appList.postValue(list), e -> {
                });
    }

    public void cleanSelected() {
        for (ScanFileInfo info : appList.getValue()) {
            if (info.selected) {
                FileShareUtils.cleanAppCache(getApplication(), info.path);
            }
        }

        // Posted after the loop even when no entry was selected.
        cleanFinished.postValue(null);
    }

    public void registerReceiver2(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(CipherUtil.encrypt(""));
        filter.addAction(CipherUtil.encrypt(""));
        filter.addAction(CipherUtil.encrypt(""));
        filter.addDataScheme(CipherUtil.encrypt(""));
        try {
            // Any registration failure is ignored, and the view model keeps working without
            // package updates.
            context.getApplicationContext().registerReceiver(packageReceiver, filter);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        getApplication().unregisterReceiver(packageReceiver);
    }

    private class PackageChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A broadcast is dropped before any handling if its action differs from the one
            // compared here and its boolean extra is true.
            if (!intent.getAction().equals(CipherUtil.encrypt(""))
                    && intent.getBooleanExtra("", false)) {
                return;
            }

            if (action.equals(CipherUtil.encrypt(""))) {
                try {
                    // removePackage matches the string left after replace against each entry's
                    // path. Any exception ends handling without a change.
                    String apk = intent.getDataString().replace("", "");
                    removePackage(apk);
                } catch (Exception e) {
                }
            }
        }
    }
}
