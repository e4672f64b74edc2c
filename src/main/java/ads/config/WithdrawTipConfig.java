/*
 * Parses withdrawal texts, a rules URL and splash-ad settings from a flat JSON object into the
 * public fields of a WithdrawTipConfig. Each field maps to one snake_case key read by optString or
 * optInt, in a single pass with no validation. Empty input gives null, and any other input gives
 * an object.
 */
package ads.config;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <li>有关提现的配置由此类代理
 */

public class WithdrawTipConfig {

    /**
     * 提现规则
     */
    public String rulesUrl;
    /**
     * 提现已赠送
     */
    public String goneMsg;
    /**
     * 签到之后提现
     */
    public String signInMsg;
    /**
     * 设备当前等级
     */
    public String currentLevelText;
    /**
     * 要升级到的等级
     */
    public String targetLevelText;
    /**
     * 提现流程用的按钮文本, 去完成等级升级
     */
    public String goPlayGameText;

    /**
     * 等级不足弹窗文案, 主标题
     */
    public String levelNotEnoughTitle;
    /**
     * 等级不足弹窗文案, 副标题
     */
    public String levelNotEnoughSubTitle;
    /**
     * 等级不足弹窗文案 , 文字描述
     */
    public String levelNotEnoughText;
    /**
     * 等级不足弹窗文案, 跳转等级任务的按钮
     */
    public String levelNotEnoughBtn;

    /**
     * 金额不足弹窗文案, 主标题
     */
    public String balanceNotEnoughTitle;
    /**
     * 金额不足弹窗文案, 副标题
     */
    public String balanceNotEnoughSubTitle;
    /**
     * 金额不足弹窗文案 , 文字描述
     */
    public String balanceNotEnoughText;
    /**
     * 金额不足弹窗文案, 按钮
     */
    public String balanceNotEnoughBtn;

    /**
     * 签到未升级弹窗文案, 主标题
     */
    public String signInNotEnoughTitle;
    /**
     * 签到未升级弹窗文案, 副标题
     */
    public String signInNotEnoughSubTitle;
    /**
     * 签到未升级弹窗文案 , 文字描述
     */
    public String signInNotEnoughText;
    /**
     * 签到未升级弹窗文案, 按钮
     */
    public String signInNotEnoughBtn;

    /**
     * Set from internal_splash_ad_switch. Only the integer 1 turns it on, so a missing key or any
     * other number leaves it false.
     */
    public boolean splashAdSwitch;
    /**
     * The 60 survives only when the JSON text itself fails to parse. A successful parse overwrites
     * it through optInt, which gives 0 for a missing key.
     */
    public int splashAdInterval = 60;

    public String transferTips;
    /**
     * 轮播文案
     */
    public String cashRewardCarouselText;
    /**
     * 现金奖励提示
     */
    public String cashRewardTips;


    /**
     * Follow the same pattern as the level and balance groups: two status texts, then a title,
     * subtitle, text and button, read from the matching active_ keys.
     */
    public String currentActiveText;
    public String targetActiveText;

    public String activeNotEnoughTitle;
    public String activeNotEnoughSubTitle;
    public String activeNotEnoughText;
    public String activeNotEnoughBtn;
    public String withdrawAppWidgetScene;

    /**
     * Only the JSONObject constructor can throw here, because optString and optInt return defaults
     * instead. So on malformed input every string field stays null, while after a successful parse
     * missing keys give empty strings. Example: {"withdraw_rules_url":"x"} sets rulesUrl to x,
     * every other string to an empty string, and splashAdInterval to 0.
     */
    public static WithdrawTipConfig fromJson(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        WithdrawTipConfig config = new WithdrawTipConfig();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            //开始解析
            config.rulesUrl = jsonObject.optString("withdraw_rules_url");
            config.splashAdSwitch = jsonObject.optInt("internal_splash_ad_switch") == 1;
            config.splashAdInterval = jsonObject.optInt("internal_splash_ad_interval");
            config.transferTips = jsonObject.optString("withdraw_transfer_tips");
            config.goneMsg = jsonObject.optString("withdraw_gone_msg");
            config.signInMsg = jsonObject.optString("withdraw_sign_in_msg");
            config.currentLevelText = jsonObject.optString("current_level_text");
            config.targetLevelText = jsonObject.optString("target_level_text");
            config.goPlayGameText = jsonObject.optString("go_play_game_text");

            config.levelNotEnoughTitle = jsonObject.optString("level_not_enough_title");
            config.levelNotEnoughSubTitle = jsonObject.optString("level_not_enough_sub_title");
            config.levelNotEnoughText = jsonObject.optString("level_not_enough_text");
            config.levelNotEnoughBtn = jsonObject.optString("level_not_enough_btn");

            config.balanceNotEnoughTitle = jsonObject.optString("balance_not_enough_title");
            config.balanceNotEnoughSubTitle = jsonObject.optString("balance_not_enough_sub_title");
            config.balanceNotEnoughText = jsonObject.optString("balance_not_enough_text");
            config.balanceNotEnoughBtn = jsonObject.optString("balance_not_enough_btn");

            config.signInNotEnoughTitle = jsonObject.optString("sign_in_not_enough_title");
            config.signInNotEnoughSubTitle = jsonObject.optString("sign_in_not_enough_sub_title");
            config.signInNotEnoughText = jsonObject.optString("sign_in_not_enough_text");
            config.signInNotEnoughBtn = jsonObject.optString("sign_in_not_enough_btn");

            config.cashRewardCarouselText = jsonObject.optString("cash_reward_carousel_text");
            config.cashRewardTips = jsonObject.optString("cash_reward_tips");

            config.currentActiveText = jsonObject.optString("current_active_text");
            config.targetActiveText = jsonObject.optString("target_active_text");

            config.activeNotEnoughTitle = jsonObject.optString("active_not_enough_title");
            config.activeNotEnoughSubTitle = jsonObject.optString("active_not_enough_sub_title");
            config.activeNotEnoughText = jsonObject.optString("active_not_enough_text");
            config.activeNotEnoughBtn = jsonObject.optString("active_not_enough_btn");

            // Read last; since no opt call throws, the order of these reads does not change which
            // fields get set.
            config.withdrawAppWidgetScene = jsonObject.optString("withdraw_app_widget_scene");

//开始解析结束
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return config;
    }
}
