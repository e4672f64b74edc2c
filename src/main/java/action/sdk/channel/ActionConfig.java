package action.sdk.channel;

/**
 * 回传模块的构建常量
 */
public final class ActionConfig {

    /**
     * 构建类型
     */
    public static final String environment = "release";

    /**
     * 调试模式开关
     */
    public static final boolean debugMode = false;

    /**
     * 包名
     */
    public static final String actionPackage = "com.to.action";

}
