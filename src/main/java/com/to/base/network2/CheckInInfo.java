/*
 * Builds a check-in overview from a JSON object string: a flag for today plus the day entries.
 * Each entry is parsed by CheckInItem.parse, and the list is then sorted by day ascending so
 * callers can walk it in day order.
 */
package com.to.base.network2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckInInfo {

    public boolean todayCheckedIn;
    public List<CheckInItem> checkInConfigs;

    public static CheckInInfo parse(String json){
        if(TextUtils.isEmpty(json)) return null;
        try {
            CheckInInfo result = new CheckInInfo();
            result.checkInConfigs = new ArrayList<>();
            JSONObject object = new JSONObject(json);
            // The key is read exactly as spelled, "toadyIsCheckIn"; a missing key gives false.
            result.todayCheckedIn = object.optBoolean("toadyIsCheckIn");
            JSONArray array = object.optJSONArray("checkInConfigList");
            JSONObject obj;
            // A missing or non-array "checkInConfigList" leaves the list empty rather than null.
            // Elements that are not objects parse to null and are skipped.
            for(int i=0;array != null && i<array.length();i++){
                obj = array.optJSONObject(i);
                CheckInItem item = CheckInItem.parse(obj);
                if(item == null) continue;
                result.checkInConfigs.add(item);
            }

            // Example: days 3, 1, 2 come out as 1, 2, 3. Entries with equal days keep their input
            // order, since Collections.sort is stable.
            Collections.sort(result.checkInConfigs, new Comparator<CheckInItem>() {
                @Override
                public int compare(CheckInItem o1, CheckInItem o2) {
                    return o1.getDay() - o2.getDay();
                }
            });

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
