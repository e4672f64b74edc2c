/*
 * Parses an agreement state and the addresses of two agreement pages from a JSON object string.
 * isAgreed is true only when agreementStatus is exactly 1, so a missing key, which parses to 0,
 * reads as not agreed.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AgreementStatus {

    private int agreementStatus;
    private String remark;
    private String privacyAgreementUrl;
    private String serviceAgreementUrl;

    public String getServiceAgreementUrl() {
        return serviceAgreementUrl;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isAgreed(){
        return agreementStatus == 1;
    }

    public String getPrivacyAgreementUrl() {
        return privacyAgreementUrl;
    }

    /**
     * Returns null for null, empty or malformed input; absent text keys become "" rather than
     * null.
     */
    public static AgreementStatus parse(String json){
        if(TextUtils.isEmpty(json)) return null;
        try {
            JSONObject object = new JSONObject(json);
            AgreementStatus result = new AgreementStatus();
            result.agreementStatus = object.optInt("agreementStatus");
            result.remark = object.optString("remark");
            result.privacyAgreementUrl = object.optString("privacyAgreementUrl");
            result.serviceAgreementUrl = object.optString("serviceAgreementUrl");
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
