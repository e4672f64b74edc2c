/*
 * Turns a JSON object string into a read-only record of a user's activity, with only getters
 * exposed afterwards. parse is the only place the fields are set. It returns null for a null or
 * empty string and for text that is not a JSON object. Otherwise it fills every field, leaving ""
 * for absent text keys and 0 for absent number keys.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveInfo {

    private int activeDayCount;
    private String appId;
    private String appUserId;
    private int id;
    private String lastActiveDate;
    private String lastUpdateDate;
    private String planId;
    private String sysUserId;
    private int value;

    public String getAppUserId() {
        return appUserId;
    }

    public String getSysUserId() {
        return sysUserId;
    }

    public String getAppId() {
        return appId;
    }

    public int getId() {
        return id;
    }

    public int getActiveDayCount() {
        return activeDayCount;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public String getLastActiveDate() {
        return lastActiveDate;
    }

    public String getPlanId() {
        return planId;
    }

    public int getValue() {
        return value;
    }

    /**
     * A missing "activeDayCount", "id" or "value" yields 0, so callers cannot tell an absent key
     * from a real zero.
     */
    public static ActiveInfo parse(String json){
        if(TextUtils.isEmpty(json)) return null;
        try {
            JSONObject object = new JSONObject(json);
            ActiveInfo result = new ActiveInfo();
            result.activeDayCount = object.optInt("activeDayCount");
            result.appId = object.optString("appId");
            result.appUserId = object.optString("appUserId");
            result.id = object.optInt("id");
            result.lastActiveDate = object.optString("lastActiveDate");
            result.lastUpdateDate = object.optString("lastUpdateDate");
            result.planId = object.optString("planId");
            result.sysUserId = object.optString("sysUserId");
            result.value = object.optInt("value");
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
