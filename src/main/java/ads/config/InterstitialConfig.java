/*
 * Parses the interstitial switch, show count and interval from JSON.
 */
package ads.config;

import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialConfig {

	/**
	 * 总开关，1：开启，0：关闭
	 */
	public boolean enabled;

	/**
	 * 展示次数
	 */
	public int count;

	/**
	 * 间隔时间
	 */
	public int interval;

	/**
	 * Never returns null. When the JSON is malformed, the fresh object keeps false, 0 and 0, so
	 * the caller always gets an object.
	 */
	public static InterstitialConfig parse(String jsonString) {
		InterstitialConfig interstitialAd = new InterstitialConfig();

		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			interstitialAd.enabled = 1 == jsonObject.optInt("switch");
			interstitialAd.count = jsonObject.optInt("count");
			interstitialAd.interval = jsonObject.optInt("interval");
		} catch (JSONException e) {
		}

		return interstitialAd;
	}
}
