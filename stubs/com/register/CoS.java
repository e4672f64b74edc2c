// Stand-in for the keep-alive library's component register (com.register): nothing is kept alive beyond the app itself, so registering is only logged.
package com.register;

import android.content.Context;
import android.util.Log;

public class CoS {
    public static void register(Context context) {
        Log.d("KeepLive", "component register skipped for " + context.getPackageName());
    }
}
