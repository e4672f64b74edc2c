/*
 * Parses a JSON string into guide settings: an external-guide switch with its count and interval,
 * three dismissal switches, and four GuideItem entries. Each entry is read from a nested value
 * that is turned back into text and parsed again. All steps run in order inside one try, so a
 * failure keeps every field set before it and leaves the rest at their defaults. The method never
 * returns null.
 */
package ads.config;

import org.json.JSONObject;

public class GuideConfig {

    public boolean switchExternalGuide;
    public int countExternalGuide;
    public int intervalExternalGuide;
    public boolean switchNever;
    public boolean switchClose;
    public boolean switchCancel;
    public GuideItem homeGuide;
    public GuideItem unlockGuide;
    public GuideItem networkGuide;
    public GuideItem chargeGuide;

    public static class GuideItem {
        public boolean enabled;
        public String title;
        public String content;
        public String newContent;
        public String action;
    }

    /**
     * Malformed jsonStr makes the first constructor throw; the exception is swallowed, so the
     * caller gets an all-default config with null guide items.
     */
    public static GuideConfig fromJson(String jsonStr) {
        GuideConfig guideConfig = new GuideConfig();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            guideConfig.switchExternalGuide = jsonObject.optInt("switch_external_guide") == 1;
            // Missing count and interval read as 0.
            guideConfig.countExternalGuide = jsonObject.optInt("count_external_guide");
            guideConfig.intervalExternalGuide = jsonObject.optInt("interval_external_guide");
            // These three default to 1 when missing, so they are true unless the JSON sets another
            // value; an absent switch_never gives true, 0 gives false.
            guideConfig.switchNever = jsonObject.optInt("switch_never", 1) == 1;
            guideConfig.switchClose = jsonObject.optInt("switch_close", 1) == 1;
            guideConfig.switchCancel = jsonObject.optInt("switch_cancel", 1) == 1;

            // optString turns an embedded object into its JSON text for reparsing, but a missing
            // key gives empty text, which is not valid JSON. The constructor then throws and
            // homeGuide and every later item stay null.
            JSONObject homeGuideJsonObj = new JSONObject(jsonObject.optString("home_guide"));
            guideConfig.homeGuide = new GuideItem();
            // Within each item, switch must be 1 to enable, and missing text keys read as empty
            // strings.
            guideConfig.homeGuide.enabled = homeGuideJsonObj.optInt("switch") == 1;
            guideConfig.homeGuide.title = homeGuideJsonObj.optString("title");
            guideConfig.homeGuide.content = homeGuideJsonObj.optString("content");
            guideConfig.homeGuide.newContent = homeGuideJsonObj.optString("new_content");
            guideConfig.homeGuide.action = homeGuideJsonObj.optString("action");

            // Reached only when home_guide parsed; each later item likewise depends on all earlier
            // ones, so a bad entry loses everything after it.
            JSONObject unlockGuideJsonObj = new JSONObject(jsonObject.optString("unlock_guide"));
            guideConfig.unlockGuide = new GuideItem();
            guideConfig.unlockGuide.enabled = unlockGuideJsonObj.optInt("switch") == 1;
            guideConfig.unlockGuide.title = unlockGuideJsonObj.optString("title");
            guideConfig.unlockGuide.content = unlockGuideJsonObj.optString("content");
            guideConfig.unlockGuide.newContent = unlockGuideJsonObj.optString("new_content");
            guideConfig.unlockGuide.action = unlockGuideJsonObj.optString("action");


            JSONObject networkGuideJsonObj = new JSONObject(jsonObject.optString("network_guide"));
            guideConfig.networkGuide = new GuideItem();
            guideConfig.networkGuide.enabled = networkGuideJsonObj.optInt("switch") == 1;
            guideConfig.networkGuide.title = networkGuideJsonObj.optString("title");
            guideConfig.networkGuide.content = networkGuideJsonObj.optString("content");
            guideConfig.networkGuide.newContent = networkGuideJsonObj.optString("new_content");
            guideConfig.networkGuide.action = networkGuideJsonObj.optString("action");


            JSONObject chargeGuideJsonObj = new JSONObject(jsonObject.optString("charge_guide"));
            guideConfig.chargeGuide = new GuideItem();
            guideConfig.chargeGuide.enabled = chargeGuideJsonObj.optInt("switch") == 1;
            guideConfig.chargeGuide.title = chargeGuideJsonObj.optString("title");
            guideConfig.chargeGuide.content = chargeGuideJsonObj.optString("content");
            guideConfig.chargeGuide.newContent = chargeGuideJsonObj.optString("new_content");
            guideConfig.chargeGuide.action = chargeGuideJsonObj.optString("action");
        } catch (Exception ignored) {

        }
        return guideConfig;
    }
}
