/*
 * Carries one lottery campaign's settings: its time window, an on/off flag, an add-count limit,
 * prize and header images, an A/B test flag and status, a rule link, footer text and a remaining
 * finish value. fromJson builds an instance from a JSON string. The Parcelable members let the
 * same object be flattened into an Android Parcel and rebuilt from it. writeToParcel and the
 * Parcel constructor must handle the fields in one identical order, and that order differs from
 * the field declarations: finishValue sits between headerPicUrl and abTest. headerPicUrl, ruleUrl
 * and footerExplainDesc have no setters, so only fromJson or a Parcel can fill them.
 */
package com.to.base.network2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LotteryActivityConfig implements Parcelable {

    /**
     * Filled from the JSON key "id", not "configId".
     */
    private int configId;
    private String appId;
    /**
     * startTime and endTime are kept as the raw strings from JSON. Nothing in this class parses or
     * compares them.
     */
    private String startTime;
    private String endTime;
    private boolean status;// 活动是否开启：true-开启， false-未开启或结束
    private int addCountLimit;

    private String title;// 主标题
    private String prizeName;// 大奖名称
    private String prizePicUrl;// 大奖图片
    private String headerPicUrl;// 头部赛车图标
    private boolean abTest;// 是否进入抽奖AB测试
    /**
     * Stored as the raw string. No code here checks it against a, b or c, and a missing key gives
     * "" rather than the "b" default.
     */
    private String abTestStatus;// 抽奖AB测试状态，当前状态(a-进AB测试A，b-进AB测试B，c-不进AB测试)，默认全局是b

    private String ruleUrl;// 活动规则说明
    private String footerExplainDesc;// 头尾说明
    private int finishValue;// 抽奖活动剩余完成值

    public void setConfigId(int configId) {
        this.configId = configId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAddCountLimit(int addCountLimit) {
        this.addCountLimit = addCountLimit;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFooterExplainDesc() {
        return footerExplainDesc;
    }

    public String getPrizePicUrl() {
        return prizePicUrl;
    }

    public void setPrizePicUrl(String prizePicUrl) {
        this.prizePicUrl = prizePicUrl;
    }

    public int getConfigId() {
        return configId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public boolean isStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public String getHeaderPicUrl() {
        return headerPicUrl;
    }

    public boolean isAbTest() {
        return abTest;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel, so it must stay
     * public, static, final and named CREATOR.
     */
    public static final Creator<LotteryActivityConfig> CREATOR = new Creator<LotteryActivityConfig>() {
        @Override
        public LotteryActivityConfig createFromParcel(Parcel in) {
            return new LotteryActivityConfig(in);
        }

        @Override
        public LotteryActivityConfig[] newArray(int size) {
            return new LotteryActivityConfig[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.configId);
        dest.writeString(this.appId);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        // Booleans go into the Parcel as one byte, 1 for true and 0 for false. The constructor
        // treats any non-zero byte as true.
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
        dest.writeInt(this.addCountLimit);
        dest.writeString(this.title);
        dest.writeString(this.prizeName);
        dest.writeString(this.prizePicUrl);
        dest.writeString(this.headerPicUrl);
        // finishValue is written at this position, so the constructor must read it at the same
        // point: after headerPicUrl and before abTest.
        dest.writeInt(this.finishValue);
        dest.writeByte(this.abTest ? (byte) 1 : (byte) 0);
        dest.writeString(this.abTestStatus);
        dest.writeString(this.ruleUrl);
        dest.writeString(this.footerExplainDesc);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Any new field must go at the
     * same spot in both methods. Otherwise every later field is read from the wrong position, for
     * example a string read where an int was written.
     */
    protected LotteryActivityConfig(Parcel in) {
        this.configId = in.readInt();
        this.appId = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.status = in.readByte() != 0;
        this.addCountLimit = in.readInt();
        this.title = in.readString();
        this.prizeName = in.readString();
        this.prizePicUrl = in.readString();
        this.headerPicUrl = in.readString();
        this.finishValue = in.readInt();
        this.abTest = in.readByte() != 0;
        this.abTestStatus = in.readString();
        this.ruleUrl = in.readString();
        this.footerExplainDesc = in.readString();
    }

    /**
     * Public no-arg constructor used by fromJson and by callers that fill the object through
     * setters. All fields start as null, 0 or false.
     */
    public LotteryActivityConfig() {
    }

    /**
     * Returns null for a null, empty or malformed string. After a successful parse, each string
     * field absent from the JSON is "" rather than null, because optString defaults to "". A
     * Parcel round trip, by contrast, keeps null strings as null.
     */
    public static LotteryActivityConfig fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // If parsing fails, the catch block returns null, so a partly filled config is never
        // handed back.
        LotteryActivityConfig config = null;
        try {
            config = new LotteryActivityConfig();
            JSONObject jsonObject = new JSONObject(json);
            config.configId = jsonObject.optInt("id");
            config.appId = jsonObject.optString("appId");
            config.startTime = jsonObject.optString("startTime");
            config.endTime = jsonObject.optString("endTime");
            // optBoolean gives false when the key is missing, so an absent "status" reads as not
            // started.
            config.status = jsonObject.optBoolean("status");
            config.addCountLimit = jsonObject.optInt("addCountLimit");
            config.title = jsonObject.optString("title");
            config.prizeName = jsonObject.optString("prizeName");
            config.prizePicUrl = jsonObject.optString("prizePicUrl");
            config.headerPicUrl = jsonObject.optString("headerPicUrl");
            config.finishValue = jsonObject.optInt("finishValue");
            config.abTest = jsonObject.optBoolean("abTest");
            config.abTestStatus = jsonObject.optString("abTestStatus");
            config.ruleUrl = jsonObject.optString("ruleUrl");
            config.footerExplainDesc = jsonObject.optString("footerExplainDesc");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return config;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public void setAbTest(boolean abTest) {
        this.abTest = abTest;
    }

    public int getFinishValue() {
        return finishValue;
    }

    public int getAddCountLimit() {
        return addCountLimit;
    }

    public String getAbTestStatus() {
        return abTestStatus;
    }

    public void setFinishValue(int finishValue) {
        this.finishValue = finishValue;
    }

    public void setAbTestStatus(String abTestStatus) {
        this.abTestStatus = abTestStatus;
    }
}
