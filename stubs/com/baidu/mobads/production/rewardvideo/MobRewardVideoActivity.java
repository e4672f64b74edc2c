// Stand-in for the Baidu Mobads SDK: the reward video activity; only read by reflection (field a).
package com.baidu.mobads.production.rewardvideo;

import android.app.Activity;

public class MobRewardVideoActivity extends Activity {
    private Object a;
}
