/*
 * Preloads a rewarded red-packet ad for one fixed placement. preload posts a task to the main
 * thread that, one second later, takes whatever activity is then on top and passes it to
 * preloadForActivity. That method requests the ad only when the ad config for the placement has at
 * least one entry.
 */
package app.cloud.upload;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import default_.ads.model.AdDisplayParams;
import default_.ads.model.AdLoader;
import app.core.ActivityManager2;
import app.util.AdConfigHelper;
import com.to.base.network2.AdsItem;

import java.util.LinkedList;

/**
 * RedPacketPreloader: 红包激励广告预加载
 */
public class RedPacketPreloader {

    /**
     * 调度预加载任务
     */
    private static void schedulePreload() {
        Handler handler = new Handler(Looper.getMainLooper());
        // 延迟1秒后再执行预加载
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The top activity is looked up when the delay ends, not when preload is called;
                // if none is present the preload is dropped.
                Activity topActivity = ActivityManager2.getInstance().getTopActivity();
                if (topActivity != null) {
                    preloadForActivity(topActivity);
                }
            }
        }, 1000);
    }

    /**
     * 预加载红包激励广告
     */
    public static void preload() {
        schedulePreload();
    }

    /**
     * 为指定Activity预加载红包激励广告
     */
    public static void preloadForActivity(Activity context) {
        if (context == null) return;
        
        final String adPosId = "b0643b954602"; // 广告位ID

        // 检查广告配置是否存在
        LinkedList<AdsItem> adLinkedList = AdConfigHelper.getInstance().loadAdConfigList(adPosId);
        // No configured ad entries for the placement means there is nothing to request.
        if (adLinkedList == null || adLinkedList.isEmpty()) {
            return;
        }

        AdDisplayParams params = new AdDisplayParams.Builder()
                .setPlacementId(adPosId)
                .setDescription("红包激励预加载")
                .build();

        // 请求广告
        AdLoader.getInstance().requestAd(context, params);
    }
}
