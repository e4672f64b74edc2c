package com.lanlevio.cleaner.function.event;

import com.lanlevio.cleaner.constant.AdScene;
import com.lib.common.utils.ScreenUtils;

/** Ad scene paired with an int value */
public class SceneDelay {
    /** Advertisement scene */
    public AdScene scene;
    /** Value attached to the scene */
    public int delay;

    /** Constructor (default value: screen size minus 32dp) */
    public SceneDelay(AdScene scene) {
        // The default is the screen width less 32dp in pixels, e.g. 1080 - 96 = 984 at 3x density.
        this(scene, ScreenUtils.screenWidth - ScreenUtils.dp2px(32.0F));
    }

    /** Constructor (with explicitly set value) */
    public SceneDelay(AdScene scene, int delay) {
        this.scene = scene;
        this.delay = delay;
    }
}
