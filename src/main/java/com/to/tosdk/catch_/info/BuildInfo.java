/*
 * Builds a text status block tagged BASE_INFO for StatusSource by overriding describe(); it lists
 * the app key, the server environment, whether logging is on and the HumeSDK version.
 */
package com.to.tosdk.catch_.info;

import app.status.StatusSource;
import com.bytedance.hume.readapk.HumeSDK;
import com.to.base.common.AppLog;
import com.to.base.network2.ServerApi;

public class BuildInfo extends StatusSource {

    private String appKey;

    public BuildInfo(String appKey) {
        // The inherited tag field is printed as the header of the block that describe() builds.
        this.tag = "BASE_INFO";
        this.appKey = appKey;
    }

    @Override
    public String describe() {
        StringBuilder sb = new StringBuilder();
        String serverType;
        // Values 1, 2 and 3 map to the test, gray-release and production server labels, and any
        // other value, 0 included, gives the unknown label.
        switch (ServerApi.envType) {
            case 1:
                serverType = "测试服";
                break;
            case 2:
                serverType = "灰度服";
                break;
            case 3:
                serverType = "正式服";
                break;
            default:
                serverType = "未知";
        }
        // Produces five lines with no trailing newline, for example a header line, then appKey,
        // server, log on or off, and the HumeSDK version.
        sb.append("【").append(tag).append("】").append("\n")
                .append("appKey：").append(appKey).append("\n")
                .append("server：").append(serverType).append("\n")
                .append("log：").append(AppLog.isEnabled() ? "开" : "关").append("\n")
                .append("HumeSDK：").append(HumeSDK.getVersion());
        return sb.toString();
    }
}
