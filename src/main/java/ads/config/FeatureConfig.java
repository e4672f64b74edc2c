/*
 * Builds a FeatureConfig from a JSON string whose keys come from CryptoUtil.decode. It fills a
 * pipe-split item list, two texts and three flags that are true only for 1. isAllowed then checks
 * a channel against that list. Empty or malformed input returns null.
 */
package ads.config;

import android.text.TextUtils;

import com.to.base.common.CryptoUtil;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeatureConfig {
    public List<String> splitItems;
    public String primaryText;
    public String secondaryText;
    public boolean enabledFlag;
    public boolean pinnedFlag;
    public boolean hiddenFlag;

    public static FeatureConfig fromJson(String encodedJson) {
        if (TextUtils.isEmpty(encodedJson)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(encodedJson);
            FeatureConfig featureConfig = new FeatureConfig();
            String excludedChannels = jsonObject.optString(CryptoUtil.decode(""));
            if (!TextUtils.isEmpty(excludedChannels)) {
                // split takes a regex, so the pipe is escaped; "a|b" gives [a, b]. Arrays.asList
                // yields a fixed-size list.
                featureConfig.splitItems = Arrays.asList(excludedChannels.split("\\|"));
            }
            featureConfig.primaryText = jsonObject.optString(CryptoUtil.decode(""));
            featureConfig.secondaryText = jsonObject.optString(CryptoUtil.decode(""));
            // Any value other than 1, including a missing key, leaves the flag false.
            featureConfig.enabledFlag = (jsonObject.optInt(CryptoUtil.decode(""))) == 1;
            featureConfig.pinnedFlag = (jsonObject.optInt(CryptoUtil.decode(""))) == 1;
            featureConfig.hiddenFlag = (jsonObject.optInt(CryptoUtil.decode(""))) == 1;
            return featureConfig;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Works as a deny list: with no list every channel passes, otherwise only absent channels
     * pass; with [a, b], a is rejected and c is allowed.
     */
    public boolean isAllowed(String channel) {
        if (splitItems != null) {
            return !splitItems.contains(channel);
        }
        return true;
    }
}
