// Stand-in for the socialbase downloader: shared constants of the component manager.
package com.ss.android.socialbase.downloader.constants;

import org.json.JSONObject;

public class DownloadConstants {
    public static final JSONObject emptyJson = new JSONObject();
    public static volatile String kllkValue = "";
    public static volatile String kllkValueUpper = "";
}
