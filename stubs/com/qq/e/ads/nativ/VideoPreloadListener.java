// Stand-in for the GDT (Tencent) ad SDK: native video preload callbacks.
package com.qq.e.ads.nativ;

public interface VideoPreloadListener {
    void onVideoCached();

    void onVideoCacheFailed(int errorCode, String errorMsg);
}
