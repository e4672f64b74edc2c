/*
 * Coordinates ad loads across all loader instances through three static structures: keys being
 * fetched, a stack of soft references to loaders waiting on a busy key, and cached ads by key.
 * load() serves a cached ad first, then switches to another pending node that has one, then queues
 * itself if its key is in flight, and only otherwise calls the subclass loadAd with an internal
 * listener. That listener marks the key loading, clears it on error or success, retries another
 * node, caches or delivers the ad, and resumes one waiting loader. Request, load and error steps
 * send analytics events built from the slot.
 */
package com.to.adsdk.instanceof_.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import com.to.adsdk.AdDotReporter;
import com.to.adsdk.AdRequest;
import com.to.adsdk.default_.base.BaseAdWrap;
import com.to.base.common.AppLog;
import com.to.base.network2.AdsItem;
import com.to.tosdk2.AdConfig;
import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

public abstract class BaseAdLoader<T extends BaseAdWrap> {
    private static final String TAG = "ToBaseAdLoader";
    protected Context context;
    protected AdRequest slot;
    private long requestTime;
    /**
     * Keys of requests in flight, shared by every loader: added in onAdRequest and removed on
     * error or load, so a second loader with the same key waits instead of requesting again.
     */
    private static final Set<String> loadingSlots = new HashSet<>();
    private String cacheKey;
    protected AdLoadListener listener;
    //    存放等待加载的任务的栈
    private final static Stack<SoftReference<BaseAdLoader>> adLoaderStack = new Stack<>();
    // 缓存对象
    private static final Map<String, AdCacheEntry> adCache = new HashMap<>();

    // 构造函数
    public BaseAdLoader(Context context, AdRequest slot, AdLoadListener listener) {
        this.context = context;
        this.slot = slot;
        this.listener = listener;
        // Built after slot is assigned because getSlotGroup reads it; scene group "g", platform
        // "p" and unit "123" give "g#p#123", so lookups for other nodes only match ads cached
        // under this slot's group.
        this.cacheKey = buildCacheKey(this.slot.getPlatformType(), this.slot.getAdUnitId());
    }

    /**
     * Pops the most recently queued loader (last in, first out); if its soft reference was
     * cleared, null comes back and that queued loader is not resumed.
     */
    private BaseAdLoader popAdLoader() {
        if (!adLoaderStack.isEmpty()) {
            // 取出栈顶的任务
            SoftReference<BaseAdLoader> reference = adLoaderStack.pop();
            if (reference != null) {
                BaseAdLoader listener = reference.get();
                AppLog.i("ToSdk", TAG, "popAdLoadListener", "reference.get() == null", listener == null, getSlotKey());
                return listener;
            }
        }
        return null;
    }

    /**
     * Resumes one waiting loader by rerunning its load(): if the finished request was a preload,
     * the ad is now cached and the waiter gets a cache hit; otherwise the key is free and the
     * waiter issues its own request.
     */
    private void loadNextAdLoader() {
        BaseAdLoader listener = popAdLoader();
        if (listener != null) {
            AppLog.i("ToSdk", TAG, "checkToLoadNext", getSlotKey());
            listener.load();
        }
    }

    /**
     * Returns true when the current node has a usable cached ad. A preload stops here and leaves
     * the entry in place; a normal load rebinds the ad to this slot, runs onCacheHit, delivers it
     * with hasLoadedTime true and then drops the entry, so each cached ad is handed out once.
     */
    private boolean tryLoadFromCache() {
        AdCacheEntry entry = findValidCache(slot.currentNode);
        if (entry != null) {
            T adWrap = (T) entry.getAd();
            if (!isPreload() && listener != null) {
                AppLog.i("ToSdk", TAG, "checkLoadFromCache", "缓存回调", getSlotKey());
                adWrap.replaceConfig(slot);
                onCacheHit(adWrap);
                listener.onAdLoaded(adWrap, entry.loadResult,true);
                removeCache(cacheKey);
            }
            return true;
        }
        return false;
    }

    protected void onCacheHit(T adWrap) {
    }

    public String getSlotId() {
        return slot == null ? null : slot.getAdSceneName();
    }

    public void load() {
         if (tryLoadFromCache()) {
            return;
        }
        // Another pending node may already hold a cached ad; selecting it as currentNode and going
        // through loadByPlatform hands the load to the subclass route with that node instead of
        // requesting the original one.
        LinkedList<AdsItem> nodes = slot.pendingNodes;// 获取广告位列表
        if (nodes != null && !nodes.isEmpty()) {
            for (AdsItem node : nodes) {
                AdCacheEntry cacheEntry = findValidCache(node);
                if (cacheEntry != null) {
                    AppLog.i("ToSdk", TAG, "广告配置列表里是存在相同广告位缓存,以该广告位进行加载");
                    slot.setCurrentNode(node);// 当前广告位
                    loadByPlatform(context, slot, listener);// 以缓存的那个广告位去加载，不以请求平台去加载
                    return;
                }
            }
        }
        // The same key is already being fetched: a normal load waits on the stack for
        // loadNextAdLoader, while a preload just returns, since no result is routed to it.
        if (loadingSlots.contains(cacheKey)) {
            AppLog.i("ToSdk", TAG, "load", "是否预加载: " + isPreload(), "当前相同id正在加载中...", getSlotKey());

            if (!isPreload()) {// 非预加载广告加入栈，等待加载
                addAdLoader(this);// 加入加载栈
            }
            return;
        }

        AppLog.i("ToSdk", TAG, "load", "没匹配到缓存，从广告平台加载", getSlotKey());
        loadAd(new AdLoadListener<T>() {
            @Override
            public void onAdRequest(AdDetail requestInfo) {
                AppLog.i("ToSdk", TAG, "onAdRequest", getSlotKey());
                // requestTime feeds reportLoadDuration; the key counts as loading from the moment
                // the subclass signals the request.
                requestTime = System.currentTimeMillis();
                reportEvent("9000000038");
                loadingSlots.add(cacheKey);
                if (listener != null) {
                    listener.onAdRequest(requestInfo);
                }
            }

            @Override
            public void onAdError(AdError2 error, AdDetail requestInfo) {
                AppLog.i("ToSdk", TAG, "onAdError", error, getSlotKey());

                // Reports the failure, frees the key, and if the slot can advance to another node
                // reloads through loadByPlatform; the caller's listener hears the error and the
                // next waiter resumes only when no node is left.
                onLoadError(error);// 加载失败
                loadingSlots.remove(cacheKey);
                if (slot.tryAdvance()) {
                    loadByPlatform(context, slot, listener);// 重新加载
                    return;
                }
                // 广告加载完成回调报错
                if (listener != null) {
                    listener.onAdError(error, requestInfo);
                }
                loadNextAdLoader();// 加载下一个
            }

            @Override
            public void onAdLoaded(T adWrap, AdDetail loadResult,boolean hasLoadedTime) {
                AppLog.i("ToSdk", TAG, "onAdLoaded", getSlotKey());

                reportLoadDuration();// 上报加载耗时
                loadingSlots.remove(cacheKey);
                // Preloads, or loads without a listener, go to the cache under this loader's key,
                // replacing any earlier entry; normal loads are delivered directly and not cached.
                if (!isPreload() && listener != null) {
                    AppLog.i("ToSdk", TAG, "onAdLoaded", "广告直接回调", getSlotKey());
                    listener.onAdLoaded(adWrap, loadResult,hasLoadedTime);
                } else {
                    AppLog.i("ToSdk", TAG, "onAdLoaded", "广告缓存起来", getSlotKey());
                    // 缓存广告实例
                    AdCacheEntry cacheEntry = new AdCacheEntry(adWrap, loadResult);
                    adCache.put(cacheKey, cacheEntry);
                }

                loadNextAdLoader();// 加载下一个
            }
        });
    }

    public String getSlotType() {
        return slot == null ? null : slot.getAdId();
    }

    public String getSlotName() {
        return slot == null ? null : slot.getPlacementId();
    }

    public String getSlotGroup() {
        return slot == null ? null : slot.getSceneId();
    }

    public boolean isPreload() {
        return slot != null && slot.isCacheable();
    }

    protected abstract void loadByPlatform(Context context, AdRequest slot, AdLoadListener listener);

    // 添加到栈
    private void addAdLoader(BaseAdLoader listener) {
        AppLog.i("ToSdk", TAG, "addAdLoader", listener == null, getSlotKey());

        if (listener == null) return;
        adLoaderStack.add(new SoftReference<>(listener));
    }

    /**
     * Returns the ad under key only if its soft reference still holds it and isAvailable is true;
     * otherwise the entry is evicted so later lookups miss.
     */
    private T takeCachedAd(String key) {
        AdCacheEntry entry = adCache.get(key);
        if (entry != null) {
            T ad = (T) entry.getAd();
            if (ad != null && ad.isAvailable()) {
                return ad;
            }
            adCache.remove(key);// 移除失效缓存
        }
        return null;
    }

    private void removeCache(String key) {
        if (adCache.containsKey(key)) {
            adCache.remove(key);
        }
    }

    public String getSlotKey() {
        return slot == null ? null : slot.getAdUnitId();// 获取当前广告位的id
    }

    // 核心方法
    abstract protected void loadAd(@NonNull AdLoadListener listener);

    private void sendEvent(AdConfig.Builder builder) {
        AdDotReporter.sendAdEvent(builder.build());
    }

    // 构建缓存键
    private String buildCacheKey(String platformName, String adCodeId) {
        return getSlotGroup() + "#" + platformName + "#" + adCodeId;
    }

    abstract protected void configureRequest(AdConfig.Builder builder);

    private AdConfig.Builder buildEvent(String eventId) {
        AdConfig.Builder builder = createEvent(eventId);
        // configureRequest runs after the common fields so a subclass can add or override them, as
        // the Ks loaders do with the ad source.
        configureRequest(builder);
        return builder;
    }

    private AdConfig.Builder createEvent(String eventId) {
        AdConfig.Builder builder = new AdConfig.Builder()
                .setEventId(eventId)
                .setAdType(getSlotGroup())
                .setAdTraceId(getSlotType())
                .setAdSceneId(getSlotId())
                .setDefaultValue(getSlotName());
        if (slot != null) {
            // Bidding platforms carry the unit id in the platform ad id field, others in the
            // source ad id field.
            if (slot.isBiddingPlatform()) {
                builder.setAdPlatformAdId(getSlotKey());
            } else {
                builder.setAdSourceAdId(getSlotKey());
            }
        }
        return builder;
    }

    // 缓存查找
    private AdCacheEntry<T> findValidCache(AdsItem node) {
        // The entry is returned only if takeCachedAd confirms a usable ad under this node's key,
        // which also evicts a stale entry as a side effect.
        if (node == null) return null;
        String platform = node.getAdsPlatform();// 获取广告平台
        String codeId = node.getAdsId();// codeId
        String cacheKey = buildCacheKey(platform, codeId);
        AdCacheEntry entry = adCache.get(cacheKey);
        AppLog.i("ToSdk", TAG, "getValidCache", "缓存里是否有值", entry != null, codeId);
        if (entry != null) {
            T ad = takeCachedAd(cacheKey);
            AppLog.i("ToSdk", TAG, "getValidCache", "缓存是否存在有效广告", ad != null, codeId);
            return ad != null ? entry : null;
        }
        return null;
    }

    // 上报加载错误
    public void onLoadError(AdError2 error) {
        AdConfig.Builder builder = buildEvent("9000000040");
        if (error != null) {
            // Type 3, which the Ks loaders create, records the error code as source code only;
            // other types record the error code as platform code and the platform code as source
            // code.
            if (error.getType() == 3) {// 判断类型
                builder.setSourceErrorCode(error.getErrorCode());
            } else {
                builder.setPlatformErrorCode(error.getErrorCode());
                builder.setSourceErrorCode(error.getPlatformCode());
            }
        }
        sendEvent(builder);
    }

    // 上报加载时间
    public void reportLoadDuration() {
        AdConfig.Builder builder = buildEvent("9000000039");
        long duration = 0;
        // requestTime is reset after use, so a second report without a new request sends 0; a
        // request at 1000 ms loaded at 1450 ms reports 450.
        if (requestTime != 0) {
            duration = System.currentTimeMillis() - requestTime;
            requestTime = 0;
        }
        builder.setLoadingTime(duration);
        sendEvent(builder);
    }

    protected void reportEvent(String eventId) {
        AdConfig.Builder builder = buildEvent(eventId);
        sendEvent(builder);
    }
}
