/*
 * Holder with no members whose private constructor prevents creating instances.
 */
package app.splash.config;

public final class SplashUtil {

    private SplashUtil() {
        // 禁止实例化
    }
}
