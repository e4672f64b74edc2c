/*
 * Gives every banner event an empty body, so subclasses override only the events they need;
 * BannerView hands this object to each ad wrapper it binds through setListener.
 */
package sdk.ads.model.banner;

import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;

public class BannerAdapter {
    public void onClick(AdDetail extra) {
    }

    public void onError(AdError2 errorCode, AdDetail extra) {
    }

    public void onClose(AdDetail extra) {
    }

    public void onRefresh(AdDetail extra) {
    }

    public void onLoadFailed(AdError2 errorCode, AdDetail extra) {
    }

    public void onShow(AdDetail extra) {
    }

    public void onLoaded(BannerView view, AdDetail extra, boolean isCache) {
    }

    public void onExpand(AdDetail extra) {
    }
}
