/*
 * Base for splash adapters: internalShow stores the listener before calling the subclass's show,
 * so show can report through adListener; clearImpressionListener drops it.
 */
package app.splash.show;

import android.app.Activity;

import com.anythink.core.common.advertising.mediation.network.adapter.BaseAd;

public abstract class AbstractSplashAd extends BaseAd {
    public AdShowListener adListener;

    public abstract void show(Activity activity);

    public final void internalShow(Activity activity, AdShowListener adShowListener) {
        this.adListener = adShowListener;
        show(activity);
    }

    public void clearImpressionListener() {
        this.adListener = null;
    }
}
