package app.json;

import androidx.annotation.NonNull;

import app.downloader.sdk.core.common.config.AppConfig;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 工具类
 *
 */
public class JsonUtils {

    /**
     * Reads the value as a string and parses it, so "42" and 42 both give 42. A null json, a
     * missing key ("" fails to parse) or "4.2" all give 0.
     */
    public static long optLong(JSONObject json,String key) {
        if (json == null) return 0;
        String keyValue = json.optString(key);
        try {
            return Long.valueOf(keyValue);
        } catch (NumberFormatException ignored) {
        }
        return 0;
    }
    /**
     * 是否是补丁安装模式：配置开关为 1 且类型为补丁类型
     *
     * @param tmConfig    SDK配置
     * @param downloadTag 类型
     * @return true/false
     */
    public static boolean isApkPatch(AppConfig tmConfig, String downloadTag) {
        // A config without the key counts as enabled (default 1). A null config is never patch
        // mode.
        if (tmConfig != null
                && tmConfig.getInt("apk_update_handler_enable", 1) == 1) {
            return "application/ttpatch".equals(downloadTag);
        }
        return false;
    }
    /**
     * 合并两个 JSONObject
     * <p>
     * 将 source 中的键值对合并到 target 中，如果 target 中已存在相同的键，则会被 source 的值覆盖。
     * 如果任一参数为 null，则直接返回 target。
     *
     * @param source 源 JSON 对象，其中的数据会被合并到目标对象中
     * @param target 目标 JSON 对象，合并结果会存储在此对象中
     * @return target
     */
    public static JSONObject merge(JSONObject source, JSONObject target) {
        if (source == null || target == null) {
            return target;
        }

        try {
            Iterator<String> keys = source.keys();

            while (keys.hasNext()) {
                String key = keys.next();

                // Keys already in target are overwritten. Target is changed in place and returned,
                // not copied.
                target.put(key, source.get(key));
            }
        } catch (JSONException e) {
            // On failure, target keeps whatever keys were merged before the error.
            e.printStackTrace();
        }

        return target;
    }

    /**
     * 创建 JSON 对象的副本
     * <p>
     * 通过合并操作创建一个新的 JSON 对象，该对象与源对象具有相同的键值对。
     * 如果源对象为空或为 null，则返回一个空的新 JSON 对象。
     *
     * @param source 源 JSON 对象，需要被复制的对象
     * @return 源对象的副本，包含与源对象相同的所有键值对；如果源对象为空则返回空对象
     */
    @NonNull
    public static JSONObject copy(JSONObject source) {
        // Shallow copy: nested JSONObject and JSONArray values are shared with source.
        return merge(source, new JSONObject());
    }

    /**
     * 合并多个 JSON 对象
     * <p>
     * 将多个 JSON 对象的键值对合并到一个新的结果对象中。后面的对象会覆盖前面对象中相同的键。
     * 如果传入的数组为空或为 null，则返回一个空的新 JSON 对象。
     *
     * @param sources 要合并的 JSON 对象数组
     * @return 包含所有源对象键值对的新 JSON 对象
     */
    @NonNull
    public static JSONObject mergeAll(JSONObject... sources) {
        JSONObject result = new JSONObject();
        if (sources == null || sources.length == 0) {
            return result;
        }
        // Order matters: a later source wins on a duplicate key. Null entries are skipped.
        for (JSONObject src : sources) {
            if (src != null) {
                merge(src, result);
            }
        }
        return result;
    }

}
