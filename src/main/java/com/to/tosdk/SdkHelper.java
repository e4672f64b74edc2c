/*
 * Stops the splash ad controller.
 */
package com.to.tosdk;

import sdk.core.ad.splash.SplashAdController;

public class SdkHelper {
    public static void stopAdSdk() {
        SplashAdController.stop();
    }
}
