/*
 * The loading contract that each ad network loader implements, with one entry point per ad format.
 * Each entry point takes a context, the AdRequest and a listener that receives the results. Banner
 * display differs from the rest: it needs an Activity and a container view to show into. Draw
 * video reports through its own DrawVideoListener instead of AdLoadListener.
 */
package com.to.adsdk.loader;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.to.adsdk.AdRequest;
import com.to.adsdk.callback.BannerAdListener;
import com.to.adsdk.callback.DrawVideoListener;
import com.to.adsdk.instanceof_.callback.AdLoadListener;

public interface AdLoader {

    void loadInterstitialAd(Context context, AdRequest adRequest,
                            AdLoadListener adListener);

    void loadBannerAd(Context context, AdRequest adRequest,
                      AdLoadListener adListener);

    void loadNativeAd(Context context, AdRequest adRequest,
                      AdLoadListener adListener);

    void showBannerAd(Activity context, AdRequest adRequest,
                      ViewGroup container, BannerAdListener adListener);

    void loadDrawVideoAd(Context context, AdRequest adRequest,
                         DrawVideoListener adListener);

    void loadSplashAd(Context context, AdRequest adRequest,
                      AdLoadListener adListener);
}
