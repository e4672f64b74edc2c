// Stand-in for the keep-alive library's job scheduler (com.register): nothing is kept alive beyond the app itself, so scheduling is only logged.
package com.register;

import android.content.Context;
import android.util.Log;

public class DJobService {
    public static void schedule(Context context) {
        Log.d("KeepLive", "job schedule skipped for " + context.getPackageName());
    }
}
