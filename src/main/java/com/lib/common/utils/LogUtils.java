/*
 * Sends Android log output through two gates, a global enabled flag and a level threshold, and
 * prefixes each message with the caller's file, line and method. Each public level method checks
 * both gates and then calls logInternal. logInternal joins the arguments and builds the caller
 * prefix from the stack. It splits long text into chunks, and printLog passes each chunk to the
 * matching android.util.Log call. Nothing is logged until setEnabled(true) is called, because
 * enabled starts false.
 */
package com.lib.common.utils;

import android.util.Log;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LogUtils {
    private static final String SEPARATOR = " # ";
    /**
     * Starts false, so every level method does nothing until setEnabled(true) is called. The field
     * is public, so code can also set it directly.
     */
    public static boolean enabled;
    /**
     * Each call's level is compared against this threshold, and a higher number means more
     * verbose. The default is the highest level, so all five levels pass.
     */
    private static int currentLevel = LogUtils.LEVEL_VERBOSE;

    /**
     * Any prefixed message longer than this many characters is printed as several pieces, each at
     * most this long.
     */
    private static final int MAX_LENGTH = 3200;
    private static final int LEVEL_INFO = 3;
    private static final int LEVEL_VERBOSE = 5;
    private static final int LEVEL_DEBUG = 4;
    private static final int LEVEL_ERROR = 1;
    private static final int LEVEL_WARN = 2;

    public static void i(String tag, Object... msg) {
        if (enabled) {
            if (currentLevel >= LEVEL_INFO) {
                // realTag only mirrors tag. A null tag stays null, and logInternal then uses the
                // caller's file name in its place.
                String realTag = null;
                if (tag != null) {
                    realTag = tag;
                }
                logInternal(3, realTag, msg);
            }
        }
    }

    public static void e(String tag, Object... msg) {
        if (enabled) {
            if (currentLevel >= LEVEL_ERROR) {
                String realTag = null;
                if (tag != null) {
                    realTag = tag;
                }
                logInternal(1, realTag, msg);
            }
        }
    }


    public static void v(String tag, Object... msg) {
        if (enabled) {
            if (currentLevel >= LEVEL_VERBOSE) {
                String realTag = null;
                if (tag != null) {
                    realTag = tag;
                }
                logInternal(5, realTag, msg);
            }
        }
    }

    public static void setEnabled(boolean enabled) {
        LogUtils.enabled = enabled;
    }

    public static void w(String tag, Object... msg) {
        if (enabled) {
            if (currentLevel >= LEVEL_WARN) {
                String realTag = null;
                if (tag != null) {
                    realTag = tag;
                }
                logInternal(2, realTag, msg);
            }
        }
    }

    public static void d(String tag, Object... msg) { // 调试信息
        if (enabled) {
            if (currentLevel >= LEVEL_DEBUG) {
                String realTag = null;
                if (tag != null) {
                    realTag = tag;
                }
                logInternal(4, realTag, msg);
            }
        }
    }

    /**
     * Reads the caller from the fixed stack index 4. Calling it through any number of frames other
     * than the public level method would report the wrong file, line and method.
     */
    private static void logInternal(@LogLevel int logLevel, String tag, Object... msg) {
        String allMsg = joinArgs(msg);
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        String fileName = stackTraceElements[4].getFileName();
        String methodName = stackTraceElements[4].getMethodName();
        int lineNum = stackTraceElements[4].getLineNumber();
        if (tag == null) {
            tag = fileName;
        }
        // Capitalises the first letter of the method name, so onCreate becomes OnCreate.
        methodName = methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
        // The prefix looks like "[ (MainActivity.java:42)#OnCreate ] " and is counted in the
        // length used for splitting.
        String msgPrefix = "[ (" + fileName + ":" + lineNum + ")#" + methodName + " ] ";
        allMsg = msgPrefix + allMsg;
        int allMsgLength = allMsg.length();
        if (allMsgLength > MAX_LENGTH) {
            // Example: a 7000-character message gives num = 2, so the loop prints the ranges
            // 0-3200, 3200-6400 and 6400-7000.
            int num = allMsgLength / MAX_LENGTH;
            for (int i = 0; i <= num; i++) {
                int value = MAX_LENGTH * (i + 1);
                // The last chunk takes whatever remains of the string instead of a full MAX_LENGTH
                // slice.
                if (value >= allMsgLength) {
                    String subMsg = allMsg.substring(MAX_LENGTH * i);
                    printLog(logLevel, tag, subMsg);
                } else {
                    String subMsg = allMsg.substring(MAX_LENGTH * i, value);
                    printLog(logLevel, tag, subMsg);
                }
            }
        } else {
            printLog(logLevel, tag, allMsg);
        }
    }

    /**
     * Joins the arguments with " # " between them. StringBuilder.append writes a null item as
     * "null", and an empty argument list yields an empty string.
     */
    private static String joinArgs(Object... obj) {
        StringBuilder sb = new StringBuilder();
        int length = obj.length;
        if (length > 0) {
            sb.append(obj[0]);
        }
        for (int i = 1; i < length; i++) {
            sb.append(SEPARATOR).append(obj[i]);
        }
        return sb.toString();
    }

    /**
     * A level that is not one of the five constants matches no case and prints nothing.
     */
    private static void printLog(@LogLevel int logLevel, String tag, String logMessage) {
        switch (logLevel) {
            case LEVEL_VERBOSE:
                Log.v(tag, logMessage);
                break;
            case LEVEL_DEBUG:
                Log.d(tag, logMessage);
                break;
            case LEVEL_INFO:
                Log.i(tag, logMessage);
                break;
            case LEVEL_WARN:
                Log.w(tag, logMessage);
                break;
            case LEVEL_ERROR:
                Log.e(tag, logMessage);
                break;
        }
    }

    /**
     * Source-retained marker that lets lint restrict logLevel parameters to the five level
     * constants.
     */
    @IntDef({LEVEL_DEBUG, LEVEL_ERROR, LEVEL_INFO, LEVEL_VERBOSE, LEVEL_WARN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LogLevel {
    }
}
