/*
 * fromJson turns a JSON string into a switch, two limits and a map from ad scene ID to replacement
 * scene ID. findHookSceneId then looks up a replacement for a given scene. It returns it only
 * while a time window, measured from SdkConfig2.getFirstInitTime, or a usage count held in shared
 * preferences still allows it. The count is read here but not changed.
 */
package ads.config;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.SdkConfig2;
import com.to.base.common.AppLog;
import com.to.base.common.CryptoUtil;
import com.lib.common.utils.SharedPrefs;

public class RewardVideoHookConfig {
    private static final String TAG = "RewardVideoHoConfig";
    public boolean enabled;
    //总共可执行多少次,若不想限制就设为0
    public int hookCount;
    //执行多少个小时,若不想限制就设为0
    public int hookHours;
    /**
     * Stays null when the scene object is absent, which findHookSceneId treats as having no
     * mappings.
     */
    public Map<String, String> hookScenes;

    /**
     * Returns null only for empty input; malformed JSON yields an object with enabled false and no
     * map. Non-string map values are stored in their string form by optString.
     */
    public static RewardVideoHookConfig fromJson(String configStr) {
        if (TextUtils.isEmpty(configStr)) return null;
        RewardVideoHookConfig rewardVideoHookConfig = new RewardVideoHookConfig();
        try {
            JSONObject jsonObject = new JSONObject(configStr);
            rewardVideoHookConfig.enabled = jsonObject.optInt(CryptoUtil.decode("")) == 1;
            rewardVideoHookConfig.hookCount = jsonObject.optInt(CryptoUtil.decode(""));
            rewardVideoHookConfig.hookHours = jsonObject.optInt(CryptoUtil.decode(""));
            JSONObject jo = jsonObject.optJSONObject(CryptoUtil.decode(""));
            if (jo != null) {
                Map<String, String> hookScenes = new HashMap<>();
                Iterator<String> it = jo.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    hookScenes.put(key, jo.optString(key));
                }
                rewardVideoHookConfig.hookScenes = hookScenes;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rewardVideoHookConfig;
    }


    /**
     * The time window is checked first, then the count, and either one passing returns the mapped
     * ID. Example: with hookHours 24 and first init 10 hours ago, the elapsed 36,000,000 ms is
     * within 86,400,000, so the ID is returned. Once those 24 hours pass with hookCount 0, the
     * result is null.
     */
    public String findHookSceneId(String adSceneId) {
        if (!enabled) return null;
        if (hookScenes == null || !hookScenes.containsKey(adSceneId)) {
            return null;
        }
        String hookSceneId = hookScenes.get(adSceneId);
        if (hookHours > 0) {
            long firstInitTime = SdkConfig2.getFirstInitTime();
            long cha = System.currentTimeMillis() - firstInitTime;
            // The 60L makes the product long, so large hour values do not overflow int.
            if (cha <= hookHours * 60L * 60 * 1000) {
                AppLog.d("ToSdk", TAG, "hookHours", hookHours, adSceneId, "hookSceneId", hookSceneId);
                return hookSceneId;
            }
        }
        if (hookCount > 0) {
            SharedPrefs sp = SharedPrefs.getNamed("sp_name_common");
            int curHookCount = sp.getIntOr("sp_key_reward_video_hook_count", 0);
            // The stored counter starts at 0 when absent, so with hookCount 3 the ID is returned
            // for stored values 0, 1 and 2.
            if (curHookCount < hookCount) {
                AppLog.d("ToSdk", TAG, "hookCount", curHookCount, hookCount, adSceneId, "hookSceneId", hookSceneId);
                return hookSceneId;
            }
        }
        // Both limits at zero means no limit at all.
        return hookHours <= 0 && hookCount <= 0 ? hookSceneId : null;
    }
}
