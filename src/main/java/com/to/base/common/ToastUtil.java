/*
 * Every overload ends in show(String), which shows a short toast on the BaseApplication context.
 * The int overloads resolve a string resource first. The remaining names are plain aliases of
 * these two paths.
 */
package com.to.base.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.lib.common.base.BaseApplication;

/**
 * Short toasts on the application context; calls from other threads are posted to the main thread.
 */
public class ToastUtil {
    /**
     * Created at class load and bound to the main looper, so posts from any thread run on the UI
     * thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(final String message) {
        final Context context = BaseApplication.getInstance();
        // With no application instance or a null message, nothing is shown.
        if (context == null || message == null) {
            return;
        }
        // On the main thread the toast is shown at once; otherwise it is posted through
        // mainHandler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // context and message are final so the posted runnable can capture them.
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void show(@StringRes int resId) {
        // The resource is resolved here, and the resulting text takes the same thread check in
        // show(String).
        Context context = BaseApplication.getInstance();
        if (context != null) {
            show(context.getString(resId));
        }
    }

    public static void showRes(@StringRes int resId) {
        show(resId);
    }

    public static void showToast(String message) {
        show(message);
    }

    public static void showToast(@StringRes int resId) {
        show(resId);
    }

    public static void showToastRes(@StringRes int resId) {
        show(resId);
    }

    public static void showMessage(String message) {
        show(message);
    }
}
