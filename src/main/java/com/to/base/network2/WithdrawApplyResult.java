/*
 * Describes the outcome of a withdrawal request: whether the order is polled, the order id, a poll
 * count, the amount, the application time, and an order status code with its display name.
 * fromJson parses a JSON string through the setters and returns null for empty or malformed text.
 * The Parcelable pair lets an instance be written to an Android Parcel and rebuilt from it. isPoll
 * turns the integer poll flag into a boolean.
 */
package com.to.base.network2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawApplyResult implements Parcelable {

    /**
     * Filled from the JSON key "isPoll", not "pollFlag".
     */
    private int pollFlag; // 是否是轮巡单 0=否（后续再提醒刷新提现），1=是（后续每隔一秒接口轮巡再来刷新提示列表）
    private String orderId;
    private int pollNum;
    /**
     * Kept as the server's string. A string value such as "0.30" keeps its trailing zero because
     * nothing converts it to a number.
     */
    private String income; // 提现金额
    /**
     * Stored as the raw long from JSON, 0 when the key is missing. No unit conversion happens
     * here.
     */
    private long applyTime; // 申请提现时间
    private int orderStatus; // 订单 状态： 1-提现审核 2-提现过审 3-提现打款，4-提现完成
    private String orderStatusName; // 订单 状态

    /**
     * Android looks up this field by name when unparcelling, so its name and modifiers must not
     * change.
     */
    public static final Creator<WithdrawApplyResult> CREATOR = new Creator<WithdrawApplyResult>() {
        @Override
        public WithdrawApplyResult createFromParcel(Parcel in) {
            return new WithdrawApplyResult(in);
        }

        @Override
        public WithdrawApplyResult[] newArray(int size) {
            return new WithdrawApplyResult[size];
        }
    };

    public WithdrawApplyResult() {
    }

    public static WithdrawApplyResult fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            WithdrawApplyResult result = new WithdrawApplyResult();
            // The flag is stored as an int rather than a boolean so that isPoll can apply its
            // exactly-1 rule.
            result.setPollFlag(jsonObject.optInt("isPoll"));
            result.setOrderId(jsonObject.optString("orderId"));
            result.setPollNum(jsonObject.optInt("pollNum"));
            result.setIncome(jsonObject.optString("income"));
            result.setApplyTime(jsonObject.optLong("applyTime"));
            result.setOrderStatus(jsonObject.optInt("orderStatus"));
            result.setOrderStatusName(jsonObject.optString("orderStatusName"));
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setPollNum(int pollNum) {
        this.pollNum = pollNum;
    }

    public boolean isPoll() {
        // Only exactly 1 counts as polling. The value 0, a missing key (read as 0) and any other
        // value such as 2 all return false.
        return pollFlag == 1;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPollFlag(int pollFlag) {
        this.pollFlag = pollFlag;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getPollNum() {
        return pollNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order follows field declaration order, and the Parcel constructor must read in
        // the same sequence. A mismatch would shift every later value.
        dest.writeInt(this.pollFlag);
        dest.writeString(this.orderId);
        dest.writeInt(this.pollNum);
        dest.writeString(this.income);
        dest.writeLong(this.applyTime);
        dest.writeInt(this.orderStatus);
        dest.writeString(this.orderStatusName);
    }

    /**
     * Reads the same seven values in the order writeToParcel wrote them.
     */
    protected WithdrawApplyResult(Parcel in) {
        this.pollFlag = in.readInt();
        this.orderId = in.readString();
        this.pollNum = in.readInt();
        this.income = in.readString();
        this.applyTime = in.readLong();
        this.orderStatus = in.readInt();
        this.orderStatusName = in.readString();
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public String getOrderId() {
        return orderId;
    }
}
