/*
 * Gives all six InterstitialCallback methods, plus onStateChanged, onLoaded and onHidden, empty
 * bodies, so subclasses such as ForwardingAdEventAdapter override only what they relay.
 */
package sdk.ads.model.interstitial;

import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;

/**
 * 用于适配拓展功能
 */
public class AdEventAdapter implements InterstitialCallback {

    public void onVideoEnd(AdDetail adData) {
    }

    public void onClicked(AdDetail adData) {

    }

    public void onClose(AdDetail adData) {
    }

    public void onVideoStart(AdDetail adData) {

    }

    public void onVideoError(AdDetail extra, AdError2 errorCode) {
    }

    public void onStateChanged(AdError2 errorCode, AdDetail extra) {
    }

    public void onLoaded(InterstitialAd ad, AdDetail extra, boolean isCache) {
    }

    public void onHidden(AdDetail extra) {
    }

    public void onShow(AdDetail extra) {
    }
}
