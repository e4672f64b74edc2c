/*
 * Holds the URL and data of a failed POST and counts how many retries have run. nextDelay maps
 * that count to a wait time, and HttpClient.retry alternates nextDelay with incrementRetry until
 * nextDelay returns -1.
 */
package com.to.base.network;

import org.json.JSONObject;

/**
 * 重试功能，重试请求
 */
public class RetryRequest {

    //重试的延迟时间，在某一次执行后，认为上一次失败
    public final static int[] RETRY_DELAYS_MS = new int[]{5000, 10000, 30000};
    public final static int MAX_RETRIES = 3;
    public String url;
    public JSONObject info;
    public int retryCount = 0;

    public RetryRequest(String url, JSONObject info) {
        this.url = url;
        this.info = info;
    }

    /**
     * Returns the delay for the current count: 0→5000, 1→10000, 2→30000. From 3 onward it returns
     * -1, and any index outside the table also yields -1.
     */
    public synchronized int nextDelay() {
        if (retryCount >= MAX_RETRIES) return -1;
        try {
            return RETRY_DELAYS_MS[retryCount];
        } catch (Exception e) {
            return -1;
        }
    }

    public synchronized void incrementRetry() {
        retryCount++;
    }

    @Override
    public boolean equals(Object other) {
        if (other != null && other instanceof RetryRequest) {
            // URLs compare by value, but info compares by reference, so two requests are equal
            // only if they share the same JSONObject instance.
            return ((RetryRequest) other).url.equals(url) && ((RetryRequest) other).info == info;
        }
        return false;
    }

    @Override
    public String toString() {
        return info == null ? "{}" : info.toString();
    }
}
