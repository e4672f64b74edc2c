// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): asks Android for the permissions and emits whether all were granted; already granted ones emit true at once.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    private Context context() {
        return activity != null ? activity : fragment.requireContext();
    }

    private FragmentManager fragmentManager() {
        return activity != null ? activity.getSupportFragmentManager() : fragment.getChildFragmentManager();
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits one value: true when every permission is granted, after asking the user for the missing ones. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                // An empty permission list leaves allGranted true and emits true at once, whereas
                // RxPermissions throws IllegalArgumentException for it; when any one is missing,
                // all the permissions go to the system request here, granted ones too, where the
                // library asks only for those not yet granted.
                boolean allGranted = true;
                for (String permission : permissions) {
                    if (!isGranted(permission)) {
                        allGranted = false;
                        break;
                    }
                }
                if (allGranted) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                requestFragment().ask(permissions, new RxPermissionsFragment.Result() {
                    @Override
                    public void onResult(boolean granted) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(granted);
                            emitter.onComplete();
                        }
                    }
                });
            }
        });
    }

    private RxPermissionsFragment requestFragment() {
        FragmentManager fm = fragmentManager();
        RxPermissionsFragment headless = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (headless == null) {
            headless = new RxPermissionsFragment();
            fm.beginTransaction().add(headless, TAG).commitNowAllowingStateLoss();
        }
        return headless;
    }
}
