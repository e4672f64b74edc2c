/*
 * Base for native ad wrappers: adds render(), pause/resume/destroy hooks and a rendered flag on
 * top of BaseAdWrap, which subclasses set during rendering and read when tagging reported events.
 */
package com.to.adsdk.default_.nativead;

import android.content.Context;

import com.to.adsdk.AdRequest;
import com.to.adsdk.default_.base.BaseAdWrap;

public abstract class BaseNativeAdWrap extends BaseAdWrap {
    /**
     * Passed back unchanged with onRenderSuccess; the subclasses shown only read it.
     */
    protected int position;
    private boolean rendered;

    public void setRendered(boolean rendered) {
        this.rendered = rendered;
    }

    public boolean isRendered() {
        return rendered;
    }

    public BaseNativeAdWrap(AdRequest adHolder) {
        super(adHolder);
    }

    /**
     * 暂停广告
     */
    public abstract void pause();

    /**
     * 恢复广告
     */
    public abstract void resume();


    public abstract void render(Context context, NativeAdListener renderListener);

    public abstract void destroy();
}
