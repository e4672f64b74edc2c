/*
 * Picks which ad id to use for one ad platform entry, choosing between a new-user id and an
 * old-user id read from an AdsItem.
 */
package default_.ads.model;

import android.text.TextUtils;

import app.util.SdkConfig2;

import com.to.base.network2.AdsItem;

/**
 * 新、老用户广告ID选择配置类
 */
public class AdSourceSelector {

    private String primaryId; //广告类型ID
    private String secondaryId; //新用户优先广告ID
    private String tertiaryId; //老用户优先广告ID

    public static final String CODE_1 = "1";
    public static final String CODE_2 = "2";
    public static final String CODE_3 = "3";
    public static final String CODE_4 = "4";
    public static final String CODE_5 = "5";

    /**
     * A null AdsItem leaves all three ids null, and selectId then returns null.
     */
    public AdSourceSelector(AdsItem adsItem) {
        if (adsItem != null) {
            this.primaryId = adsItem.getAdsPlatform();
            this.secondaryId = adsItem.getNewUserAdsId();
            this.tertiaryId = adsItem.getOldUserAdsId();
        }
    }

    /**
     * An empty id on either side yields the other without the age check; e.g. new "A" with old ""
     * gives "A", while "A" with "B" gives "A" only while SdkConfig2.isWithinOneDay() is true,
     * otherwise "B". If both are empty, the old-user value is returned as is.
     */
    public String selectId() {
        if (TextUtils.isEmpty(secondaryId)) {
            return tertiaryId;
        } else if (TextUtils.isEmpty(tertiaryId)) {
            return secondaryId;
        } else {
            // 根据 SdkConfig2.isWithinOneDay() 判断新老用户
            return SdkConfig2.isWithinOneDay() ? secondaryId : tertiaryId;
        }
    }

    public String getPrimaryId() {
        return primaryId;
    }
}
