/*
 * Base for draw-ad wrappers: it keeps the request through BaseAdWrap and leaves each subclass to
 * render a view and report the outcome to a DrawListener.
 */
package com.to.adsdk.default_.draw;

import android.content.Context;

import com.to.adsdk.AdRequest;
import com.to.adsdk.default_.base.BaseAdWrap;

public abstract class DrawWrap extends BaseAdWrap {
    public DrawWrap(AdRequest config) {
        super(config);
    }

    public abstract void renderView(Context context, DrawListener listener);
}
