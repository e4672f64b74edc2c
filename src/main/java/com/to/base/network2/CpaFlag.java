/*
 * Parses a single "cpa" value from a JSON object string. isCpa is true only for the exact string
 * "1", so a missing key, which reads as "", or any other value gives false.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CpaFlag {

    private String cpa;

    public boolean isCpa(){
        return "1".equals(cpa);
    }

    public static CpaFlag parse(String json){
        if(TextUtils.isEmpty(json)) return null;
        try {
            JSONObject object = new JSONObject(json);
            CpaFlag result = new CpaFlag();
            result.cpa = object.optString("cpa");
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
