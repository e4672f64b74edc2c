/*
 * Holds snake_case key strings as interface constants, inlined into callers at compile time like
 * those in ProcessKeys.
 */
package com.lanlevio.cleaner.function.analytics;

public interface ResultKeys {
    String IS_SUCCEED = "is_succeed";
    String LIMITS_TYPE = "limits_type";
}
