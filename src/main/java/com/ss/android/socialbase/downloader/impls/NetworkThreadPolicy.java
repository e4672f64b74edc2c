/*
 * Retry policy that scales a count by network quality, using enum order to group the weaker
 * qualities.
 */
package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.DownloadRetryPolicy;
import com.ss.android.socialbase.downloader.network.NetworkQuality;

public class NetworkThreadPolicy implements DownloadRetryPolicy {

    /**
     * 根据网络质量调整传入的数量：网络一般或更差时为 1，网络良好时减一，其余不变
     *
     * @param quality 网络质量
     * @return 调整后的数量
     */
    @Override
    public int getRetryDelay(int retryCount, NetworkQuality quality) {
        // Depends on NetworkQuality declaration order: MODERATE and every constant before it give
        // 1. GOOD with 3 gives 2, GOOD with 0 gives -1, and a null quality throws here.
        if (quality.ordinal() <= NetworkQuality.MODERATE.ordinal()) {
            retryCount = 1;
        } else if (quality == NetworkQuality.GOOD) {
            retryCount -= 1;
        }
        return retryCount;
    }
}
