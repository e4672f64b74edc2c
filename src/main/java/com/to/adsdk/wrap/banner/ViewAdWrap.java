/*
 * Base for wrappers around an ad view. It holds the context, the view, the BannerAdapter set by
 * setListener and an AdWrapListener set by setAdListener. Subclasses drive loading through loadAd
 * and use the notify methods, which do nothing when no AdWrapListener is set. The refresh interval
 * and the load timeout are both read from the request config.
 */
package com.to.adsdk.wrap.banner;

import android.content.Context;
import android.view.View;

import com.to.adsdk.AdRequest;
import com.to.adsdk.default_.base.BaseAdWrap;

import default_.ads.model.AdDetail;
import sdk.ads.model.banner.BannerAdapter;

public abstract class ViewAdWrap<T extends View> extends BaseAdWrap {
    protected T view;
    /**
     * The adapter callback used by subclasses; it is separate from adListener, which receives the
     * notify calls.
     */
    protected BannerAdapter listener;
    protected Context context;
    protected AdWrapListener adListener;

    public interface ViewListener {
        void onViewReady(View view);
    }

    public interface AdWrapListener {
        void onAdClicked(AdDetail adInfo);

        void onAdClosed();

        void onAdShown(AdDetail adInfo);
    }

    public ViewAdWrap(Context context, T view, AdRequest config) {
        super(config);
        this.context = context;
        // The view may be null or replaced later through setView, and BannerAdWrap checks it
        // before use.
        this.view = view;
    }

    public int getRefreshInterval() {
        // The config's weight field serves as the refresh interval, with no unit conversion here.
        return config.getWeight();
    }

    public void setView(T view) {
        this.view = view;
    }

    public void notifyDismissed() {
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }

    public Context getContext() {
        return context;
    }

    public int getLoadTimeout() {
        // The config's priority field serves as the load timeout value.
        return config.getPriority();
    }

    public AdRequest getConfig() {
        return config;
    }

    public T getView() {
        return view;
    }

    public void notifyAdShown(AdDetail info) {
        if (adListener != null) {
            adListener.onAdShown(info);
        }
    }

    public void setListener(BannerAdapter bannerAdapter) {
        listener = bannerAdapter;
    }

    public void notifyAdClicked(AdDetail info) {
        if (adListener != null) {
            adListener.onAdClicked(info);
        }
    }

    public void setAdListener(AdWrapListener adListener) {
        this.adListener = adListener;
    }

    public abstract void loadAd();
}
