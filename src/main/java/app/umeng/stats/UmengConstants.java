/*
 * Fixed build settings: a debug flag, a package name and a build type.
 */
package app.umeng.stats;

/**
 * @Description: 构建配置常量
 */
public final class UmengConstants {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.to.umeng";

    // 包类型
    public static final String BUILD_TYPE = "release";
}
