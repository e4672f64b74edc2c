/*
 * Routes messages to Android's Log at five levels, each gated by its own private static flag. All
 * flags start false, so every method returns without output unless code in this class sets one.
 */
package com.anythink.core.common.util;

import android.util.Log;

/**
 * 日志|
 */
public final class LogUtils {
    /**
     * Each of the verbose, error, warn, info and debug flags guards both the plain method and the
     * throwable-taking method of its level.
     */
    private static boolean enableVerbose = false;
    private static boolean enableError = false;
    private static boolean enableWarn = false;
    private static boolean enableInfo = false;
    private static boolean enableDebug = false;
    private static boolean enableUnused = false;

    /**
     * These are public, mutable and not read by any method here. Being non-volatile, a write from
     * one thread is not guaranteed to be seen by another.
     */
    public static boolean sharedFlagA = false;
    public static boolean sharedFlagB = false;

    /**
     * The private constructor keeps the class usable only through its static methods.
     */
    private LogUtils() {
    }

    private static void logVerbose(String tag, String log) {
        if (LogUtils.enableVerbose) {
            Log.v(tag, log);
        }
    }

    public static void logDebug(String tag, String log) {
        if (LogUtils.enableDebug) {
            Log.d(tag, log);
        }
    }

    //i 信息  ----   v 冗余  ---- debug 调试

    public static void logInfo(String tag, String log) {
        if (LogUtils.enableInfo) {
            Log.i(tag, log);
        }
    }

    public static void logWarn(String tag, String log) {
        if (LogUtils.enableWarn) {
            Log.w(tag, log);
        }
    }

    public static void logError(String tag, String log) {
        if (LogUtils.enableError) {
            Log.e(tag, log);
        }
    }

    private static void logInfoWithThrowable(String tag, String log, Throwable throwable) {
        if (LogUtils.enableInfo) {
            Log.i(tag, log, throwable);
        }
    }

    private static void logDebugWithThrowable(String tag, String log, Throwable throwable) {
        if (LogUtils.enableDebug) {
            Log.d(tag, log, throwable);
        }
    }

    /**
     * Only the error flag decides whether anything is written here.
     */
    private static void logErrorWithThrowable(String tag, String log, Throwable throwable) {
        if (LogUtils.enableError) {
            Log.e(tag, log, throwable);
        }
        if (!LogUtils.enableUnused) {

        }
    }

    /**
     * @param throwable 日志中的错误信息
     */
    private static void logWarnWithThrowable(String tag, String log, Throwable throwable) {
        if (LogUtils.enableWarn) {
            Log.w(tag, log, throwable);
        }
    }

    private static void logVerboseWithThrowable(String tag, String log, Throwable throwable) {
        if (LogUtils.enableVerbose) {
            Log.v(tag, log, throwable);
        }
    }

    /**
     * Log.w(tag, throwable) writes the throwable without any message text, under the same warn
     * flag.
     */
    private static void logWarnThrowable(String tag, Throwable throwable) {
        if (LogUtils.enableWarn) {
            Log.w(tag, throwable);
        }
    }


}
