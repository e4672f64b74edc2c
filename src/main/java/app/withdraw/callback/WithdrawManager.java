/*
 * Entry point for withdraw and balance features, reached through getInstance(). The page-opening
 * methods store their accType and listener in public static pending fields before launching
 * WithdrawActivity or WithdrawCardDialog, so those screens can read them after they start; a later
 * call replaces the earlier listener. The balance and reward methods call ServerApi, refresh the
 * cached user in UserInfoManager from the response, then report the value read back from that
 * cache.
 */
package app.withdraw.callback;

import android.app.Activity;

import app.withdraw.PayloadCallback;
import user.info.UserInfoManager;
import do_.default_.instanceof_.withdraw.WithdrawCardDialog;
import do_.default_.instanceof_.extends_.withdraw.WithdrawActivity;
import com.to.base.common.DeviceInfoUtils;
import com.to.base.common.AppLog;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.ServerApi;
import com.to.base.network2.UserAccount;
import com.to.base.network2.UserAccount2;

/**
 * 提现管理类
 */
public class WithdrawManager {
    private static final String TAG = "ToWithdraw2Manager";

    // 记录当前任务的accType
    public static int pendingType;
    // 记录当前任务的Listener
    public static ActionListener pendingCallback;
    // 卡包回调
    public static SimpleCallback pendingListener;

    private WithdrawManager() {
    }

    private static class SingletonHolder {
        /**
         * The holder class is loaded on the first getInstance call, so JVM class initialization
         * creates the instance lazily and only once.
         */
        private static final WithdrawManager INSTANCE = new WithdrawManager();
    }

    public static WithdrawManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 显示提现页
     *
     * @param accType  积分类型
     * @param listener 回调结果
     */
    public void showWithdrawPage(Activity activity, int accType, ActionListener listener) {
        AppLog.d("ToSdk", TAG, "showWithdrawPage");
        // Set before start so both values are in place by the time the activity reads them.
        pendingType = accType;
        pendingCallback = listener;
        WithdrawActivity.start(activity);
    }

    /**
     * 获取红包余额
     *
     * @param listener 监听
     */
    public void getRedPacketBalance(BalanceListener listener) {
        AppLog.d("ToSdk", TAG, "getRedPacketBalance");
        // 重新同步用户信息
        ServerApi.getSysUserInfo(new ResultCallback<String>() {
            @Override
            public void onSuccess3(int code, String msg) {
                // A response that fails to parse still reports a balance, taken from the cached
                // user info that was already there.
                UserAccount userAccount = UserAccount.parse(msg);
                if (userAccount != null) {
                    UserInfoManager.getInstance().setUserInfo(userAccount);
                }
                if (listener != null) {
                    // The red packet balance comes from getCoins, whereas getCardBalance reports
                    // getBalance from the same refreshed user.
                    listener.onBalance((float) UserInfoManager.getInstance().getCoins());
                }
            }

            @Override
            public void onFailure3(int code, String msg) {
                if (listener != null) {
                    listener.onError(msg);
                }
            }
        });
    }

    /**
     * 卡包激励广告是否可用
     *
     * @return true:可以观看广告
     */
    public boolean isCardRewardAvailable() {
        // For example, a balance of 94 allows the reward and 95 does not; this is the same value
        // that getCardBalance reports.
        return UserInfoManager.getInstance().getBalance() < 95;
    }

    /**
     * 显示卡包页面弹窗
     *
     * @param listener listener监听上报结果
     */
    public void showCardReward(Activity activity, SimpleCallback listener) {
        AppLog.d("ToSdk", TAG, "showCardReward");
        // 判断是否可用
        if (!isCardRewardAvailable()) {
            AppLog.d("ToSdk", "card reward is not available");
            if (listener != null) {
                listener.onError("card reward is not available");
            }
            return;
        }
        // Stored only after the availability check passes; on rejection onError is called directly
        // and pendingListener keeps its old value.
        pendingListener = listener;
        WithdrawCardDialog.show5(activity);
    }

    /**
     * 获取卡包余额
     *
     * @param listener 监听
     */
    public void getCardBalance(BalanceListener listener) {
        AppLog.d("ToSdk", TAG, "getCardBalance");
        ServerApi.getSysUserInfo(new ResultCallback<String>() {
            @Override
            public void onSuccess3(int code, String msg) {
                UserAccount userAccount = UserAccount.parse(msg);
                if (userAccount != null) {
                    UserInfoManager.getInstance().setUserInfo(userAccount);
                }
                if (listener != null) {
                    listener.onBalance((float) UserInfoManager.getInstance().getBalance());
                }
            }

            @Override
            public void onFailure3(int code, String msg) {
                if (listener != null) {
                    listener.onError(msg);
                }
            }
        });
    }

    /**
     * 领取红包奖励
     */
    public void getRedPacketReward(ProgressFailListener listener) {
        AppLog.d("ToSdk", TAG, "getRedPacketReward");
        ServerApi.doRedPacketAwardByThere(UserInfoManager.getInstance().getToken(), new ResultCallback<String>() {
            @Override
            public void onSuccess3(int code, String msg) {
                UserAccount2 account2 = UserAccount2.fromJson(msg);
                // Unlike the balance queries, an unparsable response calls neither onProgress nor
                // onFail, so the listener gets no callback.
                if (account2 != null) {
                    UserInfoManager.getInstance().updateFrom(account2);
                    if (listener != null) {
                        // The first argument is the total coin count from the refreshed cache; the
                        // second is the parsed current red packet, the increment.
                        listener.onProgress((float) UserInfoManager.getInstance().getCoins(),
                                DeviceInfoUtils.parseFloatSafe(account2.getCurrentRedpacket()));
                    }
                }
            }

            @Override
            public void onFailure3(int code, String msg) {
                if (listener != null) {
                    listener.onFail(msg);
                }
            }
        });
    }

    public void getToUserInfo(PayloadCallback listener) {
        AppLog.d("ToSdk", TAG, "getToUserInfo");
        // Delegates to the WithdrawManager in app.withdraw, a different class with the same simple
        // name, which is why the call is fully qualified.
        app.withdraw.WithdrawManager.getInstance().queryCashBalance(listener);
    }

}
