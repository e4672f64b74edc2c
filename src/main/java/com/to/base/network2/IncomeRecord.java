/*
 * Holds one income entry read from a JSON object by fromJson, which fills every field at once;
 * afterwards only status can change, through setStatus, while the rest is read through getters.
 */
package com.to.base.network2;

import org.json.JSONObject;

public class IncomeRecord {
    private String appId;
    private String documents;
    private int dayNum;
    private String id;
    private int status;
    private double income;
    private String statusName;


    public String getDocuments() {
        return documents;
    }

    public int getDayNum() {
        return dayNum;
    }

    public String getId() {
        return id;
    }

    public String getAppId() {
        return appId;
    }

    public int getStatus() {
        return status;
    }

    public double getIncome() {
        return income;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns null for a null object; absent keys give "" for strings and 0 for ints.
     */
    public static IncomeRecord fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        IncomeRecord incomeRecord = new IncomeRecord();
        incomeRecord.appId = jsonObject.optString("appId");
        incomeRecord.dayNum = jsonObject.optInt("dayNum");
        incomeRecord.documents = jsonObject.optString("documents");
        incomeRecord.id = jsonObject.optString("id");
        // optDouble without a fallback yields NaN when income is absent or not numeric.
        incomeRecord.income = jsonObject.optDouble("income");
        incomeRecord.status = jsonObject.optInt("status");
        incomeRecord.statusName = jsonObject.optString("statusName");

        return incomeRecord;
    }
}
