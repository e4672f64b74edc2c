package com.lanlevio.cleaner.function.clean;

import com.lanlevio.cleaner.scan.chat.ChatItem;

/** 扫描回调，用于通知调用方发现的文件项与大小 */
public interface SizeListener {

    /** 发现一个文件项 */
    void onItemFound(ChatItem item);

    /** 回调大小 */
    void onSize(long size);

}
