/*
 * Holds one process-wide user account record and mirrors two of its red-packet fields in plain
 * fields: leftRedpacket as amount and leftGold as level. The record is loaded once, from an
 * encrypted entry in a named preferences store, when the lazily built singleton is first
 * requested. Getters read the record's red-packet info, falling back to zero or empty when it is
 * absent, or return the mirrored fields. Methods that change the record re-serialize the whole
 * account to JSON, encrypt it and write it back under the same key, while clear removes that key.
 */
package user.info;

import android.text.TextUtils;

import com.to.base.common.CryptoUtil;
import com.to.base.common.DeviceInfoUtils;
import com.to.base.common.AppLog;
import com.lib.common.utils.SharedPrefs;
import com.to.base.network2.UserAccount;
import com.to.base.network2.UserAccount2;

/**
 * 用户信息管理类
 */
public class UserInfoManager {

    private static final String TAG = "UserInfoManager";
    /**
     * Stays null until a stored record parses or setUserInfo is called, and clear sets it back to
     * null.
     */
    private UserAccount userInfo;
    /**
     * Mirror of leftGold parsed as an int, so "120" gives 120; it stays 0 when there is no record
     * or no red-packet info.
     */
    private int level;
    private float amount;
    /**
     * Taken from the record's appId at load; setUserId changes it in memory only and nothing here
     * persists it.
     */
    private String userId;
    private UserInfoManager() {
        loadUserInfo();
    }

    /**
     * Class initialization creates INSTANCE on the first getInstance call, so the store is read at
     * that moment, and the JVM guarantees a single construction across threads.
     */
    private static class InstanceHolder {
        private static final UserInfoManager INSTANCE = new UserInfoManager();
    }

    public static UserInfoManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 标记新用户红包并保存
     */
    public void save() {
        // Setting the flag to 1 makes isVip return true afterwards; without a record or red-packet
        // info nothing changes or is written.
        if (userInfo != null && userInfo.getPayRedpacketInfo() != null) {
            userInfo.getPayRedpacketInfo().setIsNewUserRedPacket(1);
            SharedPrefs.getNamed("sp_name_withdraw").putString("sp_key_user_info", CryptoUtil.encrypt(userInfo.toJson()));
        }
    }

    // ----------------- 数据获取 -----------------

    /**
     * 获取余额
     */
    public double getBalance() {
        if (userInfo != null && userInfo.getPayRedpacketInfo() != null) {
            return userInfo.getPayRedpacketInfo().getLeftCost();
        } else {
            return 0.0;
        }
    }

    /**
     * 获取系统用户ID
     */
    public String getToken() {
        // Returns the record's sysUserId, or an empty string when no record is loaded.
        return userInfo != null ? userInfo.getSysUserId() : "";
    }

    /**
     * 获取用户ID
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 获取金额
     */
    public float getAmount() {
        return amount;
    }

    /**
     * 设置用户ID
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 获取连续签到天数
     */
    public int getVipLevel() {
        if (userInfo != null && userInfo.getPayRedpacketInfo() != null) {
            // Returns the continuous check-in day count from the red-packet info.
            return userInfo.getPayRedpacketInfo().getContinuousChekcinDays();
        } else {
            return 0;
        }
    }

    /**
     * 获取剩余金币
     */
    public int getLevel() {
        return level;
    }

    /**
     * 检查登录状态
     */
    public boolean isLoggedIn() {
        // Both sysUserId and wechatUnionId must be non-empty; TextUtils.isEmpty treats null and ""
        // alike.
        return userInfo != null && !TextUtils.isEmpty(userInfo.getSysUserId()) && !TextUtils.isEmpty(userInfo.getWechatUnionId());
    }

    /**
     * 检查新用户红包标记
     */
    public boolean isVip() {
        return userInfo != null && userInfo.getPayRedpacketInfo() != null && userInfo.getPayRedpacketInfo().getIsNewUserRedPacket() == 1;
    }

    /**
     * 获取新红包余额
     */
    public double getCoins() {
        if (userInfo != null && userInfo.getPayRedpacketInfo() != null) {
            return DeviceInfoUtils.toDoubleSafe(userInfo.getPayRedpacketInfo().getNewLeftRedpacket());
        } else {
            return 0;
        }
    }

    /**
     * 获取累计登录天数
     */
    public int getPoints() {
        if (userInfo != null && userInfo.getPayRedpacketInfo() != null) {
            return userInfo.getPayRedpacketInfo().getTotalLoginDays();
        } else {
            return 0;
        }
    }

    /**
     * 获取用户信息
     */
    public UserAccount getUserInfo() {
        return userInfo;
    }

    // ----------------- 数据操作 -----------------

    private void loadUserInfo() {
        AppLog.d("ToSdk", "UserInfoManager init start");
        String userInfoStr = CryptoUtil.decrypt(SharedPrefs.getNamed("sp_name_withdraw").getString("sp_key_user_info"));
        AppLog.d("ToSdk", TAG, "userInfoStr length = " + (userInfoStr == null ? 0 : userInfoStr.length()));
        // When nothing is stored, userInfo stays null and amount and level keep their defaults of
        // zero.
        if (!TextUtils.isEmpty(userInfoStr)) {
            userInfo = UserAccount.parse(userInfoStr);
            if (userInfo != null) {
                userId = userInfo.getAppId();
                if (userInfo.getPayRedpacketInfo() != null) {
                    // The string fields are parsed with the safe helpers, so "3.5" gives 3.5f
                    // here.
                    amount = DeviceInfoUtils.parseFloatSafe(userInfo.getPayRedpacketInfo().getLeftRedpacket());
                    level = DeviceInfoUtils.parseIntSafe(userInfo.getPayRedpacketInfo().getLeftGold());
                }
            }
        }
        AppLog.d("ToSdk", "UserInfoManager init end");
    }

    /**
     * 设置剩余金币并保存
     */
    public void setLevel(int level) {
        // The mirrored field changes even without a record, but it is written to storage only when
        // red-packet info exists.
        this.level = level;
        if (userInfo != null && userInfo.getPayRedpacketInfo() != null) {
            userInfo.getPayRedpacketInfo().setLeftGold(String.valueOf(level));
            SharedPrefs.getNamed("sp_name_withdraw").putString("sp_key_user_info", CryptoUtil.encrypt(userInfo.toJson()));
        }
    }

    /**
     * 设置金额并保存
     */
    public void setAmount(float amount) {
        this.amount = amount;
        if (userInfo != null && userInfo.getPayRedpacketInfo() != null) {
            userInfo.getPayRedpacketInfo().setLeftRedpacket(String.valueOf(amount));
            SharedPrefs.getNamed("sp_name_withdraw").putString("sp_key_user_info", CryptoUtil.encrypt(userInfo.toJson()));
        }
    }

    /**
     * 设置用户信息并保存
     */
    public void setUserInfo(UserAccount userInfo) {
        this.userInfo = userInfo;
        // When red-packet info is absent, amount and level keep their earlier values while the new
        // record is still saved.
        if (userInfo.getPayRedpacketInfo() != null) {
            amount = DeviceInfoUtils.parseFloatSafe(this.userInfo.getPayRedpacketInfo().getLeftRedpacket());
            level = DeviceInfoUtils.parseIntSafe(this.userInfo.getPayRedpacketInfo().getLeftGold());
        }
        SharedPrefs.getNamed("sp_name_withdraw").putString("sp_key_user_info", CryptoUtil.encrypt(this.userInfo.toJson()));
    }

    /**
     * 用新的红包信息更新用户信息并保存
     */
    public void updateFrom(UserAccount2 accountInfo) {
        // If either the current record or the argument is null, nothing is replaced, mirrored or
        // written.
        if (userInfo != null && accountInfo != null) {
            //在userInfo存好
            userInfo.setPayRedpacketInfo(accountInfo);
            //同步缓存字段并保存到本地
            amount = DeviceInfoUtils.parseFloatSafe(accountInfo.getLeftRedpacket());
            level = DeviceInfoUtils.parseIntSafe(accountInfo.getLeftGold());
            SharedPrefs.getNamed("sp_name_withdraw").putString("sp_key_user_info", CryptoUtil.encrypt(userInfo.toJson()));
        }
    }

    /**
     * 清除用户数据
     */
    public void clear() {
        userInfo = null;
        level = 0;
        amount = 0.0f;
        // Only this one key is removed from the named store, and userId is left as it was.
        SharedPrefs.getNamed("sp_name_withdraw").removeKeys("sp_key_user_info");
    }

}
