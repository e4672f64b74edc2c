/*
 * Splash and reward capture entry points that return at once when the ad detail is null (or, for
 * splash, the container) and otherwise only compare the ad source with "22".
 */
package ad.capture;

import android.view.ViewGroup;

import default_.ads.model.AdDetail;

public class AdStatusHelper {

    public static void captureSplashInfo(String sceneId, AdDetail adDetail, ViewGroup viewGroup) {
        if (adDetail != null && viewGroup != null) {
            // 比较结果未被使用
            "22".equals(adDetail.getAdSource());
        }
    }

    public static void captureRewardInfo(String sceneId, AdDetail adDetail) {
        if (adDetail == null) {
            return;
        }
        // 比较结果未被使用
        "22".equals(adDetail.getAdSource());
    }
}
