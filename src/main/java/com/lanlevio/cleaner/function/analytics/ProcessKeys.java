/*
 * Holds camelCase key strings as interface constants, implicitly public static final and inlined
 * into callers at compile time.
 */
package com.lanlevio.cleaner.function.analytics;

public interface ProcessKeys {
    String APP_LIMITS = "appLimits";
    String PROTECT_PROCESS = "protectProcess";
}
