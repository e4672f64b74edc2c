/*
 * Reads the current and target progress numbers from a JSON object string, under the keys
 * "curProgressValue" and "targetProgressValue".
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进度值
 */
public class ProgressValue {

    private double targetValue;
    private double currentValue;

    public double getTargetValue() {
        return targetValue;
    }

    public double getCurrentValue() {
        return currentValue;
    }

    public void setTargetValue(double targetValue) {
        this.targetValue = targetValue;
    }

    public void setCurrentValue(double currentValue) {
        this.currentValue = currentValue;
    }

    public static ProgressValue parse(String json){
        if(TextUtils.isEmpty(json)) return null;
        try {
            JSONObject object = new JSONObject(json);
            ProgressValue result = new ProgressValue();
            // optDouble yields NaN, not 0, for a missing or non-numeric key. A ratio such as
            // current over target then becomes NaN, and every comparison against it is false.
            result.setCurrentValue(object.optDouble("curProgressValue"));
            result.setTargetValue(object.optDouble("targetProgressValue"));
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
