/*
 * Carries a snapshot of a user's account, such as balances and check-in and login counters, that
 * fromJson reads from JSON text and toJson writes back under the same keys, so a parsed account
 * can be serialized again. Balances such as leftRedpacket and leftGold are kept as strings exactly
 * as received, while flags and day counts are ints. Most fields have setters so callers can adjust
 * a parsed copy, but leftCost, newLeftRedpacket, newSumRedpacket and totalLoginDays have none and
 * are filled only inside fromJson.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户账户信息：记录金币余额、零钱余额等
 * <p>
 * leftRedPacket: 用户剩余红包数（元）
 * leftGold: 用户剩余的金币数
 */
public class UserAccount2 {
    // 应用id
    private String appId;
    // APP用户id
    private String appUserId;
    // 用户当前账户零钱
    private String leftRedpacket;
    /**
     * Gold balance kept as text, not parsed, so callers do any arithmetic themselves.
     */
    private String leftGold;
    private String sysUserId;
    //是否显示今日新手红包
    private int isNewUserRedPacket;
    //今日新手红包额度
    private String currentRedpacket;
    //连续签到天数
    private int continuousChekcinDays;
    //今日是否签到1签到
    private int isTodayChekcin;
    //是否新用户提现
    private int isNewUserWithdraw;
    //累计签到天数
    private int totalCheckinDays;
    //当前使用第几个红包档位
    private int currentRedPacketSeq;
    //    "leftCost"
    private double leftCost;
    //    "newLeftRedpacket"
    private String newLeftRedpacket;
    //    "newSumRedpacket"
    private String newSumRedpacket;
    //    "totalLoginDays" 累计登录天数
    private int totalLoginDays;

    public String getNewSumRedpacket() {
        return newSumRedpacket;
    }

    public void setIsNewUserRedPacket(int isNewUserRedPacket) {
        this.isNewUserRedPacket = isNewUserRedPacket;
    }

    public int getTotalLoginDays() {
        return totalLoginDays;
    }

    /**
     * Updates this object only; the new value reaches JSON text on the next toJson call.
     */
    public void setIsTodayChekcin(int isTodayChekcin) {
        this.isTodayChekcin = isTodayChekcin;
    }

    public int getIsTodayChekcin() {
        return isTodayChekcin;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public void setLeftGold(String leftGold) {
        this.leftGold = leftGold;
    }

    public String getAppId() {
        return appId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public void setLeftRedpacket(String leftRedpacket) {
        this.leftRedpacket = leftRedpacket;
    }

    public String getNewLeftRedpacket() {
        return newLeftRedpacket;
    }

    /**
     * Returns the text as received, "" when the key was absent, or null on an object never filled
     * by fromJson.
     */
    public String getLeftRedpacket() {
        return leftRedpacket;
    }

    public int getIsNewUserWithdraw() {
        return isNewUserWithdraw;
    }

    /**
     * 0 when the JSON lacked a numeric leftCost, because of the fallback in fromJson.
     */
    public double getLeftCost() {
        return leftCost;
    }

    /**
     * Writes every field under the key fromJson reads, so fromJson(toJson()) restores the same
     * values. A String field that is null is dropped from the output, because JSONObject.put
     * removes the key for a null value; an object made by fromJson holds "" instead, so all its
     * keys appear. Returns null if put throws.
     */
    public String toJson() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("appId", this.appId);
            jSONObject.put("appUserId", this.appUserId);
            jSONObject.put("sysUserId", this.sysUserId);
            jSONObject.put("leftRedpacket", this.leftRedpacket);
            jSONObject.put("leftGold", this.leftGold);

            // Ints are written as JSON numbers, so a flag such as isNewUserRedPacket reads back
            // through optInt unchanged.
            jSONObject.put("isNewUserRedPacket", this.isNewUserRedPacket);
            jSONObject.put("currentRedpacket", this.currentRedpacket);
            jSONObject.put("continuousChekcinDays", this.continuousChekcinDays);
            jSONObject.put("isTodayChekcin", this.isTodayChekcin);
            jSONObject.put("isNewUserWithdraw", isNewUserWithdraw);
            jSONObject.put("totalCheckinDays", this.totalCheckinDays);
            jSONObject.put("currentRedPacketSeq", this.currentRedPacketSeq);
            // put rejects NaN and infinite doubles with JSONException, which makes the whole
            // method return null.
            jSONObject.put("leftCost", this.leftCost);
            jSONObject.put("newLeftRedpacket", this.newLeftRedpacket);
            jSONObject.put("newSumRedpacket", this.newSumRedpacket);
            jSONObject.put("totalLoginDays", this.totalLoginDays);
            return jSONObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getTotalCheckinDays() {
        return totalCheckinDays;
    }

    public String getLeftGold() {
        return leftGold;
    }

    public String getSysUserId() {
        return sysUserId;
    }

    /**
     * Returns null for empty text or malformed JSON. Absent keys never throw: strings become "",
     * ints 0 and leftCost 0.
     */
    public static UserAccount2 fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            UserAccount2 account = new UserAccount2();
            // Throws JSONException, caught below, when the text is not a JSON object.
            JSONObject jSONObject = new JSONObject(json);

            account.setAppId(jSONObject.optString("appId"));
            account.setAppUserId(jSONObject.optString("appUserId"));
            account.setLeftRedpacket(jSONObject.optString("leftRedpacket"));
            account.setLeftGold(jSONObject.optString("leftGold"));


            account.setSysUserId(jSONObject.optString("sysUserId"));

            account.setIsNewUserRedPacket(jSONObject.optInt("isNewUserRedPacket"));
            account.setCurrentRedpacket(jSONObject.optString("currentRedpacket"));
            account.setContinuousChekcinDays(jSONObject.optInt("continuousChekcinDays"));
            account.setIsTodayChekcin(jSONObject.optInt("isTodayChekcin"));
            account.setIsNewUserWithdraw(jSONObject.optInt("isNewUserWithdraw"));
            account.setTotalCheckinDays(jSONObject.optInt("totalCheckinDays"));
            account.setCurrentRedPacketSeq(jSONObject.optInt("currentRedPacketSeq"));
            // 0 when the key is absent or not numeric, as NaN would make toJson fail.
            account.leftCost = jSONObject.optDouble("leftCost", 0);
            account.newLeftRedpacket = jSONObject.optString("newLeftRedpacket");
            account.newSumRedpacket = jSONObject.optString("newSumRedpacket");
            account.totalLoginDays = jSONObject.optInt("totalLoginDays");

            return account;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setCurrentRedpacket(String currentRedpacket) {
        this.currentRedpacket = currentRedpacket;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setIsNewUserWithdraw(int isNewUserWithdraw) {
        this.isNewUserWithdraw = isNewUserWithdraw;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getIsNewUserRedPacket() {
        return isNewUserRedPacket;
    }

    public String getCurrentRedpacket() {
        return currentRedpacket;
    }

    public int getContinuousChekcinDays() {
        return continuousChekcinDays;
    }

    public void setCurrentRedPacketSeq(int currentRedPacketSeq) {
        this.currentRedPacketSeq = currentRedPacketSeq;
    }

    public int getCurrentRedPacketSeq() {
        return currentRedPacketSeq;
    }

    public void setContinuousChekcinDays(int continuousChekcinDays) {
        this.continuousChekcinDays = continuousChekcinDays;
    }

    public void setTotalCheckinDays(int totalCheckinDays) {
        this.totalCheckinDays = totalCheckinDays;
    }
}
