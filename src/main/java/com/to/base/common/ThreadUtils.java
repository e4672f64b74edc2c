/*
 * Reports whether the calling thread's looper is the main looper.
 */
package com.to.base.common;

import android.os.Looper;

public class ThreadUtils {

    /**
     * 判断是否主线程
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
