/*
 * Parses a JSON string into a BaiduConfig whose nested BaiduSwitch reads the integer isSwitchOn
 * under the baidu key. Empty input or malformed JSON yields null instead of an exception.
 */
package ads.config;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduConfig {

    public BaiduSwitch baiduSwitch;

    public static class BaiduSwitch {
        public boolean enabled;

        private static BaiduSwitch fromJson(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }
            BaiduSwitch baiduSwitch = new BaiduSwitch();
            // optInt gives 0 for a missing or non-numeric value, so only an explicit 1 enables; 2,
            // for example, gives false.
            baiduSwitch.enabled = jsonObject.optInt("isSwitchOn") == 1;
            return baiduSwitch;
        }
    }

    public static BaiduConfig fromJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            BaiduConfig baiduConfig = new BaiduConfig();
            // When baidu is absent, optJSONObject returns null, so baiduSwitch stays null while
            // the outer config is still returned.
            baiduConfig.baiduSwitch = BaiduSwitch.fromJson(jsonObject.optJSONObject("baidu"));
            return baiduConfig;
        } catch (JSONException e) {
            return null;
        }
    }
}
