package sdk.core.ad.splash;

/**
 * Start/stop state of the SDK's own splash ads. SdkInitializer stops them once the SDK is set up;
 * the host app's splash screens load their ads through AdManager instead.
 */
public class SplashAdController {

    private static volatile boolean stopped;

    public static void stop() {
        stopped = true;
    }

    public static boolean isStopped() {
        return stopped;
    }
}
