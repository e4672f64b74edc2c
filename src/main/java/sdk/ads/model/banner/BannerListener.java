/*
 * Callback contract reporting a banner load result with its error, and a change of banner view.
 */
package sdk.ads.model.banner;

import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;

/**
 * 广告横幅事件监听
 */
public interface BannerListener {
    void onAdLoaded(AdError2 adError, AdDetail extra);
    /**
     * 广告横幅数据变化
     */
    void onAdChanged(BannerView view, AdDetail extra);
}
