/*
 * Checks two seconds after being called whether a wallpaper is set; if so, it reports a tracking
 * event with an empty token and writes a debug log.
 */
package app.cloud.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.core.ActivityManager2;
import com.to.base.common.AppLog;
import com.to.base.common.WallpaperUtil;
import com.to.base.network2.RequestParams;
import com.to.base.network2.ServerApi;

public class WallPaperHelper {
    public static void reportWallpaperSet() {
        // The check runs on the main thread 2000 ms later, whichever thread calls this. When no
        // wallpaper is set, nothing is reported or logged.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Context context = ActivityManager2.getApplication();
                boolean hasWallPaper = WallpaperUtil.isWallpaperSet(context);
                if (hasWallPaper){
                    ServerApi.reportDotAction("",
                            new RequestParams.RequestParamsBuilder()
                                    .setEventId("9000000077")
                                    .build(),
                            null);
                    AppLog.d("ToSdk", "WallPaperHelper", "WALL_PAPER_SET_SUCCEED");
                }

            }
        }, 2000);
    }
}
