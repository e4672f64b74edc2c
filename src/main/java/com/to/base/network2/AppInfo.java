/*
 * Holds app and contact details read from a JSON object. fromJson fills every field with
 * optString, so a missing key becomes an empty string rather than null, while fields on an
 * instance built through the setters stay null until set.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo {
    private String contactAddress;
    private String wxAppKey;
    private String companyName;
    private String extraField;
    private String appId;
    private String productName;
    private String contactTel;
    private String wxAppId;

    /**
     * Returns null for null or empty input and for text that is not a JSON object; otherwise every
     * field is filled.
     */
    public static AppInfo fromJson(String json) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            AppInfo appInfo = new AppInfo();
            JSONObject obj = new JSONObject(json);
            appInfo.setAppId(obj.optString("appId"));
            appInfo.setCompanyName(obj.optString("companyName"));
            appInfo.setContactAddress(obj.optString("contactAddress"));
            // extraField is filled from the contactName key, not from a key of its own name.
            appInfo.setExtraField(obj.optString("contactName"));
            appInfo.setContactTel(obj.optString("contactTel"));
            appInfo.setProductName(obj.optString("productName"));
            appInfo.setWxAppId(obj.optString("wxAppId"));
            appInfo.setWxAppKey(obj.optString("wxAppKey"));
            return appInfo;
        } catch (JSONException e) {
            // The parse error is only printed; callers see null, as for empty input.
            e.printStackTrace();
        }
        return null;
    }

    public String getContactAddress() {
        return this.contactAddress;
    }

    public String getWxAppKey() {
        return this.wxAppKey;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public String getExtraField() {
        return this.extraField;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getProductName() {
        return this.productName;
    }

    public String getContactTel() {
        return this.contactTel;
    }

    public String getWxAppId() {
        return this.wxAppId;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public void setWxAppKey(String wxAppKey) {
        this.wxAppKey = wxAppKey;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setExtraField(String extraField) {
        this.extraField = extraField;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }
}
