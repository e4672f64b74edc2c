/*
 * Loads an interstitial by building a GdtInterstitialWrap that takes the load listener and starts
 * its own load, then reports the request; loadByPlatform goes through AdManager's preloadAd
 * instead.
 */
package com.to.adsdk.gdt;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.default_.interstitial.GdtInterstitialWrap;
import com.to.adsdk.instanceof_.callback.AdLoadListener;

public class InterstitialAdLoader extends AbstractGdtAdLoader<GdtInterstitialWrap> {

    private static final String TAG9 = "ToGDTInterstitialAdLoader";

    public InterstitialAdLoader(Context context, AdRequest slot, AdLoadListener listener) {
        super(context, slot, listener);
    }

    @Override
    protected void loadAd(@NonNull AdLoadListener listener) {
        // The cast requires context to be an Activity; any other Context throws ClassCastException
        // here.
        final GdtInterstitialWrap wrap = new GdtInterstitialWrap((Activity) context,slot,listener);
        wrap.loadAd();
        listener.onAdRequest(createAdInfo());
    }

    @Override
    protected void loadByPlatform(Context context, AdRequest slot, AdLoadListener listener) {
        AdManager.getInstance().preloadAd(context,slot,listener);
    }
}
