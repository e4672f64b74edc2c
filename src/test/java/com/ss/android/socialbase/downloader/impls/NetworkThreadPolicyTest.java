/*
 * Checks how NetworkThreadPolicy.getRetryDelay changes a starting count of 4 for each network
 * quality: for example, GOOD gives 4 − 1 = 3, while POOR and MODERATE both give 1.
 */
package com.ss.android.socialbase.downloader.impls;

import static org.junit.Assert.assertEquals;

import com.ss.android.socialbase.downloader.network.NetworkQuality;

import org.junit.Test;

public class NetworkThreadPolicyTest {

    /** Moderate or worse forces 1, good takes one off, excellent and unknown keep the count. */
    @Test
    public void countFollowsNetworkQuality() {
        NetworkThreadPolicy policy = new NetworkThreadPolicy();
        assertEquals(1, policy.getRetryDelay(4, NetworkQuality.POOR));
        assertEquals(1, policy.getRetryDelay(4, NetworkQuality.MODERATE));
        assertEquals(3, policy.getRetryDelay(4, NetworkQuality.GOOD));
        assertEquals(4, policy.getRetryDelay(4, NetworkQuality.EXCELLENT));
        assertEquals(4, policy.getRetryDelay(4, NetworkQuality.UNKNOWN));
    }
}
