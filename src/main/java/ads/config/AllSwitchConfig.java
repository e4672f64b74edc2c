/*
 * Reads a single global on/off switch from a JSON string.
 */
package ads.config;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AllSwitchConfig {

	/**
	 * 全局开关 0：关 1：开
	 */
	public boolean allSwitchEnabled;

	/**
	 * Returns null for empty or malformed input. "switch_all" counts as on only when it equals 1,
	 * so a missing field or a value such as 2 both give false.
	 */
	public static AllSwitchConfig parse(String jsonString) {
		if (TextUtils.isEmpty(jsonString)) {
			return null;
		}

		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			AllSwitchConfig allSwitchConfig = new AllSwitchConfig();
			allSwitchConfig.allSwitchEnabled = 1 == jsonObject.optInt("switch_all");
			return allSwitchConfig;
		} catch (JSONException e) {
		}
		return null;
	}
}
