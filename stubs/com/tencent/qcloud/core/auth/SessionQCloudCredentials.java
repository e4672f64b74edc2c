// Stand-in for the Tencent COS upload SDK (the upload service can't be had): temporary session credentials.
package com.tencent.qcloud.core.auth;

/**
 * No getters or validity check, unlike the SDK class.
 */
public class SessionQCloudCredentials implements QCloudLifecycleCredentials {
    private final String secretId;
    private final String secretKey;
    private final String token;
    private final long startTime;
    private final long expiredTime;

    public SessionQCloudCredentials(String secretId, String secretKey, String token, long startTime, long expiredTime) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.token = token;
        this.startTime = startTime;
        this.expiredTime = expiredTime;
    }
}
