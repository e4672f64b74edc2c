/*
 * Describes one prize slot on a prize wheel: the owning activity, prize id, name, image, target
 * type, prize type and value. fromJson reads from an already parsed JSONObject, so it cannot fail
 * on syntax and returns null only when the object itself is null. The Parcelable pair writes and
 * reads the seven fields in declaration order, and both sides must stay in step.
 */
package com.to.base.network2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class LotteryPrizeConfigBean implements Parcelable {
    private int activityId; // 大转盘奖品所属活动id
    private int prizeId; // 奖品id
    private String name; // 奖品名称
    private String picUrl; //小奖品图片
    private int targetType;
    private int type; // 奖品类型：1-金币，2-现金(元)，3-提现优惠券，4-提现无门槛券
    private double value; // type = 1,2,3 时 value为数值，type=4时，value为下发下面三种类型的分类id，其中1-3天提现 2-4天提现 3-5天提现

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public double getValue() {
        return value;
    }

    public int getPrizeId() {
        return prizeId;
    }

    public String getName() {
        return name;
    }

    public int getActivityId() {
        return activityId;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getType() {
        return type;
    }

    /**
     * Must stay public static final and named CREATOR so Android can rebuild instances from a
     * Parcel.
     */
    public static final Creator<LotteryPrizeConfigBean> CREATOR = new Creator<LotteryPrizeConfigBean>() {
        @Override
        public LotteryPrizeConfigBean createFromParcel(Parcel in) {
            return new LotteryPrizeConfigBean(in);
        }

        @Override
        public LotteryPrizeConfigBean[] newArray(int size) {
            return new LotteryPrizeConfigBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.activityId);
        dest.writeInt(this.prizeId);
        dest.writeString(this.name);
        dest.writeString(this.picUrl);
        dest.writeInt(this.targetType);
        dest.writeInt(this.type);
        // The double takes 8 bytes, so the constructor must call readDouble at this same position
        // for the earlier ints and strings to line up.
        dest.writeDouble(this.value);
    }

    /**
     * Mirrors writeToParcel field for field: activityId, prizeId, name, picUrl, targetType, type,
     * value.
     */
    protected LotteryPrizeConfigBean(Parcel in) {
        this.activityId = in.readInt();
        this.prizeId = in.readInt();
        this.name = in.readString();
        this.picUrl = in.readString();
        this.targetType = in.readInt();
        this.type = in.readInt();
        this.value = in.readDouble();
    }

    public LotteryPrizeConfigBean() {
    }

    public void setPrizeId(int prizeId) {
        this.prizeId = prizeId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    /**
     * Accepts only whole numbers: setValue(5) stores 5.0. A fractional amount can reach value only
     * through fromJson or a Parcel.
     */
    public void setValue(int value) {
        this.value = value;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static LotteryPrizeConfigBean fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        LotteryPrizeConfigBean lotteryPrizeConfigBean = new LotteryPrizeConfigBean();
        lotteryPrizeConfigBean.activityId = jsonObject.optInt("activityId");
        // The prize id comes from the JSON key "id".
        lotteryPrizeConfigBean.prizeId = jsonObject.optInt("id");
        lotteryPrizeConfigBean.name = jsonObject.optString("name");
        lotteryPrizeConfigBean.picUrl = jsonObject.optString("picUrl");
        lotteryPrizeConfigBean.targetType = jsonObject.optInt("targetType");
        lotteryPrizeConfigBean.type = jsonObject.optInt("type");
        // optDouble returns NaN, not 0, when "value" is missing or not numeric, so callers may see
        // NaN in getValue.
        lotteryPrizeConfigBean.value = jsonObject.optDouble("value");
        return lotteryPrizeConfigBean;
    }
}
