/*
 * Base class for ad-playback report listeners. Subclasses must implement onProgress and onError.
 * Every other hook is an empty method, so a subclass overrides only the lifecycle events it needs.
 */
package app.withdraw;

import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;
import default_.ads.model.abstract_.RewardVideoAd;

public abstract class ReportLifecycle {
    public abstract void onProgress(float progress, float duration);

    public abstract void onError(String s);

    public void onBegin(AdDetail adDetail) {
    }

    public void onEnd(AdDetail adDetail) {
    }

    public void onCancel(AdDetail adDetail) {
    }

    public void onReset() {
    }

    public void onSwitch(RewardVideoAd rewardVideoAd, AdDetail adDetail, boolean b) {
    }

    public void onAttach(AdDetail adDetail) {
    }

    /**
     * onBind takes AdDetail first, but onUnbind takes AdError2 first, so keep each order when
     * overriding.
     */
    public void onBind(AdDetail adDetail, AdError2 adError2) {
    }

    public void onUnbind(AdError2 adError2, AdDetail adDetail) {
    }

    public void onPause(AdDetail adDetail) {
    }

    public void onResume(AdDetail adDetail) {
    }

    public void onFinish(AdDetail adDetail) {
    }
}
