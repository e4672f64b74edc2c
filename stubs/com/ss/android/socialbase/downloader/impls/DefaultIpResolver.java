// Stand-in for the socialbase downloader: the default task id, a hash of the two keys.
package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.IpResolver;

public class DefaultIpResolver implements IpResolver {
    @Override
    public int resolve(String host, String ip) {
        if (host == null) {
            return 0;
        }
        String key = ip == null ? host : host + "|" + ip;
        int id = key.hashCode();
        return id == 0 ? 1 : id;
    }
}
