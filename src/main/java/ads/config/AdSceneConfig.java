/*
 * Builds an AdSceneConfig from a JSON string. fromJson reads the top-level switch, two limits and
 * three options, then passes each of nine nested rule entries to parseRule. parseRule fills a Rule
 * with four string arrays plus weight and priority. Every key is the string returned by
 * CryptoUtil.decode. Parsing stops at the first exception and keeps whatever fields were already
 * set, so callers always get a non-null object, possibly only partly filled.
 */
package ads.config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.to.base.common.CryptoUtil;

public class AdSceneConfig {
    public boolean enabled;

    public int countLimit;
    public int intervalLimit;

    public boolean optionA;
    public boolean optionB;
    public boolean optionC;

    public Rule firstRule;
    public Rule secondRule;
    public Rule thirdRule;
    public Rule fourthRule;
    public Rule fifthRule;
    public Rule sixthRule;
    public Rule seventhRule;
    public Rule eighthRule;
    public Rule ninthRule;

    /**
     * A missing key gives 0 through optInt, so enabled, countLimit and intervalLimit end false or
     * 0. optionA to optionC pass a fallback of 1, so they default to true. Any exception is
     * swallowed, including one from a malformed outer string, and leaves the remaining fields at
     * their Java defaults.
     */
    public static AdSceneConfig fromJson(String configStr) {
        AdSceneConfig config = new AdSceneConfig();
        try {
            JSONObject jsonObject = new JSONObject(configStr);
            config.enabled = jsonObject.optInt(CryptoUtil.decode("")) == 1;
            config.countLimit = jsonObject.optInt(CryptoUtil.decode(""));
            config.intervalLimit = jsonObject.optInt(CryptoUtil.decode(""));

            config.optionA = jsonObject.optInt(CryptoUtil.decode(""), 1) == 1;
            config.optionB = jsonObject.optInt(CryptoUtil.decode(""), 1) == 1;
            config.optionC = jsonObject.optInt(CryptoUtil.decode(""), 1) == 1;


            // Each rule value is read as a string and parsed again as JSON. optString gives an
            // empty string for a missing key, and the JSONObject constructor rejects that text, so
            // a missing or unparsable rule jumps to the catch. That leaves this rule and every
            // later one null. Example: if the third rule key is absent, firstRule and secondRule
            // are set while thirdRule through ninthRule stay null.
            config.firstRule = parseRule(new JSONObject(jsonObject.optString(CryptoUtil.decode(""))));
            config.secondRule = parseRule(new JSONObject(jsonObject.optString(CryptoUtil.decode(""))));
            config.thirdRule = parseRule(new JSONObject(jsonObject.optString(CryptoUtil.decode(""))));
            config.fourthRule = parseRule(new JSONObject(jsonObject.optString(CryptoUtil.decode(""))));
            config.fifthRule = parseRule(new JSONObject(jsonObject.optString(CryptoUtil.decode(""))));

            config.sixthRule = parseRule(new JSONObject(jsonObject.optString(CryptoUtil.decode(""))));
            config.seventhRule = parseRule(new JSONObject(jsonObject.optString(CryptoUtil.decode(""))));
            config.eighthRule = parseRule(new JSONObject(jsonObject.optString(CryptoUtil.decode(""))));
            config.ninthRule = parseRule(new JSONObject(jsonObject.optString(CryptoUtil.decode(""))));
        } catch (Exception e) {
            // ignore
        }
        return config;
    }

    /**
     * Copies up to four JSON arrays into String arrays and reads weight and priority, which
     * default to 0. A key that is absent or not an array leaves its field null, while an empty
     * array gives a zero-length array. Any JSONException from getString propagates to fromJson and
     * ends parsing of all later rules.
     */
    private static Rule parseRule(JSONObject jsonObject) throws JSONException {
        Rule rule = new Rule();
        rule.enabled = jsonObject.optInt(CryptoUtil.decode("")) == 1;
        JSONArray ary;
        ary = jsonObject.optJSONArray(CryptoUtil.decode(""));
        if (ary != null) {
            rule.idsA = new String[ary.length()];
            for (int i = 0; i < ary.length(); i++) {
                rule.idsA[i] = ary.getString(i);
            }
        }
        ary = jsonObject.optJSONArray(CryptoUtil.decode(""));
        if (ary != null) {
            rule.idsB = new String[ary.length()];
            for (int i = 0; i < ary.length(); i++) {
                rule.idsB[i] = ary.getString(i);
            }
        }
        ary = jsonObject.optJSONArray(CryptoUtil.decode(""));
        if (ary != null) {
            rule.idsC = new String[ary.length()];
            for (int i = 0; i < ary.length(); i++) {
                rule.idsC[i] = ary.getString(i);
            }
        }
        ary = jsonObject.optJSONArray(CryptoUtil.decode(""));
        if (ary != null) {
            rule.idsD = new String[ary.length()];
            for (int i = 0; i < ary.length(); i++) {
                rule.idsD[i] = ary.getString(i);
            }
        }

        rule.weight = jsonObject.optInt(CryptoUtil.decode(""));
        rule.priority = jsonObject.optInt(CryptoUtil.decode(""));

        return rule;
    }

    /**
     * Plain holder for one parsed rule; each field keeps its Java default when its key is missing.
     */
    public static class Rule {
        public boolean enabled;
        public String[] idsA;
        public String[] idsB;
        public String[] idsC;
        public String[] idsD;

        public int weight;
        public int priority;
    }
}
