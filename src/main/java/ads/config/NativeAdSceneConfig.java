/*
 * Parses two string IDs from a JSON string into a NativeAdSceneConfig, returning null for empty or
 * malformed input.
 */
package ads.config;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <li> 此类代理原生广告相关的配置
 */
public class NativeAdSceneConfig {

    public String baiduFeedsId;

    public String lockerNativeAdSceneId;

    /**
     * Missing keys give empty strings from optString, so a successful parse never leaves either
     * field null.
     */
    public static NativeAdSceneConfig fromJson(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            NativeAdSceneConfig nativeAdSceneConfig = new NativeAdSceneConfig();
            nativeAdSceneConfig.baiduFeedsId = jsonObject.optString("baiduFeedsId");
            nativeAdSceneConfig.lockerNativeAdSceneId = jsonObject.optString("lockerNativeAdSceneId");
            return nativeAdSceneConfig;
        } catch (JSONException e) {
            return null;
        }
    }
}
