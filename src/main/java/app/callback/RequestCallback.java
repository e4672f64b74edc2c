package app.callback;

import java.util.Map;

/**
 * Both calls take an ErrorCallback. upload receives the size as a separate int next to the byte
 * array.
 */
public interface RequestCallback {

    /**
     * 发起请求
     *
     * @param urlProvider   url
     * @param method        method
     * @param hostProvider  参数表
     * @param argsProvider  回调
     */
    void request(String urlProvider,
                 String method,
                 Map<String, Object> hostProvider,
                 ErrorCallback argsProvider);

    /**
     * 上传数据
     *
     * @param host     URL
     * @param fileData 数据
     * @param fileName 名称
     * @param fileSize 大小
     * @param args     回调
     */
    void upload(String host, byte[] fileData, String fileName,
                int fileSize, ErrorCallback args);

}
