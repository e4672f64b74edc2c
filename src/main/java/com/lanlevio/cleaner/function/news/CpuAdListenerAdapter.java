package com.lanlevio.cleaner.function.news;

import com.baidu.mobads.nativecpu.NativeCPUManager;

/**
 * Abstract adapter for the Baidu CPU ad listener interface.
 * Provides empty implementations so subclasses only override what they need.
 */
public abstract class CpuAdListenerAdapter implements NativeCPUManager.CPUAdListener {

    /**
     * Every callback is a no-op, so a subclass that overrides nothing silently ignores clicks,
     * errors and empty results.
     */
    @Override
    public void onAdClick() {
    }

    @Override
    public void onVideoDownloadSuccess() {
    }

    @Override
    public void onVideoDownloadFailed() {
    }

    @Override
    public void onAdStatusChanged(String adId) {
    }

    @Override
    public void onAdError(String errorMessage, int statusCode) {
    }

    @Override
    public void onNoAd(String errorMessage, int statusCode) {
    }
}
