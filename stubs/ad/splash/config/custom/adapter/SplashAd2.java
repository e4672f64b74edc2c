// Stand-in for the AnyThink SDK: base of a splash network adapter: its fetch timeout and the listener its shown ad reports to.
package ad.splash.config.custom.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.common.advertising.mediation.network.adapter.BaseAd;

public abstract class SplashAd2 extends BaseAd {
    protected SplashAdListener impressionListener;
    protected int fetchAdTimeout;

    /** The time a fetch may take, in ms (0: the adapter's own). */
    public void setFetchAdTimeout(int fetchAdTimeout) {
        this.fetchAdTimeout = fetchAdTimeout;
    }

    /** Shows the ad in the container. */
    public abstract void show(Activity activity, ViewGroup container);

    public final void internalShow(Activity activity, ViewGroup container, SplashAdListener listener) {
        impressionListener = listener;
        show(activity, container);
    }

    public void cleanImpressionListener() {
        impressionListener = null;
    }
}
