// Stand-in for the socialbase downloader: network quality classes, worst first.
package com.ss.android.socialbase.downloader.network;

public enum NetworkQuality {
    POOR, MODERATE, GOOD, EXCELLENT, UNKNOWN
}
