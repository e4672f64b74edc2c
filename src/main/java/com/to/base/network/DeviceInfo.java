/*
 * Builds a fresh JSONObject on every call, holding Build fields and, when an application is
 * available, per-app identifiers.
 */
package com.to.base.network;

import android.content.Context;
import android.os.Build;

import com.to.base.common.DeviceInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.ActivityManager2;

/**
 * The device header ("phead") sent with every legacy POST body.
 */
public class DeviceInfo {

    public static JSONObject getPhead() {
        JSONObject phead = new JSONObject();
        Context context = ActivityManager2.getApplication();
        try {
            phead.put("brand", Build.BRAND);
            phead.put("model", Build.MODEL);
            phead.put("osVersion", DeviceInfoUtils.getOsVersion());
            // Without an application only brand, model and osVersion are sent.
            if (context != null) {
                phead.put("androidId", DeviceInfoUtils.getAndroidId(context));
                phead.put("packageName", context.getPackageName());
                phead.put("appVersion", DeviceInfoUtils.getVersionCode(context));
            }
        } catch (JSONException e) {
            // A put failure is only printed; the object is returned with the fields added so far.
            e.printStackTrace();
        }
        return phead;
    }
}
