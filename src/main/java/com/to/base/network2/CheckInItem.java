/*
 * Represents one day's check-in slot: its day number, ids, a checked flag, a name and an optional
 * prize configuration. parse fills it from a JSON object through the setters, and CheckInInfo
 * orders its list by getDay.
 */
package com.to.base.network2;

import org.json.JSONObject;

public class CheckInItem {

    private int activityId;
    private int day;
    private int id;
    private boolean isChecked;
    private String name;
    private int prizeConfigId;
    private LotteryPrizeConfigBean drawPrizeConfig;

    public void setId(int id) {
        this.id = id;
    }

    public int getDay() {
        return day;
    }

    public int getId() {
        return id;
    }

    public int getActivityId() {
        return activityId;
    }

    public int getPrizeConfigId() {
        return prizeConfigId;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }
    public void setPrizeConfigId(int prizeConfigId) {
        this.prizeConfigId = prizeConfigId;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDrawPrizeConfig(LotteryPrizeConfigBean drawPrizeConfig) {
        this.drawPrizeConfig = drawPrizeConfig;
    }

    public LotteryPrizeConfigBean getDrawPrizeConfig() {
        return drawPrizeConfig;
    }

    /**
     * Null input returns null, which CheckInInfo uses to skip the element. Missing numbers become
     * 0, a missing flag false and a missing name "". drawPrizeConfig receives whatever
     * optJSONObject returns, which is null when the key is absent or not an object;
     * LotteryPrizeConfigBean.fromJson decides what that yields.
     */
    public static CheckInItem parse(JSONObject object){
        if(object == null) return null;
        CheckInItem item = new CheckInItem();
        item.setActivityId(object.optInt("activityId"));
        item.setDay(object.optInt("day"));
        item.setId(object.optInt("id"));
        item.setChecked(object.optBoolean("isChecked"));
        item.setName(object.optString("name"));
        item.setPrizeConfigId(object.optInt("prizeConfigId"));
        item.setDrawPrizeConfig(LotteryPrizeConfigBean.fromJson(object.optJSONObject("drawPrizeConfig")));
        return item;
    }

}
