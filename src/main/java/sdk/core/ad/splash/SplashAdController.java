/*
 * Offers a stop hook for the SDK's own splash ads. Its body is empty, so calls change nothing.
 */
package sdk.core.ad.splash;

/**
 * The SDK's own splash ads. SdkInitializer stops them once the SDK is set up; no splash here waits
 * on that, as the host app's splash screens load their ads through AdManager, so stop keeps nothing.
 */
public class SplashAdController {

    public static void stop() {
    }
}
