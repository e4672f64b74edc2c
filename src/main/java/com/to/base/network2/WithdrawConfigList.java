/*
 * Parses a JSON array into withdraw config beans, one per element.
 */
package com.to.base.network2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class WithdrawConfigList {

    public List<WithdrawConfigBean> configs;

    public static WithdrawConfigList parse(String json) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            WithdrawConfigList list = new WithdrawConfigList();
            list.configs = new ArrayList<>();
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject gives null for non-object elements and that is passed on, and the
                // result is added unchecked; empty or non-array text gives null.
                WithdrawConfigBean config = WithdrawConfigBean.fromJson(array.optJSONObject(i));
                list.configs.add(config);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
