/*
 * Holds the SDK name as a single public string constant.
 */
package app.core;

/**
 * SDK信息封装类
 */
public class SdkInfo {
    public static final String SDK_NAME = "ToSdk";
}
