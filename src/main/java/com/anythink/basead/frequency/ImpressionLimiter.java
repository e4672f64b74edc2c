/*
 * Tracks daily impression counts per placement and checks them against each placement rule's limit
 * and interval. Counters are kept in a map keyed by placement id. On first use a counter is loaded
 * through SplashAdController, or created at zero, and its count resets whenever the yyyyMMdd day
 * string changes. recordImpression updates a counter in memory and saves it on the thread pool;
 * the check methods read counters through getCounter.
 */
package com.anythink.basead.frequency;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.adtracking.AdUrlBuilder;
import com.anythink.core.common.util.ThreadPoolManager;

import sdk.storage.db.ImpressionCounter;
import sdk.storage.db.dao.SplashAdController;
import sdk.storage.cache.placement.AdSlot;
import sdk.storage.cache.placement.CacheInfoStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

public final class ImpressionLimiter {
    private static ImpressionLimiter instance;
    private Context context;
    
    private SimpleDateFormat dateFormat;
    
    /**
     * Once an entry is loaded or created it is reused, so later reads for that id never go back to
     * the database.
     */
    private ConcurrentHashMap<String, ImpressionCounter> counters = new ConcurrentHashMap<>();

    private ImpressionLimiter(Context context) {
        this.context = context.getApplicationContext();
        dateFormat = new SimpleDateFormat("yyyyMMdd");
    }

    /**
     * Creates the instance on the first call; later calls ignore their context and return that
     * same instance.
     */
    public static ImpressionLimiter getInstance(Context context) {
        if (instance == null) {
            instance = new ImpressionLimiter(context);
        }
        return instance;
    }

    /**
     * 检查广告是否达到展示限制
     */
    public boolean canShow(String placementId) {
        AdSlot adSlot = CacheInfoStore.getInstance(context).getAdSlot(placementId);

        if (adSlot == null) {
            return false;
        }

        List<AdUrlBuilder> placementBuilders = adSlot.getAdUrlBuilders();

        // Returns true only when every rule reports isExceeded; a single rule under its limit
        // gives false, and so does a missing slot or an empty rule list.
        if (placementBuilders != null && placementBuilders.size() > 0) {
            for (AdUrlBuilder placementBuilder : placementBuilders) {
                if (!isExceeded(placementBuilder)) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    /**
     * 记录广告展示
     */
    public void recordImpression(final AdUrlBuilder adUrlBuilder) {
        long currentTime = System.currentTimeMillis();
        final String currentDate = dateFormat.format(new Date(currentTime));
        final ImpressionCounter counter = getCounter(adUrlBuilder);

        // getCounter has already moved the counter's date to today, so the reset branch runs only
        // if the day changes between the two date lookups.
        if (counter.date.equals(currentDate)) {
            counter.count++;
        } else {
            counter.count = 1;
            counter.date = currentDate;
        }
        counter.lastImpressionTime = currentTime;

        // Saving runs on a pool thread, and deleteExpired is called with the counter's date before
        // the counter is saved.
        ThreadPoolManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                SplashAdController.getInstance(context).deleteExpired(counter.date);
                SplashAdController.getInstance(context).saveCounter(counter);
            }
        });
    }

    /**
     * 转换广告展示记录为JSON格式
     */
    public String toJson() {
        long currentTime = System.currentTimeMillis();
        String currentDate = dateFormat.format(new Date(currentTime));

        List<ImpressionCounter> counters = SplashAdController.getInstance(context).queryCountersByDate(currentDate);

        JSONArray placementArray = new JSONArray();

        // A null query result yields "[]".
        if (counters != null) {
            for (ImpressionCounter counter : counters) {
                placementArray.put(counter.placementId);
            }
        }

        return placementArray.toString();
    }

    public ImpressionCounter getCounter(AdUrlBuilder adUrlBuilder) {
        long currentTime = System.currentTimeMillis();
        String currentDate = dateFormat.format(new Date(currentTime));
        // Lookup order is the memory map, then the database, then a fresh counter that copies the
        // rule's stage and timestamp.
        ImpressionCounter counter = counters.get(adUrlBuilder.getPlacementId());

        if (counter == null) {
            counter = SplashAdController.getInstance(context).queryCounter(adUrlBuilder.getPlacementId());
            if (counter == null) {
                // 新建计数器
                counter = new ImpressionCounter();
                counter.placementId = adUrlBuilder.getPlacementId();
                counter.stage = adUrlBuilder.stage;
                counter.timestamp = adUrlBuilder.timestamp;
                counter.lastImpressionTime = 0;
                counter.count = 0;
                counter.date = currentDate;
            }
            counters.put(adUrlBuilder.getPlacementId(), counter);
        }

        // 如果日期改变，重置计数器
        if (!TextUtils.equals(currentDate, counter.date)) {
            counter.date = currentDate;
            counter.count = 0;
        }

        return counter;
    }

    /**
     * 检查广告是否超过展示限制
     *
     * @param adUrlBuilder 布局的展示规则
     * @return true表示超过限制不可展示，false表示可展示
     */
    public boolean isExceeded(AdUrlBuilder adUrlBuilder) {
        ImpressionCounter counter = getCounter(adUrlBuilder);

        // A stage of -1 means no limit. Otherwise the rule is exceeded once count reaches stage:
        // stage 3 with count 3 gives true, and stage 0 always gives true.
        int stage = adUrlBuilder.stage;

        if (stage == -1) {
            return false; // 表示不限制
        }
        
        // 与stage对比，超过限制返回true
        return counter.count >= stage;
    }
    
    /**
     * 上次展示时间是否在间隔时间内
     */
    public boolean isWithinInterval(AdUrlBuilder adUrlBuilder) {
        ImpressionCounter counter = getCounter(adUrlBuilder);
        long currentTimeMillis = System.currentTimeMillis();
        // New counters start at lastImpressionTime 0, so the elapsed time is huge and the result
        // is false for any realistic interval. With timestamp 30000 and a show 10000 ms ago, the
        // result is true.
        long l = currentTimeMillis - counter.lastImpressionTime;
        return l <= adUrlBuilder.timestamp;
    }
}
