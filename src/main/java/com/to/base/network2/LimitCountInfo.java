/*
 * Holds three ad-watch counters parsed from a JSON string. fromJson is the only place here that
 * reads server data. A null or empty string, or text that is not a JSON object, gives null. A
 * valid object that lacks a key leaves that counter at 0.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LimitCountInfo {
    private int restLimitCount; //当前用户该提现额度剩余观看广告提升额度剩余次数
    private int limitCount;// 观看广告提升额度的限制次数，挂件全天共享
    private int curTotalCount; // 广告观看次数

    public int getRestLimitCount() {
        return restLimitCount;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public int getCurTotalCount() {
        return curTotalCount;
    }

    public void setRestLimitCount(int restLimitCount) {
        this.restLimitCount = restLimitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public void setCurTotalCount(int curTotalCount) {
        this.curTotalCount = curTotalCount;
    }

    /**
     * Only the JSONObject constructor can throw, because the optInt reads never do. A syntax error
     * is therefore the only path into the catch block. The fields are written directly, so the
     * setters play no part.
     */
    public static LimitCountInfo fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            LimitCountInfo limitCountInfo = new LimitCountInfo();
            JSONObject jsonObject = new JSONObject(json);
            limitCountInfo.curTotalCount = jsonObject.optInt("curTotalCount");
            limitCountInfo.limitCount = jsonObject.optInt("limitCount");
            limitCountInfo.restLimitCount = jsonObject.optInt("restLimitCount");
            return limitCountInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
