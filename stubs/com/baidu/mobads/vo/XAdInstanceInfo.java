// Stand-in for the Baidu Mobads SDK: one ad's data; only read by reflection (field y, the ad's JSON).
package com.baidu.mobads.vo;

import org.json.JSONObject;

public class XAdInstanceInfo {
    private JSONObject y;
}
