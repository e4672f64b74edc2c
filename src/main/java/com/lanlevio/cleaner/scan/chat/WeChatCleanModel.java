/*
 * WeChatCleanModel is the WeChat model. Its type is ChatInfo.TYPE_WECHAT, so the base class posts
 * its changes under the WeChat entry key. It takes its title from resources and hands scanning to
 * the shared WxCleanManager.
 */
package com.lanlevio.cleaner.scan.chat;

import android.content.Context;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.clean.ScanCallback;
import com.lanlevio.cleaner.function.clean.WxCleanManager;

public class WeChatCleanModel extends BaseChatCleanModel {

    @Override
    public int getType() {
        return ChatInfo.TYPE_WECHAT;
    }

    @Override
    public String getName() {
        return "微信";
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.cleaner_wx_title);
    }

    @Override
    public void startScan(ScanCallback callback) {
        WxCleanManager.getInstance().scan(callback);
    }
}
