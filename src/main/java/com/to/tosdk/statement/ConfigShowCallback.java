/*
 * Turns the end of a network request into showing the consent dialog. It holds the preferences,
 * fragment manager and listener that AppStatementHelper.showDialog needs, and shows the dialog
 * with them whether the request succeeds or fails, ignoring the code and body.
 */
package com.to.tosdk.statement;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentManager;

import com.to.base.network2.ResultCallback;

final class ConfigShowCallback implements ResultCallback<String> {

    final SharedPreferences preferences;
    final FragmentManager manager;
    final AppStatementHelper.StatementListener listener;

    ConfigShowCallback(SharedPreferences preferences, FragmentManager manager, AppStatementHelper.StatementListener listener) {
        this.preferences = preferences;
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSuccess3(int responseCode, String result) {
        // 配置请求完成，弹窗
        AppStatementHelper.showDialog(preferences, manager, listener);
    }

    @Override
    public void onFailure3(int errorCode, String errorMsg) {
        // 配置请求失败，同样弹窗
        AppStatementHelper.showDialog(preferences, manager, listener);
    }
}
