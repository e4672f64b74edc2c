/*
 * Enumerates the ad placements, each holding an id and a display description, and maps a
 * description string back to its placement by a linear search over the constants.
 */
package com.lanlevio.cleaner.constant;

/**
 * 广告位配置
 */

public enum AdScene {
    //插屏视频-应用内
    INTERACTION_VIDEO_INTERNAL("", "插屏视频-应用内"),
    //插屏视频-应用外
    INTERACTION_VIDEO_OUTSIDE("", ""),
    //插屏图片-应用内
    INTERACTION_PICTURE_INTERNAL("", "插屏图片-应用内"),
    //激励视频-应用内
    REWARD_VIDEO_INTERNAL("", "激励视频-应用内"),
    //信息流-应用内
    NATIVE_INTERNAL("", "信息流-应用内"),
    //信息流-应用外
    NATIVE_OUTSIDE("", ""),
    //信息流-应用外
    NATIVE_EXTERNAL("", "信息流-应用外"),
    //信息流-应用外2
    NATIVE_EXTERNAL2("", "信息流-应用外2"),
    //信息流-功能返回
    NATIVE_RESULT_BACK("", "信息流-功能返回");

    private String adSceneId;
    private String adSceneDesc;

    AdScene(String adSceneId, String adSceneDesc) {
        this.adSceneId = adSceneId;
        this.adSceneDesc = adSceneDesc;
    }

    public String getAdSceneDesc() {
        return adSceneDesc;
    }

    public String getAdSceneId() {
        return adSceneId;
    }

    /**
     * Returns the first constant, in declaration order, whose description equals the argument;
     * when nothing matches, including a null argument, it returns INTERACTION_VIDEO_INTERNAL.
     */
    public static AdScene createAdScene(String adSceneDesc) {
        // This default is kept whenever the loop ends without a match.
        AdScene adScene = INTERACTION_VIDEO_INTERNAL;
        for (AdScene item : values()) {
            if (item.getAdSceneDesc().equals(adSceneDesc)) {
                adScene = item;
                break;
            }
        }
        return adScene;
    }
}
