/*
 * Receives card-pack reward progress; WithdrawManager.showCardReward stores it as pendingListener.
 * Subclasses must implement onProgress and onError. Every other lifecycle hook is an empty
 * default, so a subclass overrides only the stages of the ad flow it needs.
 */
package app.withdraw.callback;

import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;
import default_.ads.model.abstract_.RewardVideoAd;

public abstract class SimpleCallback {
    public void onStart(AdDetail adDetail) {
    }

    public void onResume(AdDetail adDetail) {
    }

    public void onPause(AdDetail adDetail) {
    }

    public abstract void onProgress(float newCount, float incrementalCount);

    public void onTransition(RewardVideoAd rewardVideoAd, AdDetail adDetail, boolean autoAttach) {
    }

    public void onSelected(AdDetail adDetail) {
    }

    public void onCreate() {
    }

    public void onAttach(AdDetail adDetail, AdError2 adError) {
    }

    public void onDetach(AdError2 adError, AdDetail adDetail) {

    }

    public abstract void onError(String error);

    public void onStop(AdDetail adDetail) {
    }

    public void onCancel(AdDetail task) {
    }

    public void onFinish(AdDetail task) {

    }

}
