/*
 * Parses a JSON string into an on/off switch, a cold-start flag and a delay in seconds.
 */
package ads.config;

import android.text.TextUtils;

import com.to.base.common.CryptoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DoubleSplashConfig {

	/**
	 * 开关 0：关 1：开
	 */
	public boolean enabled;

	public boolean showOnColdStart;

	public int delaySeconds;

	/**
	 * Returns null on empty or malformed input. Both flags are true only for the value 1, and a
	 * missing delay field reads as 0 because optInt defaults to 0.
	 */
	public static DoubleSplashConfig parse(String jsonString) {
		if (TextUtils.isEmpty(jsonString)) {
			return null;
		}

		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			DoubleSplashConfig config = new DoubleSplashConfig();
			config.enabled = 1 == jsonObject.optInt(CryptoUtil.transform(""));
			config.showOnColdStart = 1 == jsonObject.optInt(CryptoUtil.transform(""));
			config.delaySeconds = jsonObject.optInt(CryptoUtil.transform(""));
			return config;
		} catch (JSONException e) {
		}
		return null;
	}
}
