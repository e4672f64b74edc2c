/*
 * Entry points for a coin and cash-withdrawal feature: init stores the coin name, icon and
 * exchange rate, starts location updates and sets initSuccess, and most other public methods
 * return silently, without calling their callback, until that flag is true. UI methods check the
 * user id and login state held by UserInfoManager, keep callbacks and request codes in public
 * static fields, then open WithdrawActivity or one of the reward, balance or login dialogs. Coin
 * methods convert caller amounts to server units with COIN_SCALE / coinRate, call ServerApi
 * asynchronously, write any parsed account back into UserInfoManager and convert the stored level
 * back for the listener. The instance is a lazily created singleton, but configuration and
 * callbacks are static and so shared by every caller.
 */
package app.withdraw;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.to.base.common.AppLog;
import com.to.base.common.DeviceInfoUtils;
import com.to.base.common.ToastUtil;
import com.to.base.network2.ActiveInfo;
import com.to.base.network2.DataLoader;
import com.to.base.network2.ListCallback;
import com.to.base.network2.LotteryActivityConfig;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.ServerApi;
import com.to.base.network2.UserAccount;
import com.to.base.network2.UserAccount2;
import com.to.base.network2.WithdrawConfigBean;
import com.to.base.network2.WithdrawConfigList;
import com.to.tosdk2.R;
import com.to.withdraw.dialog.WithdrawBalanceDialog;
import com.to.withdraw.dialog.WithdrawRewardDialog;
import com.to.withdraw.dialog.WxLoginRewardDialog;

import app.core.ActivityManager2;
import user.info.UserInfoManager;
import app.util.LocationHelper;
import app.wxlogin.LotteryActivity;
import app.cloud.upload.AdManager;
import do_.default_.extends_.withdraw.ui.WithdrawActivity;
import popup.external.ExternalPopupManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawManager {

    public static final String TAG = "ToWithdrawManager";
    /**
     * Passed to WithdrawActivity.openPage by showWithdrawPage.
     */
    public static final int MODE_PAGE = 0;
    public static final int MODE_DIALOG = 1;
    /**
     * Base of every coin conversion: the factor between caller amounts and server units is
     * COIN_SCALE / coinRate, so the default rate of 10000 gives a factor of 1 and server units
     * equal caller units.
     */
    public static final float COIN_SCALE = 10000F;
    /**
     * Overwritten by showWithdrawPage and showCashBalanceInternal on each call, so only the
     * request code of the latest opened page or balance dialog is kept here.
     */
    public static int requestCode = -1;
    /**
     * Set to true only at the end of init's setup steps and never reset here; nearly every public
     * method tests it first and returns without touching its callback while it is false.
     */
    public static boolean initSuccess = false;
    /**
     * Coin display name given to init; getCoinText falls back to a string resource while it is
     * null or empty.
     */
    private static String coinText;
    @DrawableRes
    private static int coinIconRes;
    /**
     * Divisor of COIN_SCALE in every conversion, so it must be nonzero: a rate of 0 makes the
     * factor infinite.
     */
    public static float coinRate = COIN_SCALE;
    /**
     * Task callback stored by showWithdrawPage and showCashBalanceInternal; each call replaces the
     * previous one.
     */
    public static ReportTask withdrawCallback;
    /**
     * Lifecycle callback stored by showCashRewardInternal once all its checks pass; a failed check
     * reports through the given callback instead and leaves this field unchanged.
     */
    public static ReportLifecycle rewardCallback;

    /**
     * Returns the configured coin name, or the default coin text resource when init was never
     * called or was given an empty name.
     */
    public static String getCoinText() {
        if (TextUtils.isEmpty(coinText)) {
            return ActivityManager2.getApplication().getString(R.string.to_wd_default_coin_text);
        } else {
            return coinText;
        }
    }

    /**
     * The Holder class is only loaded on the first call here, so the instance is created lazily
     * and the JVM's class initialisation makes that creation happen once even across threads.
     */
    public static WithdrawManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The single pending login receiver; registerWxLoginReceiver replaces it and the receiver
     * clears it after its first broadcast.
     */
    private BroadcastReceiver loginReceiver;

    private static class Holder {
        private static final WithdrawManager INSTANCE = new WithdrawManager();
    }

    /**
     * Builds the state object from the cached account, with the flag true only when the account
     * carries a non-empty WeChat union id. It reads the account at call time, so callers refresh
     * UserInfoManager first.
     */
    private UserInfo buildWithdrawState() {
        UserAccount userAccount = UserInfoManager.getInstance().getUserInfo();
        return new UserInfo(!TextUtils.isEmpty(userAccount.getWechatUnionId()), userAccount);
    }

    private WithdrawManager() {

    }

    /**
     * Opens the withdraw page for the current user after the init and user-id checks, after first
     * recording the callback and request code for the page flow.
     */
    public void showWithdrawPage(Activity act, int requestCode, ReportTask callback) {
        if (!initSuccess) {
            AppLog.d("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        AppLog.d("ToSdk", TAG, "showWithdrawPage");
        if (TextUtils.isEmpty(UserInfoManager.getInstance().getUserId())) {
            if (callback != null) {
                callback.fail("appId为空, 未初始化");
                return;
            }
        }
        // Both values go into shared static fields before the page opens, replacing whatever an
        // earlier call stored.
        withdrawCallback = callback;
        WithdrawManager.requestCode = requestCode;
        WithdrawActivity.openPage(act, MODE_PAGE);
    }

    /**
     * Must run before the other public methods: it stores the coin text, icon and rate used by
     * every conversion, then runs the setup steps below and flips initSuccess.
     */
    public void init(String coinName, @DrawableRes int coinIconRes, float coinRate) {
        WithdrawManager.coinText = coinName;
        WithdrawManager.coinIconRes = coinIconRes;
        WithdrawManager.coinRate = coinRate;

        // Initialises the same-named class in the upload package before location updates start.
        app.cloud.upload.WithdrawManager.init();

        LocationHelper.getInstance().startLocationUpdates();

        // The flag is set before the withdraw info load and popup setup, so those two steps run
        // with initSuccess already true.
        initSuccess = true;
        AppLog.i("ToSdk", "requestLocation end");
        AdManager.getInstance().loadWithdrawInfo();
        ExternalPopupManager.getInstance().init();
    }

    /**
     * Same as showWithdrawPage with request code -1, after its own repeat of the init check.
     */
    public void showWithdrawPageDefault(Activity act, @NonNull ReportTask callback) {
        if (!initSuccess) {
            AppLog.d("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        showWithdrawPage(act, -1, callback);
    }

    /**
     * Delegates to the pin-widget request with the fixed argument "4"; it needs no init.
     */
    public void showWithdrawHistory(Context context) {
        AdManager.getInstance().requestPinWidget(context, "4");
    }

    /**
     * True only while the cached amount is below 95; showCashRewardInternal rejects the request
     * through onError otherwise.
     */
    public boolean isCashRewardAvailable() {
        float amount = UserInfoManager.getInstance().getAmount();
        return amount < 95;
    }

    /**
     * Returns the configured coin icon, or the built-in one when the stored id is -1; a missing
     * resource is printed and null is returned, so callers must handle null.
     */
    public static Drawable getCoinDrawable() {
        int res = coinIconRes == -1 ? R.drawable.to_ic_wd_coin : coinIconRes;
        try {
            return ContextCompat.getDrawable(ActivityManager2.getApplication(), res);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The five showCashReward variants all funnel into showCashRewardInternal, passing -1 for
     * whichever of amount and request code they don't take; the dialog-style variants fix mode to
     * 10.
     */
    public void showCashReward(@NonNull Activity context, int mode, @NonNull ReportLifecycle callback) {
        showCashRewardInternal(context, -1, mode, -1, callback);
    }

    /**
     * Dialog variant with no request code; delegates through showCashRewardForRequest.
     */
    public void showCashRewardDialog(@NonNull Activity act, @NonNull ReportLifecycle callback) {
        showCashRewardForRequest(act, -1, callback);
    }

    /**
     * Dialog variant (mode 10) with a caller request code and amount -1.
     */
    public void showCashRewardForRequest(@NonNull Activity act, int requestCode, @NonNull ReportLifecycle callback) {
        showCashRewardInternal(act, -1, 10, requestCode, callback);
    }

    /**
     * Caller amount and mode, request code -1.
     */
    public void showCashRewardWithAmount(@NonNull Activity act, float amount, int mode, @NonNull ReportLifecycle callback) {
        showCashRewardInternal(act, amount, mode, -1, callback);
    }

    /**
     * Dialog variant (mode 10) with a caller amount and request code -1.
     */
    public void showCashRewardForAmount(@NonNull Activity act, float amount, @NonNull ReportLifecycle callback) {
        showCashRewardInternal(act, amount, 10, -1, callback);
    }

    /**
     * Checks run in order (init, user id, cash-reward availability); each failure after init is
     * reported once through onError and stops the flow. Only then is the callback stored and a
     * dialog chosen by login and VIP state.
     */
    public void showCashRewardInternal(@NonNull Activity act, float amount, int mode, int requestCode, @NonNull ReportLifecycle callback) {
        if (!initSuccess) {
            AppLog.d("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        AppLog.d("ToSdk", TAG, "showCashReward");
        if (TextUtils.isEmpty(UserInfoManager.getInstance().getUserId())) {
            AppLog.i("ToSdk", "appId为空, 未初始化");
            if (callback != null) {
                callback.onError("初始化异常，appId为空");
            }
            return;
        }
        // For example, a cached amount of 96 fails isCashRewardAvailable, so the callback receives
        // onError and no dialog opens.
        if (!isCashRewardAvailable()) {
            AppLog.i("ToSdk", "cash reward is not available");
            if (callback != null) {
                callback.onError("cash reward is not available");
            }
            return;
        }
        // Stored only after every check passed, so a rejected request leaves any earlier reward
        // callback in place.
        rewardCallback = callback;
        // Only logged-in VIP users get WithdrawRewardDialog with the caller's mode; logged-in
        // non-VIP and logged-out users both get the login reward dialog with type 1, where the
        // mode is dropped.
        if (UserInfoManager.getInstance().isLoggedIn()) {
            if (UserInfoManager.getInstance().isVip()) {
                WithdrawRewardDialog.showDialog(act, amount, mode, requestCode);
            } else {
                WxLoginRewardDialog.show(act, 1, amount, requestCode);
            }
        } else {
            WxLoginRewardDialog.show(act, 1, amount, requestCode);
        }
    }

    /**
     * Shows the balance for request code -1 after its own init check.
     */
    public void showCashBalance(@NonNull Activity act, @NonNull ReportTask callback) {
        if (!initSuccess) {
            AppLog.d("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        showCashBalanceWithRequest(act, -1, callback);
    }

    /**
     * Adds group id -1 and delegates to showCashBalanceInternal, which repeats the init check.
     */
    public void showCashBalanceWithRequest(Activity act, int requestCode, ReportTask callback) {
        showCashBalanceInternal(act, requestCode, -1, callback);
    }

    /**
     * An empty user id shows a toast and returns without calling the callback; otherwise the
     * callback and request code are stored before the dialog choice.
     */
    public void showCashBalanceInternal(Activity act, int requestCode, int groupId, ReportTask callback) {
        if (!initSuccess) {
            AppLog.d("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        AppLog.d("ToSdk", TAG, "showCashBalance");
        if (TextUtils.isEmpty(UserInfoManager.getInstance().getUserId())) {
            ToastUtil.show("appId为空, 未初始化");
            return;
        }
        withdrawCallback = callback;
        WithdrawManager.requestCode = requestCode;
        // Logged-in users see the balance dialog directly; others get the login reward dialog with
        // type 2, which receives the groupId in the slot where the reward flow passes its request
        // code.
        if (UserInfoManager.getInstance().isLoggedIn()) {
            WithdrawBalanceDialog.open(act);
        } else {
            WxLoginRewardDialog.show(act, 2, -1, groupId);
        }
    }

    /**
     * Fetches the account from the server and reports the cached amount through onValue, or the
     * server message through onText.
     */
    public void refreshUserConfig(FloatTextCallback listener) {
        if (!initSuccess) {
            AppLog.d("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        ServerApi.getSysUserInfo(new ResultCallback<String>() {
            @Override
            public void onSuccess3(int code, String result) {
                // A reply that does not parse leaves the cached account untouched, yet onValue
                // below still runs with the older cached amount.
                UserAccount userData = UserAccount.parse(result);
                if (userData != null) {
                    UserInfoManager.getInstance().setUserInfo(userData);
                }
                if (listener != null) {
                    listener.onValue(UserInfoManager.getInstance().getAmount());
                }
            }

            @Override
            public void onFailure3(int code, String msg) {
                if (listener != null) {
                    listener.onText(msg);
                }
            }
        });
    }

    /**
     * Reads a numeric value stored under key on the server; an empty key is reported through
     * onText and logged before any request.
     */
    public void queryCoinBalance(String key, GenericTextCallback<Double> callback) {
        if (!initSuccess) {
            AppLog.d("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        if (TextUtils.isEmpty(key)) {
            if (callback != null) {
                callback.onText("key is empty!");
            }
            AppLog.d("ToSdk", TAG, "key is empty!");
            return;
        }
        ServerApi.getCommonUserNum(key, new ResultCallback<String>() {

            @Override
            public void onSuccess3(int code, String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    // optDouble yields NaN when the reply lacks "num", and that NaN is passed on
                    // to onValue.
                    double num = jo.optDouble("num");
                    if (callback != null) {
                        callback.onValue(num);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure3(int code, String msg) {
                if (callback != null) {
                    callback.onText(msg);
                }
            }
        });
    }

    /**
     * Credits goldCoin (in caller units) to the user and reports the new balance converted back to
     * caller units. Both amount and listener are checked after the init and user-id checks, and an
     * empty user id only shows a toast.
     */
    public void getCoinsReward(float goldCoin, @NonNull FloatTextListener listener) {
        if (!initSuccess) {
            AppLog.d("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        AppLog.d("ToSdk", TAG, "getCoinsReward");
        if (TextUtils.isEmpty(UserInfoManager.getInstance().getUserId())) {
            ToastUtil.show("appId为空, 未初始化");
            return;
        }
        // Zero and negative amounts are rejected here; doCheckIn, by contrast, accepts 0.
        if (goldCoin <= 0) {
            if (listener != null) {
                listener.onText("领取金币必须大于0");
            }
            return;
        }
        // Stays empty when no account is cached, and the empty id is sent to the server as is.
        String sysUserId = "";
        if (UserInfoManager.getInstance().getUserInfo() != null) {
            sysUserId = UserInfoManager.getInstance().getUserInfo().getSysUserId();
        }
        // caller's coin amount scaled to server units by the configured rate
        int gold = (int) (goldCoin * (COIN_SCALE / coinRate));
        ServerApi.doGoldAward(UserInfoManager.getInstance().getUserId(), sysUserId, String.valueOf(gold), new ResultCallback<String>() {
            @Override
            public void onSuccess3(int code, String json) {
                // The cache is updated only when the reply parses, but the listener is called
                // either way with whatever level is then cached.
                final UserAccount2 user = UserAccount2.fromJson(json);
                if (user != null) {
                    UserInfoManager.getInstance().updateFrom(user);
                }
                if (listener != null) {
                    float level = UserInfoManager.getInstance().getLevel();
                    float rate = COIN_SCALE / coinRate;
                    // Dividing the level by the same factor undoes the conversion: with coinRate
                    // 100 the factor is 100, so level 1234 becomes 12.34.
                    float amount = level / rate;
                    // whole numbers at the default rate, two decimals otherwise
                    final String format = "%." + (coinRate == COIN_SCALE ? "0" : "2") + "f";

                    // Building from Float.toString keeps the printed digits instead of the float's
                    // binary expansion; setScale then cuts, not rounds, to two places, e.g. with
                    // coinRate 1 level 12345 gives 1.2345 and then 1.23.
                    BigDecimal bigDecimal = new BigDecimal(Float.toString(amount));
                    BigDecimal decimal = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
                    float amountDecimal = decimal.floatValue();
                    // At the default rate the "%.0f" pattern leaves a whole number, e.g. level 37
                    // gives "37"; the string is parsed back to a float for the listener.
                    String amountStr = String.format(format, amountDecimal);
                    float amountFloat = DeviceInfoUtils.parseFloatSafe(amountStr);
                    listener.onValue(amountFloat);
                }
                // Reloads withdraw info after every successful award, whether or not the reply
                // parsed.
                AdManager.getInstance().loadWithdrawInfo();
            }

            @Override
            public void onFailure3(int code, String msg) {
                if (listener != null) {
                    listener.onText(msg);
                }
            }
        });
    }

    /**
     * Mirror of getCoinsReward that debits instead of crediting, with the same conversion both
     * ways and the same refresh after success; unlike getCoinsReward it makes no user-id check.
     */
    public void consumeCoins(float goldCoin, @NonNull FloatTextReceiver listener) {
        if (!initSuccess) {
            AppLog.d("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        if (goldCoin <= 0) {
            if (listener != null) {
                listener.onText("消耗金币必须大于0");
            }
            return;
        }
        AppLog.d("ToSdk", TAG, "consumeCoins");
        String sysUserId = "";
        if (UserInfoManager.getInstance().getUserInfo() != null) {
            sysUserId = UserInfoManager.getInstance().getUserInfo().getSysUserId();
        }
        // Same scaling as getCoinsReward, e.g. 2.5 coins at coinRate 100 become 250 server units.
        int gold = (int) (goldCoin * (COIN_SCALE / coinRate));
        ServerApi.doGoldConsume(UserInfoManager.getInstance().getUserId(), sysUserId, String.valueOf(gold), new ResultCallback<String>() {
            @Override
            public void onSuccess3(int code, String json) {
                final UserAccount2 user = UserAccount2.fromJson(json);
                if (user != null) {
                    UserInfoManager.getInstance().updateFrom(user);
                }
                if (listener != null) {
                    float level = UserInfoManager.getInstance().getLevel();
                    float rate = COIN_SCALE / coinRate;
                    float amount = level / rate;
                    final String format = "%." + (coinRate == COIN_SCALE ? "0" : "2") + "f";

                    BigDecimal bigDecimal = new BigDecimal(Float.toString(amount));
                    BigDecimal decimal = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
                    float amountDecimal = decimal.floatValue();
                    String amountStr = String.format(format, amountDecimal);
                    float amountFloat = DeviceInfoUtils.parseFloatSafe(amountStr);
                    listener.onValue(amountFloat);
                }
                AdManager.getInstance().loadWithdrawInfo();
            }

            @Override
            public void onFailure3(int code, String msg) {
                if (listener != null) {
                    listener.onText(msg);
                }
            }
        });
    }

    /**
     * Re-fetches the account and reports the cached level converted to caller units with the same
     * truncating two-step formatting as getCoinsReward, rather than the amount that
     * refreshUserConfig reports.
     */
    public void refreshBalance(FloatTextObserver listener) {
        if (!initSuccess) {
            AppLog.d("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        ServerApi.getSysUserInfo(new ResultCallback<String>() {
            @Override
            public void onSuccess3(int code, String json) {
                UserAccount userCallBackData = UserAccount.parse(json);
                if (userCallBackData != null) {
                    UserInfoManager.getInstance().setUserInfo(userCallBackData);
                }
                if (listener != null) {
                    float level = UserInfoManager.getInstance().getLevel();
                    float rate = COIN_SCALE / coinRate;
                    float amount = level / rate;
                    final String format = "%." + (coinRate == COIN_SCALE ? "0" : "2") + "f";

                    BigDecimal bigDecimal = new BigDecimal(Float.toString(amount));
                    BigDecimal decimal = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
                    float amountDecimal = decimal.floatValue();
                    String amountStr = String.format(format, amountDecimal);
                    float amountFloat = DeviceInfoUtils.parseFloatSafe(amountStr);
                    listener.onValue(amountFloat);

                }
            }

            @Override
            public void onFailure3(int code, String msg) {
                if (listener != null) {
                    listener.onText(msg);
                }
            }
        });
    }

    /**
     * Re-fetches the account and hands the listener a fresh state object built from the cache
     * after the update.
     */
    public void queryCashBalance(PayloadCallback listener) {
        if (!initSuccess) {
            AppLog.d("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        ServerApi.getSysUserInfo(new ResultCallback<String>() {
            @Override
            public void onSuccess3(int code, String result) {
                UserAccount userData = UserAccount.parse(result);
                if (userData != null) {
                    UserInfoManager.getInstance().setUserInfo(userData);
                }
                if (listener != null) {
                    listener.onPayload(buildWithdrawState());
                }
            }

            @Override
            public void onFailure3(int code, String msg) {
                if (listener != null) {
                    listener.onText(msg);
                }
            }
        });
    }

    /**
     * Sends a default-type award of rmbAmount converted to server units and reports the total
     * check-in days with the converted balance.
     */
    public void doCheckIn(float rmbAmount, PairTextCallback listener) {
        if (!initSuccess) {
            AppLog.d("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        AppLog.d("ToSdk", TAG, "doCheckIn");
        if (TextUtils.isEmpty(UserInfoManager.getInstance().getUserId())) {
            ToastUtil.show("appId为空, 未初始化");
            return;
        }
        // Zero is allowed here, so a check-in can record no coins; only negative amounts are
        // rejected.
        if (rmbAmount < 0) {
            if (listener != null) {
                listener.onText("签到金币必须大于等于0");
            }
            return;
        }
        String sysUserId = "";
        if (UserInfoManager.getInstance().getUserInfo() != null) {
            sysUserId = UserInfoManager.getInstance().getUserInfo().getSysUserId();
        }
        // Converted like the coin methods, e.g. 0.3 at coinRate 100 becomes 30.
        int gold = (int) (rmbAmount * (COIN_SCALE / coinRate));
        ServerApi.doDefaultTypeAward(UserInfoManager.getInstance().getUserId(), sysUserId, String.valueOf(gold), new ResultCallback<String>() {

            @Override
            public void onSuccess3(int code, String json) {
                // Here the listener is called only when the reply parses; an unparsable success
                // reply reaches neither onPair nor onText.
                final UserAccount2 user = UserAccount2.fromJson(json);
                if (user != null) {
                    UserInfoManager.getInstance().updateFrom(user);
                    if (listener != null) {
                        float level = UserInfoManager.getInstance().getLevel();
                        float rate = COIN_SCALE / coinRate;
                        float amount = level / rate;
                        final String format = "%." + (coinRate == COIN_SCALE ? "0" : "2") + "f";

                        BigDecimal bigDecimal = new BigDecimal(Float.toString(amount));
                        BigDecimal decimal = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
                        float amountDecimal = decimal.floatValue();
                        String amountStr = String.format(format, amountDecimal);
                        float amountFloat = DeviceInfoUtils.parseFloatSafe(amountStr);
                        listener.onPair(user.getTotalCheckinDays(), amountFloat);
                    }
                }
            }

            @Override
            public void onFailure3(int code, String msg) {
                if (listener != null) {
                    listener.onText(msg);
                }
            }
        });
    }

    /**
     * Arms a one-shot listener for the local "action_wx_login" broadcast that receives the login
     * state once.
     */
    public void registerWxLoginReceiver(PayloadSink listener) {
        if (!initSuccess) {
            AppLog.d("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        // Unregistering the previous receiver first keeps only one registered, so a second call
        // replaces the first listener instead of adding another.
        if (loginReceiver != null) {
            LocalBroadcastManager.getInstance(ActivityManager2.getApplication())
                    .unregisterReceiver(loginReceiver);
        }
        // The receiver reads the outer loginReceiver field, so it unregisters itself and clears
        // the field after its first delivery, leaving nothing registered.
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (listener != null) {
                    listener.accept(buildWithdrawState());
                }
                LocalBroadcastManager.getInstance(ActivityManager2.getApplication())
                        .unregisterReceiver(loginReceiver);
                loginReceiver = null;
            }
        };

        // LocalBroadcastManager only delivers broadcasts sent in this process through the same
        // manager.
        LocalBroadcastManager.getInstance(ActivityManager2.getApplication())
                .registerReceiver(loginReceiver, new IntentFilter("action_wx_login"));
    }

    /**
     * Loads the withdraw tiers from two config requests, merges them, and reports the current
     * tier's cash, the next tier's cash and the coins still needed to reach it.
     */
    public void loadWithdrawOptions(WithdrawInfoCallback callback) {
        if (!initSuccess) {
            AppLog.d("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        // Read once here and captured by both loaders below; an empty id is sent when no account
        // is cached.
        final String sysUserId = UserInfoManager.getInstance().getUserInfo() != null
                ? UserInfoManager.getInstance().getUserInfo().getSysUserId() : "";
        ListCallback<String> listener = new ListCallback<String>() {
            @Override
            public void onSuccess(List<String> jsonList) {
                if (callback != null) {
                    // Each JSON string is parsed on its own, and strings that do not parse are
                    // skipped, so one bad reply still leaves the other's tiers.
                    List<WithdrawConfigBean> all = new ArrayList<>();
                    for (String json : jsonList) {
                        WithdrawConfigList configList = WithdrawConfigList.parse(json);
                        if (configList != null) {
                            all.addAll(configList.configs);
                        }
                    }

                    // Sorted ascending by gold so the scan below can stop at the first tier the
                    // user has not reached; gold that does not parse becomes whatever parseIntSafe
                    // returns.
                    Collections.sort(all, new Comparator<WithdrawConfigBean>() {
                        @Override
                        public int compare(WithdrawConfigBean o1, WithdrawConfigBean o2) {
                            int i1 = DeviceInfoUtils.parseIntSafe(o1.getGold());
                            int i2 = DeviceInfoUtils.parseIntSafe(o2.getGold());
                            return i1 - i2;
                        }
                    });

                    // An empty merged list, or a null callback, falls through to the "parse error"
                    // report below.
                    if (all.size() > 0) {
                        String curStr = null;
                        String nextStr = null;
                        int nextCoins = 0;
                        int level = UserInfoManager.getInstance().getLevel();
                        // the first tier above the current coins is the next one, the last reached is the current
                        for (WithdrawConfigBean configBean : all) {
                            int gold = DeviceInfoUtils.parseIntSafe(configBean.getGold());
                            // Example: level 300 with tiers 100→0.3, 500→1 and 1000→5 gives
                            // current 0.3, next 1 and 200 coins needed; a level above every tier
                            // leaves next at 0 and coins at 0; a level below the first leaves
                            // current at 0.
                            if (level < gold) {
                                nextStr = configBean.getIncome();
                                nextCoins = gold - level;
                                break;
                            } else {
                                curStr = configBean.getIncome();
                            }
                        }
                        float curValue = 0;
                        float nextValue = 0;
                        if (curStr != null) {
                            curValue = DeviceInfoUtils.parseFloatSafe(curStr);
                        }
                        if (nextStr != null) {
                            nextValue = DeviceInfoUtils.parseFloatSafe(nextStr);
                        }
                        WithdrawInfo info = new WithdrawInfo();
                        info.curWithdrawCash = curValue;
                        info.nextWithdrawCash = nextValue;
                        info.nextWithdrawNeedCoins = nextCoins;
                        callback.onWithdrawInfo(info);
                        return;
                    }
                }
                // Reached when no tier was found, so a successful request with nothing usable
                // still ends in onText.
                if (callback != null) {
                    callback.onText("parse error");
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onText(msg);
                }
            }
        };

        // The group runs both loaders, the default withdraw config list and the pay withdraw
        // config list, and the single ListCallback above receives their JSON strings.
        ServerApi.createGroup(new DataLoader() {
            @Override
            public void load(ResultCallback listener1) {
                ServerApi.getDefaultWithdrawConfigList(UserInfoManager.getInstance().getUserId()
                        , sysUserId, listener1);
            }
        }, new DataLoader() {
            @Override
            public void load(ResultCallback listener1) {
                ServerApi.listPayWithdrawConfigList(UserInfoManager.getInstance().getUserId()
                        , sysUserId, listener1);
            }
        }).start(listener);
    }

    /**
     * Clears the user's coins on the server and then, without re-fetching, sets the cached level
     * to 0 before telling the listener and reloading withdraw info.
     */
    public void clearCoins(CompletionListener listener) {
        if (!initSuccess) {
            AppLog.d("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        ServerApi.clearCommonUserGoldCoin(new ResultCallback<String>() {
            @Override
            public void onSuccess3(int code, String result) {
                UserInfoManager.getInstance().setLevel(0);
                if (listener != null) {
                    listener.onComplete();
                }
                AdManager.getInstance().loadWithdrawInfo();
            }

            @Override
            public void onFailure3(int code, String msg) {
                if (listener != null) {
                    listener.onFailure(msg);
                }
            }
        });
    }

    /**
     * Fetches the draw configuration and starts the lottery screen; it runs without the init
     * check, and a failure is logged and shown as a toast.
     */
    public void openLotteryActivity(Activity context) {
        ServerApi.getDrawConfig(new ResultCallback<String>() {
            @Override
            public void onSuccess3(int code, String result) {
                LotteryActivityConfig config = LotteryActivityConfig.fromJson(result);
                // The reply arrives later, so the screen starts only if the activity is not
                // finishing by then and the config parsed.
                if (config != null && !context.isFinishing()) {
                    LotteryActivity.start(context, config);
                } else {
                    AppLog.d("ToSdk", TAG, "activityConfig为空");
                }
            }

            @Override
            public void onFailure3(int code, String msg) {
                AppLog.d("ToSdk", TAG, "failMsg = " + msg);
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * Asks the server about gold for userId and passes the reply's "gold" value to onCode.
     */
    public void queryGoldAmount(int userId, @NonNull ActionCallback callback) {
        if (!initSuccess) {
            AppLog.d("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        ServerApi.handleCommonUserGold(userId, new ResultCallback<String>() {

            @Override
            public void onSuccess3(int code, String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    // optInt yields 0 when the reply lacks "gold", so a missing field looks like a
                    // zero balance.
                    int gold = jo.optInt("gold");
                    if (callback != null) {
                        callback.onCode(gold);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure3(int code, String msg) {
                if (callback != null) {
                    callback.onMessage(msg);
                }
            }
        });
    }

    /**
     * Reads the user's total gold and passes it to onCode; on failure nothing is reported to the
     * callback.
     */
    public void queryGoldTotal(@NonNull ActionCallback callback) {
        if (!initSuccess) {
            AppLog.d("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        ServerApi.getCommonUserGold(new ResultCallback<String>() {

            @Override
            public void onSuccess3(int code, String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    int coins = jo.optInt("gold");
                    if (callback != null) {
                        callback.onCode(coins);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure3(int code, String msg) {

            }
        });
    }

    /**
     * Stores num under key on the server and returns the number the server echoes back through
     * onValue.
     */
    public void submitCoinNum(String key, double num, GenericTextCallback<Double> callback) {
        if (!initSuccess) {
            AppLog.d("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        if (TextUtils.isEmpty(key)) {
            if (callback != null) {
                callback.onText("key is empty!");
            }
            AppLog.d("ToSdk", TAG, "key is empty!");
            return;
        }
        ServerApi.handleCommonUserNum(key, num, new ResultCallback<String>() {

            @Override
            public void onSuccess3(int code, String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    double resultNum = jo.optDouble("num");
                    if (callback != null) {
                        callback.onValue(resultNum);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure3(int code, String msg) {
                if (callback != null) {
                    callback.onText(msg);
                }
            }
        });
    }

    /**
     * Writes config under key on the server and passes back the "config" string from the reply;
     * optString gives an empty string when that field is missing.
     */
    public void loadConfigString(String key, String config, GenericTextCallback<String> callback) {
        if (!initSuccess) {
            AppLog.d("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        if (TextUtils.isEmpty(key)) {
            if (callback != null) {
                callback.onText("key is empty!");
            }
            AppLog.d("ToSdk", TAG, "key is empty!");
            return;
        }
        ServerApi.setCommonUserConfig(key, config, new ResultCallback<String>() {

            @Override
            public void onSuccess3(int code, String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    String resultConfig = jo.optString("config");
                    if (callback != null) {
                        callback.onValue(resultConfig);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure3(int code, String msg) {
                if (callback != null) {
                    callback.onText(msg);
                }
            }
        });
    }

    /**
     * Reads the config string stored under key; an empty key is reported through onText before any
     * request, and a missing field comes back as an empty string.
     */
    public void loadConfig(String key, GenericTextCallback<String> callback) {
        if (!initSuccess) {
            AppLog.d("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        if (TextUtils.isEmpty(key)) {
            if (callback != null) {
                callback.onText("key is empty!");
            }
            AppLog.d("ToSdk", TAG, "key is empty!");
            return;
        }
        ServerApi.getCommonUserConfig(key, new ResultCallback<String>() {

            @Override
            public void onSuccess3(int code, String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    String resultConfig = jo.optString("config");
                    if (callback != null) {
                        callback.onValue(resultConfig);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure3(int code, String msg) {
                if (callback != null) {
                    callback.onText(msg);
                }
            }
        });
    }

    /**
     * Sends amount as an activity value with the user token and returns the server's active-day
     * count and value as an IntPair; it runs without the init check.
     */
    public void queryWithdrawRecord(int amount, EventCallback callback) {
        ServerApi.reportUserActiveValue(UserInfoManager.getInstance().getToken(), amount, new ResultCallback<String>() {
            @Override
            public void onSuccess3(int code, String result) {
                ActiveInfo activeInfo = ActiveInfo.parse(result);
                // An unparsable success reply returns here, so neither onResult nor onEvent runs.
                if (activeInfo == null) return;
                if (callback != null) {
                    IntPair intPair = new IntPair(activeInfo.getActiveDayCount(), activeInfo.getValue());
                    callback.onResult(intPair);
                }
            }

            @Override
            public void onFailure3(int code, String msg) {
                if (callback != null) {
                    callback.onEvent(code, msg);
                }
            }
        });
    }

    /**
     * Read-only counterpart of queryWithdrawRecord: it fetches the same active-day count and value
     * without sending an amount, and skips the callback when the reply does not parse.
     */
    public void queryWithdrawRecords(EventCallback callback) {
        ServerApi.getUserActiveValue(UserInfoManager.getInstance().getToken(), new ResultCallback<String>() {
            @Override
            public void onSuccess3(int code, String result) {
                ActiveInfo activeInfo = ActiveInfo.parse(result);
                if (activeInfo == null) return;
                if (callback != null) {
                    IntPair intPair = new IntPair(activeInfo.getActiveDayCount(), activeInfo.getValue());
                    callback.onResult(intPair);
                }
            }

            @Override
            public void onFailure3(int code, String msg) {
                if (callback != null) {
                    callback.onEvent(code, msg);
                }
            }
        });
    }
}
