package ad.splash.ui;

/**
 * @Description 退出回调接口
 */
public interface ExitCallback {
    /**
     * Called from ExitSplashActivity.goNext(), at most once per start().
     */
    void onExit();
}
