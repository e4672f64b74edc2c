/*
 * Contract each channel implements: four event callbacks plus init, whose flag selects whether
 * phone permission is checked first.
 */
package action.sdk.channel;

public interface ActionChannel {

    /**
     * 购买事件
     */
    void onPurchase();

    /**
     * 启动事件
     */
    void onStartApp();

    /**
     * 激活事件
     */
    void onActive();

    /**
     * 注册事件
     */
    void onRegister();

    void init(boolean withCheckPermission);

}
