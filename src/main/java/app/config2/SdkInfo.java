/*
 * Holds fixed build constants: version name and code, package names, build type and a debug flag.
 * LEGACY_PACKAGE_NAME has the same value as PACKAGE_NAME.
 */
package app.config2;

/**
 * sdk 构建信息
 *
 */
public final class SdkInfo {
    public static final String VERSION_NAME = "1.0";
    public static final int VERSION_CODE = 1;
    public static final String PACKAGE_NAME = "com.tramini.sdk";
    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.tramini.sdk";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String EMPTY_STRING = "";


}
