/*
 * Helpers shared by the ad tests. startWithPangleNode starts the SDK and then stores a platform
 * "2" node. storeNode writes a one-element JSON array under the placement id in
 * "sp_name_tosdk_ad_config", with the same ads id for new and old users and fixed b1 and b2
 * values.
 */
package default_.ads.model;

import com.lib.common.utils.SharedPrefs;
import com.to.tosdk2.SdkConfig2;
import com.to.tosdk2.SdkInitializer;

import org.robolectric.RuntimeEnvironment;

/** The SDK started with a test key, and a placement whose waterfall is one Pangle (2) node, stored the way the ad config request stores it. */
final class AdTestSupport {
    private AdTestSupport() {
    }

    static void startWithPangleNode(String placement, String nodeId, String adsId, String extra) {
        SdkInitializer.init2(RuntimeEnvironment.getApplication(), new SdkConfig2.Builder().setAppKey("app-key-test").build());
        storeNode("2", placement, nodeId, adsId, extra);
    }

    /** A placement whose waterfall is one node of the given platform (2 Pangle, 5 AnyThink). */
    static void storeNode(String platform, String placement, String nodeId, String adsId, String extra) {
        // Values are concatenated without escaping, so extra must already be escaped for a JSON
        // string, as the interstitial test's extra is.
        SharedPrefs.getNamed("sp_name_tosdk_ad_config").putStringCommit(placement, "[{\"id\":\"" + nodeId + "\",\"adsPlatform\":\"" + platform + "\","
                + "\"newUserAdsId\":\"" + adsId + "\",\"oldUserAdsId\":\"" + adsId + "\",\"b1\":\"5000001\",\"b2\":\"cleaner\",\"extra\":\"" + extra + "\"}]");
    }
}
