/*
 * Turns the text of a JSON array into a list of strings, keeping element order; items is public
 * and can be changed by any caller.
 */
package com.to.base.network2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class StringList {
    public List<String> items = new ArrayList<>();

    /**
     * Returns null for empty text or text that is not a JSON array; each element is turned into
     * text by optString.
     */
    public static StringList parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            StringList stringList = new StringList();
            JSONArray jSONArray = new JSONArray(json);
            for (int i = 0; i < jSONArray.length(); i++) {
                stringList.items.add(jSONArray.optString(i));
            }
            return stringList;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
