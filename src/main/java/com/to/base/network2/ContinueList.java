/*
 * Parses a JSON array into a list of WithdrawRecord, one entry per element.
 */
package com.to.base.network2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContinueList {

    public List<WithdrawRecord> items;

    public static ContinueList parse(String json) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            ContinueList list = new ContinueList();
            list.items = new ArrayList<>();
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                // Non-object elements give null from optJSONObject, and whatever fromJsonObject
                // returns is added without a check; empty or non-array text gives null.
                WithdrawRecord item = WithdrawRecord.fromJsonObject(obj);
                list.items.add(item);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
