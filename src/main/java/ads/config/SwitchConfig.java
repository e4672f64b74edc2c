/*
 * Turns a JSON string into a SwitchConfig whose single flag is true only when the integer under a
 * key from CryptoUtil.decode equals 1; empty or malformed input yields null.
 */
package ads.config;

import android.text.TextUtils;

import com.to.base.common.CryptoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchConfig {
    public boolean enabled;

    public static SwitchConfig fromJson(String encodedJson) {
        if(TextUtils.isEmpty(encodedJson)){
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(encodedJson);
            SwitchConfig config = new SwitchConfig();
            config.enabled = (jsonObject.optInt(CryptoUtil.decode(""))) == 1;
            return config;
        }catch (JSONException e){
            return null;
        }
    }
}
