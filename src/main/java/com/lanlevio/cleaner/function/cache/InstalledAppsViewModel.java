/*
 * Loads the installed packages, keeps those without the system flag other than this app itself,
 * and publishes them to installedApps. Package lookup and filtering run as stages of one Rx chain,
 * and each stage logs how long it took.
 */
package com.lanlevio.cleaner.function.cache;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lanlevio.cleaner.model.PackageItem;
import com.lib.common.base.BaseApplication;
import com.lib.common.rx.SchedulerTransformer;
import com.to.base.common.AppLog;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class InstalledAppsViewModel extends AndroidViewModel {
    public final MutableLiveData<List<PackageItem>> installedApps = new MutableLiveData<>();
    public final MutableLiveData<Integer> appCount = new MutableLiveData<>();

    public InstalledAppsViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * CheckResult is suppressed because the returned Disposable is not kept.
     */
    @SuppressLint("CheckResult")
    public void loadInstalledApps() {
        Observable.create((ObservableOnSubscribe<List<PackageInfo>>) e -> {
            PackageManager pm = BaseApplication.getInstance().getPackageManager();
            long packageManagerStart = System.currentTimeMillis();
            // Flags 0 requests no optional details, only the basic PackageInfo of each package.
            List<PackageInfo> packages = pm.getInstalledPackages(0);
            AppLog.d(InstalledAppsViewModel.class.getSimpleName(), "getInstalledPackages took time = " + (System.currentTimeMillis() - packageManagerStart));
            e.onNext(packages);
            e.onComplete();
        }).map(packages -> {
            List<PackageItem> filteredApps = new ArrayList<>();
            long filterStartTime = System.currentTimeMillis();
            for (PackageInfo packageInfo : packages) {
                String packageName = packageInfo.packageName;
                // FLAG_SYSTEM is a bit mask, so a zero AND means the app is not a system app; the
                // package-name check keeps this app out of its own list.
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !packageName.equals(getApplication().getPackageName())) {
                    filteredApps.add(new PackageItem(packageInfo, true));
                }
            }
            AppLog.d(InstalledAppsViewModel.class.getSimpleName(), "filterNotSystemApps took time = " + (System.currentTimeMillis() - filterStartTime));
            return filteredApps;
        }).compose(new SchedulerTransformer<>())
                .subscribe(installedApps::setValue, Throwable::printStackTrace);
    }

}
