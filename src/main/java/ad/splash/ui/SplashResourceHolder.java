/*
 * Static values set by LauncherSplashActivity.onCreate on a returning launch; they last as long as
 * the process.
 */
package ad.splash.ui;

/**
 * Start image and countdown drawable of the launcher splash, kept for the in-app splash screens.
 * 0 means none.
 */
public class SplashResourceHolder {

    public static int backgroundResId;

    public static int progressDrawableId;
}
