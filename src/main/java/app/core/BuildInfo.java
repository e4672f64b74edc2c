package app.core;

/**
 * Build constants: version name and code, debug flag, build type and library package.
 */
public final class BuildInfo {

    public static final String VERSION_NAME = "cleaner_4.2.0_6395";

    public static final int VERSION_CODE = 420;

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    public static final String LIB_PACKAGE = "com.to.base";
}
