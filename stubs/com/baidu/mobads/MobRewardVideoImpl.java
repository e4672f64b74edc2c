// Stand-in for the Baidu Mobads SDK: reward video implementation; only read by reflection (fields b and c), never created by the app.
package com.baidu.mobads;

public class MobRewardVideoImpl {
    private Object b;
    private Object c;
}
