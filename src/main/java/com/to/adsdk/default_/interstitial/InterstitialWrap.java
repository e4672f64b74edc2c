/*
 * Base for interstitial wrappers: it inherits request ids and the one-hour age check from
 * BaseAdWrap and requires a showAd that takes an Activity and an InterstitialCallback.
 */
package com.to.adsdk.default_.interstitial;

import android.app.Activity;

import com.to.adsdk.AdRequest;
import com.to.adsdk.default_.base.BaseAdWrap;

import sdk.ads.model.interstitial.InterstitialCallback;

public abstract class InterstitialWrap extends BaseAdWrap {
    public InterstitialWrap(AdRequest config) {
        super(config);
    }

    public abstract void showAd(Activity context, InterstitialCallback callback);

    public interface AdListener {
        void onAdShow();

        void onAdClose();
    }
}
