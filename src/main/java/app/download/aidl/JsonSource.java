package app.download.aidl;

import org.json.JSONObject;

/**
 * 提供 JSONObject 数据的接口。
 */
public interface JsonSource {
    /**
     * 获取 Json 数据内容。
     * @return JSONObject 实例。
     */
    JSONObject getJsonPayload();
}
