// Stand-in for the Tencent COS upload SDK (the upload service can't be had): credentials with a validity period.
package com.tencent.qcloud.core.auth;

/**
 * Declares no methods, unlike the SDK interface, which has validity checks.
 */
public interface QCloudLifecycleCredentials {
}
