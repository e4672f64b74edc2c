/*
 * Compile-time constants naming the rewarded video module's package, build type, debug flag and
 * version. Classes that read them get the values copied in at compile time, so a change needs
 * those classes recompiled too.
 */
package app.rewardvideo;

public final class RewardVideoConfig {
    /**
     * @deprecated legacy package identifier
     */
    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.anythink.rewardvideo";
    public static final String PACKAGE_NAME = "com.anythink.rewardvideo";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 1;
    public static final String EMPTY = "";
    public static final String VERSION_NAME = "1.0";
}
