package app.download.aidl;

import java.util.List;

/**
 * 字符串列表回传接口。
 */
public interface StringListSink {
    /**
     * 回传字符串列表。
     * @param remotePaths 字符串列表。
     */
    void collectStrings(List<String> remotePaths);

    /**
     * 判断是否就绪。
     * @return true 表示就绪。
     */
    boolean isReady();
}
