/*
 * Parses a top-level JSON array into IncomeRecord items kept in array order, returning null for
 * empty or malformed text.
 */
package com.to.base.network2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgressList {

    public List<IncomeRecord> items;

    public static ProgressList parse(String json){
        if(TextUtils.isEmpty(json)) return null;
        try {
            ProgressList result = new ProgressList();
            result.items = new ArrayList<>();
            JSONArray array = new JSONArray(json);
            // Each element goes through IncomeRecord.fromJson and is added without a null check. A
            // non-object element reaches fromJson as null, and whatever fromJson returns lands in
            // the list.
            for(int i=0;i<array.length();i++){
                JSONObject object = array.optJSONObject(i);
                IncomeRecord item = IncomeRecord.fromJson(object);
                result.items.add(item);
            }
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
