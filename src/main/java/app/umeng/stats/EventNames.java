package app.umeng.stats;

/**
 * @Description: 统计事件名
 */
public interface EventNames {

    /**
     * 请求新闻资讯
     */
    String REQUEST_NEWS_FEEDS = "request_news_feeds";

    /**
     * 显示新闻资讯广告
     */
    String SHOW_NEWS_FEEDS_AD = "show_news_feeds_ad";

    /**
     * 显示新闻资讯
     */
    String SHOW_NEWS_FEEDS = "show_news_feeds";

    /**
     * 点击新闻资讯广告
     */
    String CLICK_NEWS_FEEDS_AD = "click_news_feeds_ad";

    /**
     * 显示新闻详情
     */
    String SHOW_NEWS_DETAIL = "show_news_detail";

    /**
     * 显示退出弹窗
     */
    String SHOW_QUIT_POPUP = "show_quit_popup";

    /**
     * 退出弹窗：点击确定退出
     */
    String CLICK_QUIT_POPUP_CONFIRM_EXIT = "click_quit_popup_confirm_exit";

    /**
     * 退出弹窗：点击继续浏览
     */
    String CLICK_QUIT_POPUP_CONTINUE_BROWSING = "click_quit_popup_continue_browsing";

    /**
     * 点击信息流的刷新按钮
     */
    String CLICK_RESULT_FEEDS_REFRESH = "click_result_feeds_refresh";

    /**
     * 点击新闻卡片
     */
    String CLICK_NEWS_CARD = "click_news_card";

    /**
     * 显示新闻卡片
     */
    String SHOW_NEWS_CARD = "show_news_card";

    /**
     * 显示锁屏页信息流
     */
    String SHOW_LOCK_FEEDS = "show_lock_feeds";

    /**
     * 点击锁屏页图标
     */
    String CLICK_LOCKER_ACC = "click_locker_acc";

    /**
     * 点击开屏页的首页或任务图标
     */
    String CLICK_HOME_OR_TASK_ON_SPLASH = "click_home_or_task_on_splash";

    /**
     * 显示app升级提示
     */
    String INFO_APP_UPGRADE = "info_app_upgrade";

}
