/*
 * Turns a JSON settings string into an AppSettings through the static parse method, which fills
 * the fields with private setters while the public getters only read them. Keys supplies the JSON
 * key for each field. Scalar fields get defaults when their key is missing or null, while rules,
 * entries, notifications and the p1 to p6 strings stay null when their section is absent. A
 * malformed root, payload, notification list or entries section makes parse return null, but
 * malformed rules are dropped without failing the whole parse.
 */
package app.settings;

import android.text.TextUtils;

import app.tracker.core.Entry;
import app.tracker.core.Rule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用配置模型类，用于解析和存储配置数据。
 *
 */
public class AppSettings {

    public static final String DEFAULT_TYPE = "else";

    /**
     * Null unless the entries section was present in the parsed JSON.
     */
    public final Set<Entry> getEntries() {
        return entries;
    }

    /**
     * One hour, 3600000 ms, when the interval key is missing or null.
     */
    public final long getIntervalMillis() {
        return intervalMillis;
    }

    public final String getThird() {
        return third;
    }

    public final String getExtra() {
        return extra;
    }

    /**
     * Null when the payload or its notifications are absent, and also when the notifications array
     * is empty.
     */
    public final List<String> getNotifications() {
        return notifications;
    }

    public final int getAttSwitch() {
        return attSwitch;
    }

    /**
     * Empty when the payload exists but lacks p1, and null when there is no payload at all.
     */
    public final String getFirst() {
        return first;
    }

    /**
     * Null unless the rules key was present; a rules value that cannot be parsed still yields an
     * empty map.
     */
    public final ConcurrentHashMap<String, Rule> getRules() {
        return rules;
    }

    public final int getSwitchFlag() {
        return switchFlag;
    }

    public final String getSixth() {
        return sixth;
    }

    public final String getSecond() {
        return second;
    }

    public final String getFourth() {
        return fourth;
    }

    public final String getFifth() {
        return fifth;
    }

    /**
     * The setters are private and only parse calls them, so each field is set once while parsing.
     */
    private void setFirst(String first) {
        this.first = first;
    }

    private void setSixth(String sixth) {
        this.sixth = sixth;
    }

    private void setExtra(String extra) {
        this.extra = extra;
    }

    private void setSecond(String second) {
        this.second = second;
    }

    private void setAttSwitch(int attSwitch) {
        this.attSwitch = attSwitch;
    }

    private void setFourth(String fourth) {
        this.fourth = fourth;
    }

    private void setThird(String third) {
        this.third = third;
    }

    private void setFifth(String fifth) {
        this.fifth = fifth;
    }

    private void setSwitchFlag(int switchFlag) {
        this.switchFlag = switchFlag;
    }

    private void setIntervalMillis(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    private void setNotifications(List notifications) {
        this.notifications = notifications;
    }

    private void setRules(ConcurrentHashMap<String, Rule> rules) {
        this.rules = rules;
    }

    private void setEntries(Set<Entry> entries) {
        this.entries = entries;
    }

    /**
     * "pil" 中的键值对
     */
    private Set<Entry> entries;
    /**
     * 时间间隔ms，默认 1 小时
     */
    private long intervalMillis;
    private String third;
    /**
     * Empty string when the si key is missing or null.
     */
    private String extra;
    /**
     * 通知列表
     */
    private List notifications;
    /**
     * 开关控制
     */
    private int attSwitch;
    /**
     * The fields first to sixth hold the payload keys p1 to p6, in that order.
     */
    private String first;
    /**
     * 按键存储的规则
     */
    private ConcurrentHashMap<String, Rule> rules;

    /**
     * 开关控制
     */
    private int switchFlag;
    private String sixth;
    private String second;
    private String fourth;
    private String fifth;

    /**
     * 解析JSON格式的配置字符串到AppSettings对象中
     *
     * @param settings 包含应用配置信息的JSON字符串
     * @return 解析后的AppSettings对象，若为空或解析失败则返回null
     */
    public static AppSettings parse(String settings) {
        // Null and empty input both return null before any parsing, so callers get null for empty
        // as well as malformed input.
        if (TextUtils.isEmpty(settings)) {
            return null;
        }
        AppSettings appSettings = new AppSettings();
        try {
            // A JSONException thrown directly in this try, from the root, payload, notifications
            // or entries, abandons the partly filled object and returns null.
            JSONObject root = new JSONObject(settings);
            // isNull is true for both a missing key and an explicit JSON null, so either case
            // takes the default.
            if (root.isNull(Keys.extra)) {
                appSettings.setExtra("");
            } else {
                appSettings.setExtra(root.optString(Keys.extra));
            }
            if (root.isNull(Keys.intervalMillis)) {
                // Example: {} gives 3600000 ms, while {"scto":5000} gives 5000.
                appSettings.setIntervalMillis(3600 * 1000);
            } else {
                // The value is read with optInt and then widened to long.
                appSettings.setIntervalMillis(root.optInt(Keys.intervalMillis));
            }
            if (root.isNull(Keys.attSwitch)) {
                appSettings.setAttSwitch(0);
            } else {
                appSettings.setAttSwitch(root.optInt(Keys.attSwitch));
            }
            if (!root.isNull(Keys.rules)) {
                ConcurrentHashMap<String, Rule> rulesMap = new ConcurrentHashMap<>();
                try {
                    // optString turns a nested object back into text, so this reparse accepts
                    // either an object or a string that holds one; if it fails, the outer catch
                    // leaves the map empty, but it is still stored.
                    JSONObject rulesObj = new JSONObject(root.optString(Keys.rules));
                    Iterator<String> keys = rulesObj.keys();
                    while (keys.hasNext()) {
                        try {
                            // next() runs inside the try, so the iterator still advances when this
                            // entry fails, and a bad entry is skipped rather than retried forever.
                            String key = keys.next();
                            Rule adRule = new Rule();
                            // A value that is not an object gives null here, the next line then
                            // throws, and the inner catch drops this key.
                            JSONObject tempObj = rulesObj.optJSONObject(key);
                            adRule.pml = tempObj.optString("pml");
                            adRule.uu = tempObj.optString("uu");
                            adRule.dmin = tempObj.optInt("dmin");
                            adRule.dmax = tempObj.optInt("dmax");
                            // p_s is parsed only when it is present and non-empty; malformed text
                            // throws before put, so the whole rule is left out of the map.
                            if (tempObj.has("p_s") && !TextUtils.isEmpty(tempObj.optString("p_s"))) {
                                adRule.ps = new JSONArray(tempObj.optString("p_s"));
                            }
                            rulesMap.put(key, adRule);
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                }
                appSettings.setRules(rulesMap);
            }
            if (!root.isNull(Keys.payload)) {
                // Unlike rules, a payload that is not valid JSON reaches the outer catch and fails
                // the whole parse.
                JSONObject referenceMaps = new JSONObject(root.optString(Keys.payload));
                // Missing p1 to p6 keys give empty strings through optString.
                appSettings.setFirst(referenceMaps.optString("p1"));
                appSettings.setSecond(referenceMaps.optString("p2"));
                appSettings.setThird(referenceMaps.optString("p3"));
                appSettings.setFourth(referenceMaps.optString("p4"));
                appSettings.setFifth(referenceMaps.optString("p5"));
                appSettings.setSixth(referenceMaps.optString("p6"));
                if (!referenceMaps.isNull("notifications")) {
                    JSONArray notificationsArray = new JSONArray(referenceMaps.optString("notifications"));
                    int size = notificationsArray.length();
                    // An empty array leaves notifications null rather than storing an empty list.
                    if (size > 0) {
                        ArrayList<String> notifications = new ArrayList<>(size);
                        for (int i = 0; i < size; i++) {
                            notifications.add(notificationsArray.optString(i));
                        }
                        appSettings.setNotifications(notifications);

                    }
                }
            }
            // Uses the same default rule as attSwitch: a missing or null key gives 0.
            if (root.isNull(Keys.switchFlag)) {
                appSettings.setSwitchFlag(0);
            } else {
                appSettings.setSwitchFlag(root.optInt(Keys.switchFlag));
            }
            if (!root.isNull(Keys.entries)) {
                // Each key of the entries object becomes one Entry whose value is read as a
                // string.
                JSONObject reference = new JSONObject(root.optString(Keys.entries));
                Iterator<String> keys = reference.keys();
                Set<Entry> entrySet = new HashSet<>();
                while (keys.hasNext()) {
                    Entry appInfo = new Entry();
                    appInfo.key = keys.next();
                    appInfo.value = reference.optString(appInfo.key);
                    entrySet.add(appInfo);
                }
                appSettings.setEntries(entrySet);
            }
            return appSettings;
        } catch (JSONException je) {
            return null;
        }
    }


    /**
     * Maps each settings field to its JSON key; parse reads these private fields directly because
     * a nested class shares access with its outer class.
     */
    static final class Keys {
        private static String rules = "tf";
        private static String intervalMillis = "scto";
        private static String payload = "nl";
        private static String extra = "si";
        private static String entries = "pil";
        private static String switchFlag = "t_sw";
        private static String attSwitch = "att_sw";
    }


}
