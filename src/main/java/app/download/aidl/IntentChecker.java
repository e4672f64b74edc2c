package app.download.aidl;

import android.content.Intent;

/**
 * Intent 判定接口。
 */
public interface IntentChecker {
    /**
     * 判断是否处理给定 Intent。
     * @param intent 触发的 Intent。
     * @return true 表示由当前实现处理。
     */
    boolean handles(Intent intent);
}
