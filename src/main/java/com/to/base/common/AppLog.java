/*
 * Wraps android.util.Log with an on/off switch and a level threshold, and prefixes each message
 * with the caller's file, line and method. The public v/d/i/w/e methods check enabled and level,
 * then call log. log joins the arguments, finds the caller's stack frame, builds the prefix and
 * passes the text to printLog in chunks short enough for logcat. Logging stays off until
 * setEnabled(true) is called. Because level is fixed at 5, every level passes the threshold.
 */
package com.to.base.common;

import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AppLog {
    /**
     * Master switch, off by default. It is public, so it can be flipped directly as well as
     * through setEnabled.
     */
    public static boolean enabled = false;

    /**
     * A call logs only when level is at least that call's rank, where error is 1 and verbose is 5.
     * Nothing in this class changes the value.
     */
    private static int level = 5;
    private static final String SEPARATOR = " # ";
    private static final int LEVEL_INFO = 3;
    private static final int LEVEL_ERROR = 1;
    private static final int LEVEL_VERBOSE = 5;
    private static final int LEVEL_DEBUG = 4;
    private static final int LEVEL_WARN = 2;
    /**
     * Longest piece handed to a single Log call. Longer text is split into consecutive pieces of
     * this size.
     */
    private static final int MAX_LOG_LENGTH = 3200;

    private static void printLog(@LogLevel int logLevel, String tag, String msg) {
        switch (logLevel) {
            case AppLog.LEVEL_VERBOSE:
                Log.v(tag, msg);
                break;
            case AppLog.LEVEL_DEBUG:
                Log.d(tag, msg);
                break;
            case AppLog.LEVEL_INFO:
                Log.i(tag, msg);
                break;
            case AppLog.LEVEL_WARN:
                Log.w(tag, msg);
                break;
            case AppLog.LEVEL_ERROR:
                Log.e(tag, msg);
                break;
            default:
                break;
        }
    }

    /**
     * Must be reached only through one of the public wrappers. Frame 4 is the caller only at that
     * exact call depth, so calling log from anywhere else would stamp messages with the wrong
     * location.
     */
    private static void log(@LogLevel int logLevel, String tag, Object... msg) {
        String msgNew = buildMessage(msg);

        // 下标4为调用日志方法的代码所在栈帧
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        final String className = elements[4].getFileName();
        final String methodName = elements[4].getMethodName();
        final int methodLine = elements[4].getLineNumber();
        // A null tag falls back to the caller's file name, for example "MainActivity.java".
        final String finalTag = tag == null ? className : tag;

        String log = "[ (" + className + ":" + methodLine + ")#" + capitalize(methodName) + " ] " + msgNew;

        // Example: a 7000-character line gives 7000 / 3200 = 2, so the loop runs for i = 0..2 and
        // prints [0, 3200), [3200, 6400) and then the last 600 characters.
        if (log.length() > MAX_LOG_LENGTH) {
            int length = log.length() / MAX_LOG_LENGTH;
            for (int i = 0; i <= length; i++) {
                int index = (i + 1) * MAX_LOG_LENGTH;
                if (index < log.length()) {
                    String msgLine = log.substring(i * MAX_LOG_LENGTH, index);
                    printLog(logLevel, finalTag, msgLine);
                } else {
                    String msgLine = log.substring(i * MAX_LOG_LENGTH);
                    printLog(logLevel, finalTag, msgLine);
                }
            }
        } else {
            printLog(logLevel, finalTag, log);
        }
    }
    private static String capitalize(String input) {
        return input.substring(0, 1).toUpperCase() + input.substring(1);
    }

    /**
     * Joins the arguments with " # ", so ("size", 42) gives "size # 42". Null elements print as
     * "null", and no arguments give an empty message.
     */
    private static String buildMessage(Object... msg) {
        StringBuilder sb = new StringBuilder();
        int length;
        if ((length = msg.length) > 0) {
            sb.append(msg[0]);
            for (int i = 1; i < length; i++) {
                sb.append(SEPARATOR);
                sb.append(msg[i]);
            }
        }
        return sb.toString();
    }

    public static void v(String tag, Object... msg) {
        if (AppLog.enabled && AppLog.level >= LEVEL_VERBOSE) {
            log(LEVEL_VERBOSE, tag, msg);
        }
    }

    public static void d(String tag, Object... msg) {
        if (AppLog.enabled && AppLog.level >= LEVEL_DEBUG) {
            log(LEVEL_DEBUG, tag, msg);
        }
    }

    public static void i(String tag, Object... msg) {
        if (AppLog.enabled && AppLog.level >= LEVEL_INFO) {
            log(LEVEL_INFO, tag, msg);
        }
    }

    public static void w(String tag, Object... msg) {
        if (AppLog.enabled && AppLog.level >= LEVEL_WARN) {
            log(LEVEL_WARN, tag, msg);
        }
    }

    public static void e(String tag, Object... msg) {
        if (AppLog.enabled && AppLog.level >= LEVEL_ERROR) {
            log(LEVEL_ERROR, tag, msg);
        }
    }

    public static void setEnabled(boolean enabled) {
        AppLog.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Marks int parameters that take one of the LEVEL_ constants. It lists no values, so nothing
     * is checked, and it is dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LogLevel {

    }
}
