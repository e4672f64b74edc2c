/*
 * Keeps the consent state and the agreement and privacy URLs in static fields, and decides whether
 * the consent dialog must appear. Agreement is persisted as a boolean in the "sp_name_tosdk"
 * preferences. init and checkAndShow read that flag and, when it is set, report onAgree(false) at
 * once with no dialog. Otherwise showDialog merges the caller's listener with any listener parked
 * by init into one listener for AppStatementDialog. An agree from either dialog ends in
 * markAgreed, which saves the flag.
 */
package com.to.tosdk.statement;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentManager;

import com.to.base.common.AppLog;
import com.to.base.network2.AgreementStatus;

public class AppStatementHelper {

    private static final String TAG = "ToAppStatementHelper";
    /**
     * A positive value overrides the consent dialog layout; customRetainLayout does the same for
     * the retain dialog.
     */
    public static int customLayoutRes = 0;
    public static int customRetainLayout = 0;

    /**
     * 是否同意协议
     */
    private static boolean agreed;

    /**
     * 用户协议地址
     */
    public static String userAgreementUrl;
    /**
     * 隐私权政策地址
     */
    public static String privacyPolicyUrl;
    /**
     * Holds the listener parked by init while the user has not agreed. It receives every dialog
     * event and is dropped after its first onAgree.
     */
    public static StatementListener pendingCallback;
    /**
     * Agreement config last fetched from the server (StatementConfigCallback), or null.
     */
    public static AgreementStatus sAppAgreementConfig;

    public interface StatementListener {
        void onShow();

        void onDismiss();

        void onClose();

        void onAgree(boolean required);

        void onDisagree();
    }

    /**
     * 是否同意协议
     *
     * @return true 已同意；false 未同意
     */
    public static boolean isAgreed() {
        return agreed;
    }

    /**
     * 获取用户协议地址
     *
     * @return 用户协议地址
     */
    public static String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    /**
     * 获取隐私权政策地址
     *
     * @return 隐私权政策地址
     */
    public static String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    /**
     * The flag is saved and set before any listener runs, so a listener that calls isAgreed sees
     * true. The parked pendingCallback is notified once and cleared, then the direct listener is
     * notified.
     */
    private static void markAgreed(boolean required, SharedPreferences preferences, StatementListener listener) {
        preferences.edit().putBoolean("sp_key_is_app_statement_agreed", true).apply();
        agreed = true;
        if (pendingCallback != null) {
            pendingCallback.onAgree(required);
            pendingCallback = null;
        }
        if (listener != null) {
            listener.onAgree(required);
        }
    }

    public static void init(Context context, String userAgreementUrl, String privacyPolicyUrl, StatementListener listener) {
        AppStatementHelper.userAgreementUrl = userAgreementUrl;
        AppStatementHelper.privacyPolicyUrl = privacyPolicyUrl;
        SharedPreferences preferences = context.getSharedPreferences("sp_name_tosdk", Context.MODE_PRIVATE);
        boolean agree = preferences.getBoolean("sp_key_is_app_statement_agreed", false);
        if (listener != null) {
            // With the stored flag set, the listener is answered at once with required false;
            // otherwise it is parked until a dialog resolves. A null listener leaves both agreed
            // and pendingCallback untouched, even when the flag is stored.
            if (agree) {
                AppLog.d(TAG, "已同意过直接回调");
                agreed = true;
                listener.onAgree(false);
            } else {
                pendingCallback = listener;
            }
        }
    }

    public static void checkAndShow(Context context, FragmentManager manager, StatementListener listener) {
        SharedPreferences preferences = context.getSharedPreferences("sp_name_tosdk", Context.MODE_PRIVATE);
        boolean agree = preferences.getBoolean("sp_key_is_app_statement_agreed", false);
        if (agree) {
            agreed = true;
            if (listener != null) {
                listener.onAgree(false);
            }
            return;
        }
        // With no stored flag, every call shows the dialog again until agreement has been saved.
        showDialog(preferences, manager, listener);
    }

    static void showDialog(SharedPreferences preferences, FragmentManager manager, StatementListener listener) {
        AppLog.d(TAG, "showAppStatementDialog");
        AppLog.d(TAG, "展示弹窗");
        // Replaces, in the dialog's static field, any wrapper installed by an earlier showDialog.
        AppStatementDialog.setListener(new StatementListener() {
            @Override
            public void onShow() {
                if (pendingCallback != null) {
                    pendingCallback.onShow();
                }
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onDismiss() {
                if (pendingCallback != null) {
                    pendingCallback.onDismiss();
                }
                if (listener != null) {
                    listener.onDismiss();
                }
            }

            @Override
            public void onClose() {
                if (pendingCallback != null) {
                    pendingCallback.onClose();
                }
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onAgree(boolean agreed) {
                // The dialog's argument is not used; agreement from either dialog is recorded with
                // required true.
                markAgreed(true, preferences, listener);
            }

            @Override
            public void onDisagree() {
                if (pendingCallback != null) {
                    pendingCallback.onDisagree();
                }
                if (listener != null) {
                    listener.onDisagree();
                }
            }
        });
        AppStatementDialog.showDialog(manager);
    }
}
