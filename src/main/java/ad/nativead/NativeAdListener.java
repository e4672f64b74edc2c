/*
 * Callbacks for loading, errors, rendering and clicks of a self-rendered ad; onAdClosed is
 * optional, with an empty default.
 */
package ad.nativead;

import android.view.View;

import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;

//自渲染广告加载、播放监听
public abstract class NativeAdListener {

    public abstract void onAdLoaded(NativeAdController controller, AdDetail adDetail, boolean fromCache);

    public abstract void onAdError(AdError2 error);

    public abstract void onViewRendered(View view);

    public abstract void onAdClicked(View view);

    /**
     * Empty default, so subclasses override it only if they care about close events.
     */
    public void onAdClosed() {

    }
}
