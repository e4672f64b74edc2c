// Stand-in for the Tencent COS upload SDK (the upload service can't be had): provider that fetches new credentials when an upload asks for them; none is an error, as in the SDK.
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

public abstract class BasicLifecycleCredentialProvider {
    protected abstract QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException;

    public QCloudLifecycleCredentials getCredentials() throws QCloudClientException {
        // This fetches afresh on every call; the SDK reuses unexpired credentials.
        QCloudLifecycleCredentials credentials = fetchNewCredentials();
        if (credentials == null) {
            throw new QCloudClientException("no credentials from the provider");
        }
        return credentials;
    }
}
