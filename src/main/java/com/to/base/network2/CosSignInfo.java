/*
 * Parses a temporary credential response from a JSON object string. The response holds a request
 * id, an expiration text, start and expiry numbers, and a nested Credential with a secret id, a
 * secret key and a session token. The outer parse builds the nested Credential from the
 * "cosSignBo" object and then fills the remaining fields through setters. Callers read the three
 * values through getCredential.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CosSignInfo {

    /**
     * cosSignBo : {"tmpSecretId":"string","tmpSecretKey":"string","sessionToken":"string"}
     * expiration : string
     * expiredTime : 0
     * requestId : string
     * startTime : 0
     */
    private String requestId;

    private String expiration;
    private int expiredTime;
    private int startTime;

    /**
     * Null when the response has no "cosSignBo" object, so callers must check it before reading
     * the nested values.
     */
    private Credential credential;

    /**
     * Holds the three values from the "cosSignBo" object, each defaulting to "" when its key is
     * absent.
     */
    public static class Credential{
        /**
         * tmpSecretId : string
         * tmpSecretKey : string
         * sessionToken : string
         */

        private String tmpSecretKey;
        private String tmpSecretId;
        private String sessionToken;

        public String getTmpSecretKey() {
            return tmpSecretKey;
        }

        public String getTmpSecretId() {
            return tmpSecretId;
        }

        public void setTmpSecretKey(String tmpSecretKey) {
            this.tmpSecretKey = tmpSecretKey;
        }

        public void setTmpSecretId(String tmpSecretId) {
            this.tmpSecretId = tmpSecretId;
        }

        public void setSessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
        }

        public String getSessionToken() {
            return sessionToken;
        }

        /**
         * Returns null for null input, which the outer parse receives when "cosSignBo" is missing
         * or is not an object.
         */
        public static Credential parse(JSONObject object){
            if(object == null) return null;
            Credential credential = new Credential();
            credential.setTmpSecretId(object.optString("tmpSecretId"));
            credential.setTmpSecretKey(object.optString("tmpSecretKey"));
            credential.setSessionToken(object.optString("sessionToken"));
            return credential;
        }
    }

    public int getExpiredTime() {
        return expiredTime;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    public Credential getCredential() {
        return credential;
    }

    public int getStartTime() {
        return startTime;
    }

    /**
     * Absent numbers become 0 and absent text becomes "". Only null, empty or malformed input
     * returns null, so a non-null result may still carry a null credential.
     */
    public static CosSignInfo parse(String json){
        if(TextUtils.isEmpty(json)) return null;
        try {
            JSONObject object = new JSONObject(json);
            CosSignInfo result = new CosSignInfo();
            result.setCredential(Credential.parse(object.optJSONObject("cosSignBo")));
            result.setRequestId(object.optString("requestId"));
            result.setExpiration(object.optString("expiration"));
            result.setStartTime(object.optInt("startTime"));
            result.setExpiredTime(object.optInt("expiredTime"));
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setCredential(Credential credential) {
        this.credential = credential;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setExpiredTime(int expiredTime) {
        this.expiredTime = expiredTime;
    }

}
