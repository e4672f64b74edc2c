// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): headless fragment that asks Android for permissions and hands back the answer.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class RxPermissionsFragment extends Fragment {

    interface Result {
        void onResult(boolean allGranted);
    }

    private final SparseArray<Result> pending = new SparseArray<>();
    private int nextRequestCode = 1;

    void ask(String[] permissions, Result result) {
        int requestCode = nextRequestCode++ & 0xFFFF;
        pending.put(requestCode, result);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Result result = pending.get(requestCode);
        if (result == null) {
            return;
        }
        pending.remove(requestCode);
        // Unlike the library's fragment, which reports each permission on its own, this one folds
        // all results into one boolean.
        boolean allGranted = grantResults.length > 0;
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        result.onResult(allGranted);
    }
}
