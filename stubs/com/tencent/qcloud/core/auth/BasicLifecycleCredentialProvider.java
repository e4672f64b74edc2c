// Stand-in for the Tencent COS upload SDK (the upload service can't be had): provider that fetches new credentials when asked (no upload here asks).
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

public abstract class BasicLifecycleCredentialProvider {
    protected abstract QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException;
}
