package app.callback;

import org.json.JSONObject;

/**
 * Reports one event with a numeric domain, a level string, an event code and JSON extras.
 */
public interface EventCallback {
    /**
     * 上报事件
     * @param domain    domain
     * @param level     等级
     * @param eventCode 事件码
     * @param extra     extra 参数
     */
    void onEvent(int domain,
                 String level,
                 String eventCode,
                 JSONObject extra);
}
