package com.to.adsdk.default_.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.to.adsdk.AdRequest;
import com.to.adsdk.default_.base.BaseAdWrap;

/**
 * Base for splash wrappers. Each subclass loads its own ad, and show() places it into a container
 * supplied by the caller.
 */
public abstract class SplashAdWrap extends BaseAdWrap {

    public SplashAdWrap(final AdRequest config) {
        super(config);
    }

    public abstract void show(Activity activity, ViewGroup container);

}
