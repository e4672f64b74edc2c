/*
 * Result of one request: HTTP status and message, plus business status, message and decrypted
 * data.
 */
package com.to.base.network2;

import java.net.HttpURLConnection;

public class HttpResult {

    public int statusCode;
    public String message;
    public int bizCode;
    public String bizMsg;
    public String data;

    public HttpResult(int statusCode, String message, int bizCode, String bizMsg, String data) {
        this.statusCode = statusCode;
        this.message = message;
        this.bizCode = bizCode;
        this.bizMsg = bizMsg;
        this.data = data;
    }

    /**
     * Checks the HTTP status only; a 200 reply with a failing bizCode still counts.
     */
    public boolean isSuccess() {
        return HttpURLConnection.HTTP_OK == statusCode;
    }
}
