/*
 * Describes one withdrawal order: ids, amounts kept as text, times as longs, a numeric status with
 * its display name, and a failure message. parse accepts a JSON object string and hands the parsed
 * object to fromJsonObject, which does all the field mapping. fromJsonObject can also be called
 * directly on objects already taken from a larger response, such as array elements.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawRecord {

    /**
     * Read with optLong, so a missing time is 0; the unit is whatever the server sends.
     */
    private long createdDate;
    private String orderId;
    private long applyTime;
    private String failErrorMsg;
    private String appId;
    /**
     * gold and income stay as the strings received, so any arithmetic needs the caller to parse
     * them first.
     */
    private String gold;
    private long finishedTime;
    private String sysUserId;
    private String income;
    private int orderStatus;
    private String orderStatusName;

    public long getCreatedDate() {
        return createdDate;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public String getFailErrorMsg() {
        return failErrorMsg;
    }

    public String getAppId() {
        return appId;
    }

    public String getGold() {
        return gold;
    }

    public long getFinishedTime() {
        return finishedTime;
    }

    /**
     * Only status 2 counts as success. The 0 from a missing key, and every other value, return
     * false.
     */
    public boolean isOrderSuccess(){
        return orderStatus == 2;
    }

    public String getSysUserId() {
        return sysUserId;
    }

    public String getIncome() {
        return income;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    /**
     * Returns null for null, empty or malformed text; otherwise returns what fromJsonObject builds
     * from the parsed object.
     */
    public static WithdrawRecord parse(String json){
        if(TextUtils.isEmpty(json)) return null;
        try {
            JSONObject object = new JSONObject(json);
            return fromJsonObject(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setFinishedTime(long finishedTime) {
        this.finishedTime = finishedTime;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setFailErrorMsg(String failErrorMsg) {
        this.failErrorMsg = failErrorMsg;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Null input gives null. Absent numbers become 0 and absent text "", so a missing
     * "orderStatus" leaves the status at 0 and isOrderSuccess returns false.
     */
    public static WithdrawRecord fromJsonObject(JSONObject object){
        if(object == null) return null;
        WithdrawRecord result = new WithdrawRecord();
        result.setAppId(object.optString("appId"));
        result.setApplyTime(object.optLong("applyTime"));
        result.setCreatedDate(object.optLong("createdDate"));
        result.setFailErrorMsg(object.optString("failErrorMsg"));
        result.setFinishedTime(object.optLong("finishedTime"));
        result.setGold(object.optString("gold"));
        result.setIncome(object.optString("income"));
        result.setOrderId(object.optString("orderId"));
        result.setOrderStatus(object.optInt("orderStatus"));
        result.setOrderStatusName(object.optString("orderStatusName"));
        result.setSysUserId(object.optString("sysUserId"));
        return result;
    }

}
