package app.callback;

/**
 * 权限请求回调接口
 * <p>
 * 封装了权限请求的结果处理逻辑。
 * </p>
 *
 */
public interface PermissionRequest {

    /**
     * 所有请求的权限已被授予
     */
    void onGranted();

    /**
     * 有权限被拒绝
     *
     * @param permission 被拒绝的权限名称
     */
    void onDenied(String permission);
}
