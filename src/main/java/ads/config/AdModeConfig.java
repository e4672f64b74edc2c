/*
 * Turns a JSON string into an on/off flag and a mode number, and lets callers check whether that
 * mode is the single or the double value.
 */
package ads.config;

import android.text.TextUtils;

import com.to.base.common.CryptoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AdModeConfig {
	/**
	 * 单模式
	 */
	public static final int MODE_SINGLE = 1;

	/**
	 * 双模式
	 */
	public static final int MODE_DOUBLE = 2;

	/**
	 * 开关 0：关 1：开
	 */
	public boolean enabled;

	/**
	 * 模式 1：单 2：双
	 */
	public int mode;

	public boolean isDoubleMode() {
		return MODE_DOUBLE == mode;
	}

	public boolean isSingleMode() {
		return MODE_SINGLE == mode;
	}

	/**
	 * Returns null for empty input or malformed JSON. The switch is on only when its field equals
	 * exactly 1, and a missing mode field falls back to MODE_SINGLE.
	 */
	public static AdModeConfig parse(String jsonString) {
		if (TextUtils.isEmpty(jsonString)) {
			return null;
		}

		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			AdModeConfig adModeConfig = new AdModeConfig();
			adModeConfig.enabled = 1 == jsonObject.optInt(CryptoUtil.transform(""));
			adModeConfig.mode = jsonObject.optInt(CryptoUtil.transform(""), MODE_SINGLE);
			return adModeConfig;
		} catch (JSONException e) {
		}
		return null;
	}
}
