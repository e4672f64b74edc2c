/*
 * Holds withdraw-related server config in static fields and decides when the red-packet page and
 * the privacy statement dialog may show. init starts three independent asynchronous requests whose
 * callbacks fill appStatementConfig and withdrawConfig later, so readers treat null as not loaded
 * yet. Failures are ignored and leave the previous value. Show decisions combine the server config
 * with flags and timestamps in the "sp_name_withdraw" preferences.
 */
package app.cloud.upload;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.to.base.common.ImageLoader;
import com.to.base.common.AppLog;
import com.lib.common.utils.SharedPrefs;
import com.to.base.common.ToastUtil;
import com.to.base.network2.AgreementStatus;
import com.to.base.network2.LotteryActivityConfig;
import com.to.base.network2.RedPacketRuleConfig;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.ServerApi;
import com.to.tosdk2.R;
import com.to.tosdk.statement.AppStatementDialog;

import java.util.Random;

/**
 * 红包提现管理类
 */
public class WithdrawManager {

    //提现奖励配置信息
    public static RedPacketRuleConfig withdrawConfig;
    //用户协议和隐私政策开关信息
    public static AgreementStatus appStatementConfig;

    /**
     * The three requests are not ordered, and none waits for another.
     */
    public static void init() {
        fetchStatementConfig();
        fetchWithdrawConfig();
        fetchLotteryConfig();
    }

    private static void fetchLotteryConfig() {
        ServerApi.getDrawConfig(new ResultCallback<String>() {
            @Override
            public void onSuccess3(int code, String result) {
                LotteryActivityConfig config = LotteryActivityConfig.fromJson(result);
                // The lottery config is not stored. A parsed config only triggers a preload of its
                // header image, with 0 passed for both sizes.
                if (config != null) {
                    ImageLoader imageLoader = new ImageLoader();
                    imageLoader.preload(config.getHeaderPicUrl(), 0, 0);
                }
            }

            @Override
            public void onFailure3(int code, String message) {
            }
        });
    }

    private static void fetchWithdrawConfig() {
        ServerApi.getAdsRedpacketConfig(new ResultCallback<String>() {
            @Override
            public void onSuccess3(int code, String result) {
                // The field is overwritten with whatever fromJson returns for each successful
                // response.
                withdrawConfig = RedPacketRuleConfig.fromJson(result);
            }

            @Override
            public void onFailure3(int code, String message) {
            }
        });
    }

    /**
     * 根据服务器返回的开关信息 展示隐私协议弹窗
     *
     * @return true 服务器开关打开，且之前没有展示过弹窗
     */
    public static boolean showAppStatementIfNeeded(FragmentManager fragmentManager) {
        boolean shown = false;
        // Returns false while the agreement config has not arrived or isAgreed() is false.
        if (appStatementConfig != null && appStatementConfig.isAgreed()) {
            SharedPrefs spHelper = SharedPrefs.getNamed("sp_name_withdraw");
            boolean hasShowed = spHelper.getBoolean("sp_key_has_check_show_app_statement");
            if (!hasShowed) {
                // The shown flag is stored before the null check, so a call with a null
                // fragmentManager uses up the one chance and returns false.
                spHelper.putBoolean("sp_key_has_check_show_app_statement", true);
                if (fragmentManager != null) {
                    AppStatementDialog.showDialog(fragmentManager);
                    shown = true;
                }
            }
        }
        return shown;
    }

    private static void fetchStatementConfig() {
        ServerApi.getAgreementConfig(new ResultCallback<String>() {
            @Override
            public void onSuccess3(int code, String result) {
                appStatementConfig = AgreementStatus.parse(result);
            }

            @Override
            public void onFailure3(int code, String message) {
            }
        });
    }

    public static boolean shouldShowRedPacket() {
        boolean shouldShow = false;
        // With no config yet, a fetch is started and the page is allowed to show.
        if (withdrawConfig == null) {
            fetchWithdrawConfig();
            shouldShow = true;
            return shouldShow;
        }
        // The sequence is zero-based: seq 0 selects getOnce() and seq 4 selects getFive(). Each of
        // these switches shows the page only when it equals 1.
        int redPacketTimes = withdrawConfig.getCurrentRedPacketSeq() + 1;

        switch (redPacketTimes) {
            case 1:
                shouldShow = withdrawConfig.getOnce() == 1;
                break;
            case 2:
                shouldShow = withdrawConfig.getTwo() == 1;
                break;
            case 3:
                shouldShow = withdrawConfig.getThere() == 1;
                break;
            case 4:
                shouldShow = withdrawConfig.getFour() == 1;
                break;
            case 5:
                shouldShow = withdrawConfig.getFive() == 1;
                break;
            default:
                // From the sixth show on, the decision is random. nextInt(100)+1 gives 1..100, so
                // with probability 30 the page shows on draws 1 to 30; 0 never shows and 100
                // always does.
                int probability = new Random().nextInt(100) + 1;
                shouldShow = probability <= withdrawConfig.getProbability();
                AppLog.d("ToSdk", "ToWithdrawManager", "random = " + probability, "interval = " + withdrawConfig.getProbability());
                break;
        }
        return shouldShow;
    }

    /**
     * 上次红包提现页面弹出时间间隔，单位：秒
     *
     * @return true 间隔时间超过最小间隔，false 间隔时间未超过
     */
    public static boolean checkRedPacketInterval(Context context) {
        SharedPrefs spHelper = SharedPrefs.getNamed("sp_name_withdraw");
        long lastRedPacketTime = spHelper.getLong("sp_key_last_red_packet_time");
        long currentTime = System.currentTimeMillis();
        // Elapsed time is counted in whole seconds. A stored -1 means no earlier show, and that
        // case always passes.
        long interval = lastRedPacketTime == -1 ? 0 : (currentTime - lastRedPacketTime) / 1000;
        long minInterval = withdrawConfig != null ? withdrawConfig.getGap() : 0;
        // Example: last shown 100 s ago with a gap of 300 leaves 200, which is formatted into the
        // server's text and toasted, and false is returned. With no config the gap is 0, so only a
        // stored time in the future fails.
        if (lastRedPacketTime != -1 && interval < minInterval) {
            long minRemain = minInterval - interval;
            String toastStr = withdrawConfig != null ?
                    String.format(withdrawConfig.getDocuments(), String.valueOf(minRemain)) :
                    context.getString(R.string.to_wd_red_packet_interval_toast, String.valueOf(minRemain));
            ToastUtil.show(toastStr);
            return false;
        }
        // This method does not record a new show time.
        return true;
    }
}
