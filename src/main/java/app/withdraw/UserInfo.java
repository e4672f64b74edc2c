/*
 * Builds a snapshot of the user's account from a UserAccount, or only the user id from ServerApi
 * when the account is null, and exposes it through getters. Most values are copied once in the
 * constructor. hasClaimedNewbieCash and isNewUser instead read global state on every call. The
 * digital id is derived from the last 8 hex characters of userId on first request and cached;
 * toString lists every value for logging.
 */
package app.withdraw;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.to.base.common.AppLog;
import com.to.base.network2.ApiClient;
import com.to.base.network2.ServerApi;
import com.to.base.network2.UserAccount;
import user.info.UserInfoManager;

public class UserInfo {
    private boolean bindWechat;
    private String userId;
    private String digitalUserId;
    /**
     * Name and avatar start empty and stay so for a null account; an account's values replace them
     * as given.
     */
    private String userName = "";
    private String avatarUrl = "";
    private boolean signedToday;
    private boolean newbieWithdrawDone;
    private int loginDays; //登录天数
    private int signDays;//签到天数

    public String getUserId() {
        return userId;
    }

    public boolean isWechatBound() {
        return bindWechat;
    }

    public int getLoginDays() {
        return loginDays;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * 数字ID
     */
    public String getDigitalUserId() {
        // The id is computed on demand and then cached; with an empty userId nothing is computed,
        // so this keeps returning null.
        if (TextUtils.isEmpty(digitalUserId)) {
            computeDigitalUserId();
        }
        return digitalUserId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isSignedToday() {
        return signedToday;
    }

    /**
     * Reads the VIP flag of the UserInfoManager singleton at call time, not a value stored in this
     * snapshot.
     */
    public boolean hasClaimedNewbieCash() {
        return UserInfoManager.getInstance().isVip();
    }

    /**
     * Reads the static ApiClient.isNewUser flag at call time, so it reflects the current global
     * value.
     */
    public boolean isNewUser() {
        return ApiClient.isNewUser;
    }

    public boolean isNewbieWithdrawDone() {
        return newbieWithdrawDone;
    }

    public UserInfo(boolean isWechatBind, UserAccount userAccount) {
        this.bindWechat = isWechatBind;
        if (userAccount != null) {
            setUserId(userAccount.getAppUserId());
            userName = userAccount.getWechatNickname();
            avatarUrl = userAccount.getWechatHeadImgurl();
            if (userAccount.getPayRedpacketInfo() != null) {
                // These flags are true only when the server value equals 1. Without
                // PayRedpacketInfo, all four fields keep their defaults of false and 0.
                signedToday = userAccount.getPayRedpacketInfo().getIsTodayChekcin() == 1;
                signDays = userAccount.getPayRedpacketInfo().getTotalCheckinDays();
                newbieWithdrawDone = userAccount.getPayRedpacketInfo().getIsNewUserWithdraw() == 1;
                loginDays = userAccount.getPayRedpacketInfo().getTotalLoginDays();
            }
        } else {
            // With no account only the id is known; name and avatar stay empty and the counters
            // stay zero.
            setUserId(ServerApi.getAppUserId());
        }
    }

    private void setUserId(String userId) {
        this.userId = userId;
    }

    private void computeDigitalUserId() {
        // 取字符串后8位的hex字符串值
        if (TextUtils.isEmpty(this.userId)) {
            return;
        }
        // Keeps the last 8 characters: a userId ending in 0000ffff gives subUserId 0000ffff.
        String subUserId = this.userId.substring(this.userId.length() - 8);
        AppLog.d("lulu", "subUserId", subUserId);
        long value = 0;
        try {
            // Parses the text as base 16, so 0000ffff gives 65535; if parsing fails, value stays
            // 0, which later yields 88818880.
            value = Long.parseLong(subUserId, 16);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // 固定生成7位数字
        String seedString = String.valueOf(value);
        String fillerSeed = "8";
        int fillerSeedLength = seedString.length();
        // Left-pads with 8 up to seven digits, or keeps the last seven: 65535 becomes 8865535, and
        // 4294967295 becomes 4967295.
        if (fillerSeedLength < 7) { // userId拼接保证是7位
            for (int i = 0; i < 7 - fillerSeedLength; i++) {
                seedString = fillerSeed + seedString;
            }
        } else if (fillerSeedLength > 7) {
            seedString = seedString.substring(fillerSeedLength - 7);
        }
        // 根据数值从5个数字中选一个插入到第3位之后
        String[] fillerPre = new String[]{"1", "3", "4", "7", "8"};
        // The remainder picks the inserted digit: 65535 % 5 = 0 selects "1".
        int suffix = (int) (value % 5);

        StringBuilder strBuilder = new StringBuilder(seedString);
        // Inserting after the third character gives an 8-digit id: 8865535 becomes 88615535.
        strBuilder.insert(3, fillerPre[suffix]);
        digitalUserId = strBuilder.toString();
    }

    @NonNull
    @Override
    public String toString() {
        // Calls getDigitalUserId, so logging this object may compute and cache the digital id.
        return "用户Id:" + userId +
                "\n用户数字Id:" + getDigitalUserId() +
                "\n是否新用户:" + isNewUser() +
                "\n是否绑定微信:" + bindWechat +
                "\n是否领取新人现金红包:" + hasClaimedNewbieCash() +
                "\n用户名:" + userName +
                "\n用户头像:" + avatarUrl +
                "\n今天是否已签到:" + signedToday +
                "\n签到天数:" + signDays +
                "\n是否完成新手提现:" + newbieWithdrawDone +
                "\n登录天数:" + loginDays;
    }


    public int getSignDays() {
        return signDays;
    }
}
