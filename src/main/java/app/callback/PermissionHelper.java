package app.callback;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Permission handling: a request with a result callback, a hook for the platform's requestCode,
 * permissions and grantResults arrays, and a single-permission check.
 */
public interface PermissionHelper {
    /**
     * 请求权限
     *
     * @param activity     Activity
     * @param permissions  权限数组
     * @param callback     请求结果回调
     */
    void requestPermissions(@NonNull Activity activity,
                            @NonNull String[] permissions,
                             PermissionRequest callback);



    /**
     * 处理权限请求结果
     *
     * @param activity      Activity
     * @param requestCode   请求码
     * @param permissions   权限数组
     * @param grantResults  授权结果数组
     */
    void onRequestPermissionsResult(@NonNull Activity activity,
                                    int requestCode,
                                    @NonNull String[] permissions,
                                    @NonNull int[] grantResults);



    /**
     * 检查是否已授予权限
     *
     * @param context    Context
     * @param permission 权限名称
     * @return true 如果已授权，否则 false
     */
    boolean hasPermission(@NonNull Context context, @NonNull String permission);


}
