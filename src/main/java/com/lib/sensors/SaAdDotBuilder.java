package com.lib.sensors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the properties of one ad event for the Sensors tracker.
 */
public class SaAdDotBuilder {

    private String eventName;
    private boolean isSucceed = true;
    private String errorDetail;
    private String adPlatform;
    private String adId;
    private String adIdThird;
    private int adPrice;
    private int adIndex;
    private String adPosPlan;
    private String adPosSceneName;
    private String adPosType;
    private String posId;

    public SaAdDotBuilder eventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public SaAdDotBuilder isSucceed(boolean isSucceed) {
        this.isSucceed = isSucceed;
        return this;
    }

    public SaAdDotBuilder errorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
        return this;
    }

    public SaAdDotBuilder adPlatform(String adPlatform) {
        this.adPlatform = adPlatform;
        return this;
    }

    public SaAdDotBuilder adId(String adId) {
        this.adId = adId;
        return this;
    }

    public SaAdDotBuilder adIdThird(String adIdThird) {
        this.adIdThird = adIdThird;
        return this;
    }

    public SaAdDotBuilder adPrice(int adPrice) {
        this.adPrice = adPrice;
        return this;
    }

    public SaAdDotBuilder adIndex(int adIndex) {
        this.adIndex = adIndex;
        return this;
    }

    public SaAdDotBuilder adPosPlan(String adPosPlan) {
        this.adPosPlan = adPosPlan;
        return this;
    }

    public SaAdDotBuilder adPosSceneName(String adPosSceneName) {
        this.adPosSceneName = adPosSceneName;
        return this;
    }

    public SaAdDotBuilder adPosType(String adPosType) {
        this.adPosType = adPosType;
        return this;
    }

    public SaAdDotBuilder posId(String posId) {
        this.posId = posId;
        return this;
    }

    public SaAdDot build() {
        JSONObject properties = new JSONObject();
        try {
            properties.put("is_succeed", isSucceed);
            properties.put("error_detail", errorDetail);
            properties.put("ad_platform", adPlatform);
            properties.put("ad_id", adId);
            properties.put("ad_id_third", adIdThird);
            properties.put("ad_price", adPrice);
            properties.put("ad_index", adIndex);
            properties.put("ad_pos_plan", adPosPlan);
            properties.put("ad_pos_scene_name", adPosSceneName);
            properties.put("ad_pos_type", adPosType);
            properties.put("pos_id", posId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new SaAdDot(eventName, properties);
    }

    /**
     * One ad event: its name (adRequest, adResponse, adExposure, adClick) and properties.
     */
    public static class SaAdDot {
        private final String eventName;
        private final JSONObject properties;

        SaAdDot(String eventName, JSONObject properties) {
            this.eventName = eventName;
            this.properties = properties;
        }

        public String getEventName() {
            return eventName;
        }

        public JSONObject getProperties() {
            return properties;
        }
    }
}
