/*
 * String constants naming the four events; ApiChannel passes them to ServerApi.callbackEvent as
 * the event type.
 */
package action.sdk.channel;

public class ActionType {

    /**
     * 注册
     */
    public static final String register = "register";

    /**
     * 启动
     */
    public static final String startApp = "startApp";

    /**
     * 激活
     */
    public static final String activate = "activate";

    /**
     * 付款
     */
    public static final String purchase = "purchase";

}
