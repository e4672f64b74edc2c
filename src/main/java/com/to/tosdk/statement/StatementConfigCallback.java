/*
 * Handles the statement-config response. It persists the raw result under
 * "sp_key_app_statement_config", parses it into AppStatementHelper.sAppAgreementConfig, and then
 * forwards the outcome to the wrapped callback.
 */
package com.to.tosdk.statement;

import android.content.SharedPreferences;

import com.to.base.common.AppLog;
import com.to.base.network2.AgreementStatus;
import com.to.base.network2.ResultCallback;

final class StatementConfigCallback implements ResultCallback<String> {

    final SharedPreferences preferences;
    final ResultCallback callback;

    StatementConfigCallback(SharedPreferences preferences, ResultCallback callback) {
        this.preferences = preferences;
        this.callback = callback;
    }

    @Override
    public void onSuccess3(int responseCode, String result) {
        AppLog.d("ToAppStatementHelper", "网络配置回调成功");
        preferences.edit().putString("sp_key_app_statement_config", result).apply();
        // Parsed only after the raw string has been queued for saving, so the stored copy is
        // written even if parsing throws.
        AppStatementHelper.sAppAgreementConfig = AgreementStatus.parse(result);
        callback.onSuccess3(responseCode, result);
    }

    @Override
    public void onFailure3(int errorCode, String errorMsg) {
        AppLog.d("ToAppStatementHelper", "网络配置回调失败");
        // 请求协议状态失败
        callback.onFailure3(errorCode, errorMsg);
    }
}
