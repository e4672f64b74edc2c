/*
 * Describes one withdrawal option: ids, gold and income amounts as strings, ad settings,
 * eligibility counts such as login days and apply count, a type code, a remaining count, messages,
 * order status, and a widget condition with its finish value, event name and active days. fromJson
 * copies an already parsed JSONObject, partly through setters and partly by writing fields
 * directly. It throws nothing and returns null only for a null object. The class is Serializable
 * rather than Parcelable, so it can be passed wherever a Serializable is accepted. The constants
 * name the codes held in typeValue and conditionType.
 */
package com.to.base.network2;

import java.io.Serializable;

import org.json.JSONObject;

public class WithdrawConfigBean implements Serializable {

    /**
     * Plain int codes for typeValue. fromJson stores typeValue as read and never checks it against
     * these constants, so a 7 from the server is kept as 7.
     */
    public static final int TYPE_COINS = 1; // 金币 -> 余额
    public static final int TYPE_CASH = 2;  // 余额提现
    public static final int TYPE_CHECK_IN = 3; // 签到 -> 体力
    public static final int TYPE_RED_PACKET = 4;
    public static final int TYPE_FIVE = 5;
    public static final int TYPE_SIX = 6;
    /**
     * Codes for conditionType. A JSON object without "conditionType" reads as 0, which equals
     * CONDITION_TYPE_NONE.
     */
    public static final int CONDITION_TYPE_NONE = 0; // 无类型
    public static final int CONDITION_TYPE_LEVEL = 1; // 等级类型
    public static final int CONDITION_TYPE_ACTIVE = 2; // 活跃类型
    private String id;
    private String appId;
    private String typeName;
    /**
     * gold and income stay strings, so their number formatting is exactly what the server sent.
     */
    private String gold;
    private String adId;
    /**
     * Raw int flag taken from JSON. No boolean helper interprets it here.
     */
    private int adIsWatchFirst;
    private String adIcon;
    private String income;
    private int loginDay;
    private int applyCount;
    private int isNewUser;
    private int withdrawDay;
    private int typeValue;//提现类型：1.金币 2.直接提现 3.体力 4.红包
    /**
     * Read from "leftCount" and defaulting to 0 when absent, so a missing key looks the same as an
     * exhausted count.
     */
    private int leftCount;
    private String goneMessage;
    private String cornerUrl;
    /**
     * Filled from the JSON key "grade", not "userLevel".
     */
    private int userLevel;
    private int orderStatus; // 订单 状态： 1-提现审核 2-提现过审 3-提现打款，4-提现完成
    private String orderStatusName; // 订单 状态
    private String goneResetMessage; // 额度用完的话弹toast文案
    private int conditionType; // 挂件：1：等级，2：活跃
    /**
     * ctFinishValue and ctActiveDay default to 0, and ctEventName defaults to "", when their keys
     * are missing.
     */
    private int ctFinishValue; // 挂件：完成值
    private String ctEventName; // 挂件：活动名称，左上角
    private int ctActiveDay; // 活跃天数


    /**
     * Because the input is already a JSONObject, only a null object yields null. For a non-null
     * object, each missing string key becomes "" and each missing int key becomes 0.
     */
    public static WithdrawConfigBean fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        WithdrawConfigBean configBean = new WithdrawConfigBean();
        configBean.setAdIcon(jsonObject.optString("adIcon"));
        configBean.setAdId(jsonObject.optString("adId"));
        configBean.setAdIsWatchFirst(jsonObject.optInt("adIsWatchFirst"));
        configBean.setAppId(jsonObject.optString("appId"));
        configBean.setApplyCount(jsonObject.optInt("applyCount"));
        configBean.setGold(jsonObject.optString("gold"));
        configBean.setGoneMessage(jsonObject.optString("goneMessage"));
        configBean.setId(jsonObject.optString("id"));
        configBean.setIncome(jsonObject.optString("income"));
        configBean.setIsNewUser(jsonObject.optInt("isNewUser"));
        configBean.setTypeName(jsonObject.optString("typeName"));
        configBean.setTypeValue(jsonObject.optInt("typeValue"));
        configBean.setLeftCount(jsonObject.optInt("leftCount"));
        configBean.setWithdrawDay(jsonObject.optInt("withdrawDay"));
        // The key "grade" maps onto userLevel, so renaming either side breaks the link silently.
        configBean.setUserLevel(jsonObject.optInt("grade"));
        // loginDay, orderStatus, orderStatusName, goneResetMessage, the four condition fields and
        // cornerUrl have no setters. This method is the only place they are filled.
        configBean.loginDay = jsonObject.optInt("loginDay");
        configBean.orderStatus = jsonObject.optInt("orderStatus");
        configBean.orderStatusName = jsonObject.optString("orderStatusName");
        configBean.goneResetMessage = jsonObject.optString("goneResetMessage");

        configBean.conditionType = jsonObject.optInt("conditionType");
        configBean.ctActiveDay = jsonObject.optInt("ctActiveDay");
        configBean.ctEventName = jsonObject.optString("ctEventName");
        configBean.ctFinishValue = jsonObject.optInt("ctFinishValue");


        // cornerUrl is read last but depends on no earlier step, so the order of these reads has
        // no effect on the result.
        configBean.cornerUrl = jsonObject.optString("cornerUrl");
        return configBean;
    }

    public String getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getAppId() {
        return appId;
    }

    public String getGold() {
        return gold;
    }

    public String getAdId() {
        return adId;
    }

    public int getAdIsWatchFirst() {
        return adIsWatchFirst;
    }

    public String getAdIcon() {
        return adIcon;
    }

    public String getIncome() {
        return income;
    }

    public int getLoginDay() {
        return loginDay;
    }

    public int getApplyCount() {
        return applyCount;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public int getWithdrawDay() {
        return withdrawDay;
    }

    public int getTypeValue() {
        return typeValue;
    }

    public int getLeftCount() {
        return leftCount;
    }

    public String getGoneMessage() {
        return goneMessage;
    }

    public String getCornerUrl() {
        return cornerUrl;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public String getGoneResetMessage() {
        return goneResetMessage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdIsWatchFirst(int adIsWatchFirst) {
        this.adIsWatchFirst = adIsWatchFirst;
    }

    public void setAdIcon(String adIcon) {
        this.adIcon = adIcon;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    public void setWithdrawDay(int withdrawDay) {
        this.withdrawDay = withdrawDay;
    }

    public void setTypeValue(int typeValue) {
        this.typeValue = typeValue;
    }

    public void setLeftCount(int leftCount) {
        this.leftCount = leftCount;
    }

    public void setGoneMessage(String goneMessage) {
        this.goneMessage = goneMessage;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Returns the raw code. Compare it with the CONDITION_TYPE constants, where 0 also covers a
     * missing key.
     */
    public int getConditionType() {
        return conditionType;
    }

    public int getCtFinishValue() {
        return ctFinishValue;
    }

    public String getCtEventName() {
        return ctEventName;
    }

    public int getCtActiveDay() {
        return ctActiveDay;
    }
}
