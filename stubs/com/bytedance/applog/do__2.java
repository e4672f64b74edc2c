// Stand-in for the ByteDance AppLog (Rangers) attribution SDK: game event reports, under the name the code calls; nothing is uploaded.
package com.bytedance.applog;

public class do__2 {
    /** Purchase report. */
    public static void else__9(String contentType, String contentName, String contentId, int contentNumber,
                               String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        else__2.log("purchase " + contentType + "/" + contentName + "/" + contentId + " x" + contentNumber + " via "
                + paymentChannel + " " + currency + currencyAmount + " success=" + isSuccess);
    }

    /** Activation report. */
    public static void boolean__4(String method, boolean isSuccess) {
        else__2.log("active " + method + " success=" + isSuccess);
    }

    /** Register report. */
    public static void double__4(String method, boolean isSuccess) {
        else__2.log("register " + method + " success=" + isSuccess);
    }
}
