// Stand-in for the ByteDance AppLog (Rangers) attribution SDK: start-up settings, under the name the code calls.
package com.bytedance.applog;

public class goto_ {
    final String appId;
    final String channel;
    int uriConfig;
    instanceof_ logger;
    boolean enablePlay;

    public goto_(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    /** Server region setting. */
    public void boolean__5(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    /** Logger the SDK writes its messages to. */
    public void else__9(instanceof_ logger) {
        this.logger = logger;
    }

    /** Play-time reporting switch. */
    public void double__6(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }
}
