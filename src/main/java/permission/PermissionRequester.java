/*
 * Collects those of four runtime permissions not yet granted and requests them, one at a time or
 * all at once depending on the API level and a device check. The callback fires when that flow
 * ends. The host activity must pass its onRequestPermissionsResult through, since only that call
 * advances the queue. pendingPermissions and callback carry the state between those calls, and
 * grant results are never read.
 */
package permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lib.common.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请权限
 */
public class PermissionRequester {

    /**
     * The two request codes tell a batch result from a single-permission result in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 9001;
    private static final int REQUEST_CODE_SINGLE = 9002;

    private PermissionCallback callback;
    /**
     * Entries are removed only by requestNext and never cleared, so a second requestPermissions
     * call can queue duplicates.
     */
    private List<String> pendingPermissions = new ArrayList<>();

    /**
     * 请求权限的结果回调
     */
    public interface PermissionCallback {
        void onGranted();
    }


    /**
     * 一个权限一个权限的请求
     */
    private void requestNext(Activity activity) {
        // Pops the head of the queue and skips permissions granted in the meantime by recursing.
        // Example: queue [PHONE, STORAGE] shows the PHONE dialog; its 9002 result pops STORAGE,
        // and the next result finds the queue empty and calls onGranted.
        if (pendingPermissions.size() > 0) {
            String permission = pendingPermissions.remove(0);
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE_SINGLE);
            } else {
                requestNext(activity);
            }
        } else if (callback != null) {
            callback.onGranted();
        }
    }

    /**
     * 请求需要的权限,完成后会调用回调给出请求结果
     */
    public void requestPermissions(Activity activity, PermissionCallback callback) {
        // Below Android 6.0 nothing is queued and the callback runs immediately.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //6.0 以下系统默认有权限
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        // Nothing missing: the callback runs at once and is not stored.
        if (pendingPermissions.size() == 0) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        this.callback = callback;
        // On API 30+, or on API 29 when DeviceUtils allows it, permissions go one per dialog via
        // requestNext; otherwise all go in a single request.
        if (isBatchRequestSupported()) {
            requestNext(activity);
        } else {
            requestBatch(activity);
        }
    }

    private boolean isBatchRequestSupported() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return true;
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            return DeviceUtils.isPermissionBatchAllowed();
        }
        return false;
    }

    /**
     * Copies the whole queue into one request without emptying the queue.
     */
    private void requestBatch(Activity activity) {
        if (pendingPermissions.size() > 0) {
            String[] permissions = new String[pendingPermissions.size()];
            pendingPermissions.toArray(permissions);
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE_PERMISSIONS);
        }
    }


    /**
     * @param requestCode：请求码，这里固定填写请求的requestCode
     * @param permissions：请求的权限
     * @param grantResults：对应权限的授权结果，PERMISSION_GRANTED表示授权，PERMISSION_DENIED表示拒绝
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A batch result ends the flow directly; a single result moves on to the next queued
        // permission.
        if (REQUEST_CODE_PERMISSIONS == requestCode) {
            if (callback != null) {
                callback.onGranted();
            }
        } else if (REQUEST_CODE_SINGLE == requestCode) {
            requestNext(activity);
        }
    }
}
