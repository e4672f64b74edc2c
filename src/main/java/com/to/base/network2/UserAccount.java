/*
 * Models a signed-in user's account: app and system ids, WeChat profile details, creation and
 * update dates kept as text, and a nested UserAccount2. toJson and parse are meant to round-trip
 * through a JSON string. toJson writes the nested object under "payUserRedpacketInfoBo", and parse
 * reads that same key back as a string for UserAccount2.fromJson. The seven-argument constructor
 * leaves the dates and the nested object null.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>用户信息</p>
 */
public class UserAccount {

    private String appId;

    private String appUserId;

    private String sysUserId;

    private String wechatHeadImgurl;

    private String wechatNickname;

    private String wechatOpenId;

    private String wechatUnionId;

    private String createdDate;

    private String updatedDate;

    /**
     * Stored under the JSON key "payUserRedpacketInfoBo", not under this field's name.
     */
    private UserAccount2 payRedpacketInfo;

    public UserAccount(){

    }

    public UserAccount(String appId, String appUserId, String sysUserId, String wechatHeadImgurl, String wechatNickname, String wechatOpenId, String wechatUnionId) {
        this.appId = appId;
        this.appUserId = appUserId;
        this.sysUserId = sysUserId;
        this.wechatHeadImgurl = wechatHeadImgurl;
        this.wechatNickname = wechatNickname;
        this.wechatOpenId = wechatOpenId;
        this.wechatUnionId = wechatUnionId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getWechatOpenId() {
        return wechatOpenId;
    }

    public String getAppUserId() {
        return appUserId;
    }

    /**
     * Returns the same appUserId as getAppUserId; there is no separate user id field.
     */
    public String getUserId() {
        return appUserId;
    }

    public String getSysUserId() {
        return sysUserId;
    }

    public String getAppId() {
        return appId;
    }

    public String getWechatHeadImgurl() {
        return wechatHeadImgurl;
    }

    public String getWechatNickname() {
        return wechatNickname;
    }

    public String getWechatUnionId() {
        return wechatUnionId;
    }

    public String getUpdatedDate(){
        return updatedDate;
    }

    public UserAccount2 getPayRedpacketInfo() {
        return payRedpacketInfo;
    }

    /**
     * Android's JSONObject.put removes the key when given a null value, so null fields are left
     * out of the output rather than written as JSON null, and parse reads them back as "". The
     * catch returns null if any put throws.
     */
    public String toJson(){
        try{
            JSONObject object = new JSONObject();
            object.put("appId",appId);
            object.put("appUserId",appUserId);
            object.put("sysUserId",sysUserId);
            object.put("wechatHeadImgurl",wechatHeadImgurl);
            object.put("wechatNickname",wechatNickname);
            object.put("wechatOpenId",wechatOpenId);
            object.put("wechatUnionId",wechatUnionId);
            object.put("createdDate",createdDate);
            object.put("updatedDate",updatedDate);
            // The nested value is written as whatever UserAccount2.toJson returns. parse later
            // reads this key with optString, which turns a nested JSON object or a plain string
            // into text alike.
            object.put("payUserRedpacketInfoBo",payRedpacketInfo==null?null:payRedpacketInfo.toJson());
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for null, empty or malformed text. Each absent text key becomes "", so every
     * string field set here is non-null after parsing.
     */
    public static UserAccount parse(String json){
        if(TextUtils.isEmpty(json)) return null;
        try{
            UserAccount result = new UserAccount();
            JSONObject object = new JSONObject(json);
            result.setAppId(object.optString("appId"));
            result.setAppUserId(object.optString("appUserId"));
            result.setSysUserId(object.optString("sysUserId"));
            result.setWechatHeadImgurl(object.optString("wechatHeadImgurl"));
            result.setWechatNickname(object.optString("wechatNickname"));
            result.setWechatOpenId(object.optString("wechatOpenId"));
            result.setWechatUnionId(object.optString("wechatUnionId"));
            result.setCreatedDate(object.optString("createdDate"));
            result.setUpdatedDate(object.optString("updatedDate"));
            // A missing key gives "" here, so UserAccount2.fromJson receives an empty string
            // rather than null.
            result.setPayRedpacketInfo(UserAccount2.fromJson(object.optString("payUserRedpacketInfoBo")));
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setWechatOpenId(String wechatOpenId) {
        this.wechatOpenId = wechatOpenId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setWechatHeadImgurl(String wechatHeadImgurl) {
        this.wechatHeadImgurl = wechatHeadImgurl;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public void setWechatNickname(String wechatNickname) {
        this.wechatNickname = wechatNickname;
    }

    public void setWechatUnionId(String wechatUnionId) {
        this.wechatUnionId = wechatUnionId;
    }

    public void setPayRedpacketInfo(UserAccount2 payRedpacketInfo) {
        this.payRedpacketInfo = payRedpacketInfo;
    }
}
