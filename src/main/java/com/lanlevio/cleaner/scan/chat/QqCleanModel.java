/*
 * QqCleanModel is the QQ model. Its type is ChatInfo.TYPE_QQ, which makes the base class post its
 * changes. It takes its title from resources and hands scanning to the shared QqCleanManager.
 */
package com.lanlevio.cleaner.scan.chat;

import android.content.Context;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.clean.QqCleanManager;
import com.lanlevio.cleaner.function.clean.ScanCallback;

public class QqCleanModel extends BaseChatCleanModel {

    @Override
    public int getType() {
        return ChatInfo.TYPE_QQ;
    }

    @Override
    public String getName() {
        return "QQ";
    }

    @Override
    public String getTitle(Context c) {
        return c.getString(R.string.cleaner_qq_title);
    }

    @Override
    public void startScan(ScanCallback callback) {
        QqCleanManager.getInstance().scan(callback);
    }
}
