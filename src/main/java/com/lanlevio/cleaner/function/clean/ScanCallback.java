package com.lanlevio.cleaner.function.clean;

import com.lanlevio.cleaner.scan.chat.ChatItem;

/**
 * 扫描回调接口。
 */
public interface ScanCallback {
    /**
     * 扫描完成。
     */
    void onFinish();

    /**
     * 发现文件项时回调。
     */
    void onItem(int id, ChatItem item);

    /**
     * 扫描进度变化时回调。
     * @param progress 扫描进度
     */
    void onProgress(int progress);
}
