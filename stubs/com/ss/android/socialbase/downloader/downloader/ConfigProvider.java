// Stand-in for the socialbase downloader: source of the store's settings.
package com.ss.android.socialbase.downloader.downloader;

import org.json.JSONObject;

public interface ConfigProvider {
    JSONObject getConfig();
}
