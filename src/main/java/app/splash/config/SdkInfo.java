/*
 * Holds the splash module's fixed build metadata as constants. PACKAGE_NAME and its deprecated
 * alias hold the same value, so code reading either one sees the same string.
 */
package app.splash.config;

public final class SdkInfo {

    /**
     * SDK 版本号
     */
    public static final String VERSION_NAME = "1.0";

    /**
     * SDK 构建版本号
     */
    public static final int VERSION_CODE = 1;

    /**
     * 标准包名
     */
    public static final String PACKAGE_NAME = "com.anythink.splashad";

    /**
     * @deprecated 请使用 {@link #PACKAGE_NAME} 代替
     */
    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.anythink.splashad";

    /**
     * 构建类型标识
     */
    public static final String BUILD_TYPE = "release";

    /**
     * 是否为调试构建
     */
    public static final boolean DEBUG_MODE = false;

    /**
     * 空字符串常量
     */
    public static final String EMPTY_STRING = "";

}
