/*
 * Compile-time constants describing this build: version name and code, package name, build type
 * and a debug flag.
 */
package ads.interstitial.sdk;

public final class SdkInfo {
    public static final String SDK_VERSION = "1.0";
    public static final String SDK_PACKAGE_NAME = "com.anythink.interstitial";
    @Deprecated
    public static final String INTERNAL_SDK_PACKAGE_NAME = "com.anythink.interstitial";
    public static final int VERSION_CODE = 1;
    public static final String LEGAL_CONTENT = "";
    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG_VERSION = false;
}
