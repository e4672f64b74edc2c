// Stand-in for the socialbase downloader: which networks a task may use.
package com.ss.android.socialbase.downloader.constants;

public enum NetworkPolicy {
    DEFAULT, WIFI_ONLY, ANY
}
