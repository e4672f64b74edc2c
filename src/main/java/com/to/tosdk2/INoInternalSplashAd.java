package com.to.tosdk2;

/**
 * Marks a screen over which the switch-back splash ad is never shown.
 */
public interface INoInternalSplashAd {
}
