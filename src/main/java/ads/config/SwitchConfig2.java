/*
 * Reads two on/off flags from a JSON string, each stored as the integer 1 for on, using keys
 * returned by CryptoUtil.decode.
 */
package ads.config;

import android.text.TextUtils;

import com.to.base.common.CryptoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchConfig2 {

    public boolean firstSwitch;
    public boolean secondSwitch;

    /**
     * Empty input gives null; malformed JSON still gives an object with both flags false.
     */
    public static SwitchConfig2 fromJson(String jsonStr) {

        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        } else {
            SwitchConfig2 switchConfig = new SwitchConfig2();
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                switchConfig.firstSwitch = jsonObject.optInt(CryptoUtil.decode("")) == 1;
                switchConfig.secondSwitch = jsonObject.optInt(CryptoUtil.decode("")) == 1;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return switchConfig;
        }
    }
}
