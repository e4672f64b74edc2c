/*
 * Parses a JSON array of prize configs, keeping only entries that yield a bean.
 */
package com.to.base.network2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LotteryPrizeList {

    public List<LotteryPrizeConfigBean> prizes;

    public static LotteryPrizeList parse(String json) {
        // Returns null for empty text or a non-array; an empty array gives an empty list.
        if (TextUtils.isEmpty(json)) return null;
        try {
            LotteryPrizeList list = new LotteryPrizeList();
            list.prizes = new ArrayList<>();
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                LotteryPrizeConfigBean prize = LotteryPrizeConfigBean.fromJson(obj);
                // Nulls from fromJson are dropped, so the list can be shorter than the array.
                if (prize == null) continue;
                list.prizes.add(prize);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
