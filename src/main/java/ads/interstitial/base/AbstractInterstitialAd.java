/*
 * Base class for adapters that show an interstitial. internalShow stores the listener before
 * calling the subclass's show, so callbacks raised during show can find it, and
 * clearImpressionListener drops that reference.
 */
package ads.interstitial.base;

import android.app.Activity;

import com.anythink.core.common.advertising.mediation.network.adapter.BaseAd;

public abstract class AbstractInterstitialAd extends BaseAd {

    public InterstitialListener listener;


    public final void internalShow(Activity activity, InterstitialListener listener) {
        this.listener = listener;
        show(activity);
    }

    public abstract void show(Activity activity);


    public void clearImpressionListener() {
        listener = null;
    }

}
