/*
 * Three static hooks for splash ad show start, show end and close.
 */
package com.to.tosdk.splashad;

/**
 * 占位类：方法均为空实现
 */
public class SplashHooks {
    public static void onAdShowStart() {
    }

    public static void onAdShowEnd() {
    }

    public static void onAdClosed() {
    }
}
