/*
 * Holds the downloader's process-wide components as static fields: executors, store and service
 * providers, HTTP clients, resolvers and listener lists. init applies a SplashAdController through
 * applyConfig, fills each still-empty provider with a default, registers a connectivity receiver,
 * and then either connects to or sets up the download process. updateConfig can apply a controller
 * again later, but it fills no defaults. Most getters build a default lazily with double-checked
 * locking on the class monitor, so they return a usable object even before init. The request
 * helpers take a network library order from getNetLibOrder and try each library until one returns
 * a non-null result, reporting timings when asked.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.constants.SyncStatus;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.impls.DefaultDatabaseProvider;
import com.ss.android.socialbase.downloader.impls.DefaultDownloadDbProvider;
import com.ss.android.socialbase.downloader.impls.DefaultDownloadService;
import com.ss.android.socialbase.downloader.impls.DefaultDownloadStore;
import com.ss.android.socialbase.downloader.impls.DefaultIpResolver;
import com.ss.android.socialbase.downloader.impls.DefaultRangeOffsetCalculator;
import com.ss.android.socialbase.downloader.impls.DownloadHandleService;
import com.ss.android.socialbase.downloader.impls.NetworkThreadPolicy;
import com.ss.android.socialbase.downloader.impls.ProgressCalculator;
import com.ss.android.socialbase.downloader.impls.ServiceBridge;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.model.StringPair;
import com.ss.android.socialbase.downloader.ipc.CalcUtils;

import app.download.aidl.DownloadInfoChecker;
import app.download.aidl.JsonSource;
import app.download.aidl.Lifecycle;
import app.download.aidl.ProgressCallback;
import app.download.aidl.TaskRunner;
import app.download.aidl.TaskStatusListener;

import app.downloader.sdk.core.common.config.AppConfig;
import app.downloader.sdk.core.common.context.AppContextHolder;
import app.downloader.logging.DownloaderLogger;
import app.downloader.sdk.core.common.thread.NamedThreadFactory;

import app.callback.EventCallback;
import app.downloader.sdk.core.common.callback.RequestReporter;
import downloader.depend.callback.ResultCallback;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import org.json.JSONObject;

/**
 * Static-only holder; the private constructor below keeps it from being instantiated.
 */
public class DownloadComponentManager {
    /**
     * Upper bound taken from config; init forces it into 1..cpuThreadCount, so on a 4-core device
     * 0 or 20 become 5 while 3 stays 3.
     */
    private static int threadLimit;
    private static volatile ExecutorService cpuExecutor;
    private static volatile ExecutorService mixExecutor;
    private static volatile ExecutorService dbExecutor;
    private static volatile ExecutorService sharedExecutor;
    private static volatile ExecutorService chunkExecutor;
    private static volatile ExecutorService ioExecutor;
    private static volatile ExecutorService primaryExecutor;
    private static volatile ConfigProvider configProvider;
    private static volatile DownloadStore downloadCallback;
    /**
     * This and cacheProvider share the DownloadServiceController type but are separate slots, each
     * with its own default implementation.
     */
    private static volatile DownloadServiceController databaseProvider;
    private static volatile com.ss.android.socialbase.downloader.impls.DownloadDbProvider downloadDbProvider;
    private static volatile DownloadServiceController cacheProvider;
    private static volatile IpResolver ipResolver;
    private static volatile com.ss.android.socialbase.downloader.network.HttpService alternateHttpService;
    private static volatile com.ss.android.socialbase.downloader.network.HttpDownloader primaryDownloadService;
    private static volatile com.ss.android.socialbase.downloader.network.HttpDownloader fallbackDownloadService;
    private static volatile com.ss.android.socialbase.downloader.network.HttpService defaultHttpService;
    private static volatile DownloadTaskIdentity urlConnector;
    /**
     * getDownloadListeners returns this same list rather than a copy; addDownloadListener locks on
     * the list itself.
     */
    private static volatile List<ProgressCallback> downloadListeners = new ArrayList<>();
    private static volatile com.ss.android.socialbase.downloader.network.HostLookup dnsLookup;
    private static volatile Context appContext;
    private static volatile SegmentCountCalculator networkDetector;
    private static DownloadChunkListener settingsHolder;
    /**
     * Set once the download service has been started or a controller says it should be.
     * applyConfig can turn it on but never off, and startDownloadService clears it only when
     * starting fails.
     */
    private static volatile boolean serviceStarted = false;
    private static volatile DownloadRetryPolicy networkStateProvider;
    private static volatile ExecutorService dispatcherExecutor;
    private static volatile com.ss.android.socialbase.downloader.network.HostLookup dnsResolver;
    private static volatile JsonSource configHolder;
    private static volatile RangeOffsetCalculator downloadHandler;
    private static volatile DownloadInfoChecker eventListenerProvider;
    private static volatile EventCallback downloadCallbackProvider;
    private static ResultCallback callbackListener;
    /**
     * Recomputed by every setPrimaryDownloadService call as whether a primary download service is
     * currently held.
     */
    private static boolean httpServiceReady;
    private static int speedLimit;
    private static volatile OkHttpClient okHttpClient = null;

    /**
     * Filled at most once from config by initCachedItems; getCachedItems hands out this same list.
     */
    private static final List<TaskRunner> cachedItems = new ArrayList<>();
    private static volatile ConnectivityReceiver connectivityReceiver;
    /**
     * Set only after registerReceiver returned without throwing. This lets registration skip a
     * second attempt and lets unregistration skip when nothing was registered.
     */
    private static boolean connectivityReceiverRegistered = false;

    /**
     * Pool sizes scale with the core count. With 8 processors the cpu, mix and db pools each get 9
     * threads and the chunk pool gets 17.
     */
    private static final int cpuThreadCount = Runtime.getRuntime().availableProcessors() + 1;
    private static final int chunkThreadCount = Runtime.getRuntime().availableProcessors() * 2 + 1;
    private static final int mixThreadCount = cpuThreadCount;
    private static final int dbThreadCount = mixThreadCount;
    /**
     * Default of 8192, replaced only by a config value above 1024.
     */
    private static int bufferSize = 8192;
    private final static List<Lifecycle> downloadStatusListeners = new ArrayList<>();
    private final static List<TaskStatusListener> downloadProgressListeners = new ArrayList<>();

    /**
     * Unlike the other options, applyConfig always copies this one, so every controller applied
     * overwrites it.
     */
    private static boolean defaultEnabled = true;
    /**
     * Only the fallback for isAutoBootServiceDisabled; a value stored in AppConfig takes
     * precedence.
     */
    private static boolean autoBootDisabled = false;
    /**
     * Set at the end of init, so a second init call logs an error and returns without applying its
     * controller.
     */
    private static volatile boolean initialized = false;
    public static synchronized boolean isHttpServiceReady() {
        return httpServiceReady;
    }

    /**
     * Copies each option the controller supplies onto the static fields. Null objects, a thread or
     * speed limit of zero, and a buffer size of 1024 or less leave the current value in place, so
     * a partial controller changes only what it sets. A null controller does nothing.
     */
    private static void applyConfig(SplashAdController config) {
        if (config != null) {

            if (config.getAppContext() != null) {
                setAppContext(config.getAppContext());
            }

            if (config.getDownloadCallback() != null) {
                setDownloadCallback(config.getDownloadCallback());
            }

            if (config.getIpResolver() != null) {
                setIpResolver(config.getIpResolver());
            }

            if (config.getNetworkDetector() != null) {
                setNetworkDetector(config.getNetworkDetector());
            }

            if (config.getEventListenerProvider() != null) {
                setEventListenerProvider(config.getEventListenerProvider());
            }

            if (config.getThreadLimit() != 0) {
                setThreadLimit(config.getThreadLimit());
            }

            if (config.getPrimaryDownloadService() != null) {
                setPrimaryDownloadService(config.getPrimaryDownloadService());
            }

            if (config.getAlternateHttpService() != null) {
                setAlternateHttpService(config.getAlternateHttpService());
            }

            if (config.getConfigProvider() != null) {
                setConfigProvider(config.getConfigProvider());
            }

            if (config.getCpuExecutor() != null) {
                setCpuExecutor(config.getCpuExecutor());
            }

            if (config.getSharedExecutor() != null) {
                setSharedExecutor(config.getSharedExecutor());
            }

            if (config.getMixExecutor() != null) {
                setMixExecutor(config.getMixExecutor());
            }

            if (config.getPrimaryExecutor() != null) {
                setPrimaryExecutor(config.getPrimaryExecutor());
            }

            if (config.getIoExecutor() != null) {
                setIoExecutor(config.getIoExecutor());
            }

            if (config.getDbExecutor() != null) {
                setDbExecutor(config.getDbExecutor());
            }

            if (config.getChunkExecutor() != null) {
                setChunkExecutor(config.getChunkExecutor());
            }

            if (config.getDispatcherExecutor() != null) {
                setDispatcherExecutor(config.getDispatcherExecutor());
            }

            // Items are taken only when the controller has some, and initCachedItems ignores them
            // if the list is already filled.
            if (!config.getCachedItems().isEmpty()) {
                initCachedItems(config.getCachedItems());
            }

            if (config.getUrlConnector() != null) {
                urlConnector = config.getUrlConnector();
            }

            if (config.getBufferSize() > 1024) {
                bufferSize = config.getBufferSize();
            }

            if (config.getNetworkStateProvider() != null) {
                setNetworkStateProvider(config.getNetworkStateProvider());
            }

            // This only turns the flag on; init compares it with the value saved before this call
            // to see whether this controller switched it on.
            if (config.isServiceStarted()) {
                serviceStarted = true;
            }

            if (config.getSpeedLimit() != 0) {
                speedLimit = config.getSpeedLimit();
            }

            if (config.getConfigHolder() != null) {
                setConfigHolder(config.getConfigHolder());
            }

            if (config.getDnsResolver() != null) {
                dnsResolver = config.getDnsResolver();
            }

            setDefaultEnabled(config.isDefaultEnabled());

            if (config.getDownloadCallbackProvider() != null) {
                setDownloadCallbackProvider(config.getDownloadCallbackProvider());
            }
        }
    }

    private DownloadComponentManager() {
    }

    public synchronized static DownloadTaskIdentity getUrlConnector() {
        return urlConnector;
    }

    public static com.ss.android.socialbase.downloader.network.HttpDownloader getPrimaryDownloadService() {
        return primaryDownloadService;
    }

    /**
     * The volatile field plus a second null check under the class lock means concurrent first
     * calls create only one default instance. A provider already set by config or init is returned
     * unchanged; the other lazy getters below follow the same pattern.
     */
    public static DownloadServiceController getDatabaseProvider() {
        if (databaseProvider == null) {
            synchronized (DownloadComponentManager.class) {
                if (databaseProvider == null) {
                    databaseProvider = new com.ss.android.socialbase.downloader.impls.DefaultDatabaseProvider();
                }
            }
        }
        return databaseProvider;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Fixed-size pool with an unbounded queue, so it never grows beyond cpuThreadCount. Core
     * threads may end after 15 idle seconds, so an unused pool holds no threads. An executor
     * supplied by config before the first call replaces this pool entirely.
     */
    public static ExecutorService getCpuExecutor() {
        if (cpuExecutor == null) {
            synchronized (DownloadComponentManager.class) {
                if (cpuExecutor == null) {
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(cpuThreadCount, cpuThreadCount,
                            15L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                            new NamedThreadFactory("DownloadThreadPool-cpu-fixed", true));

                    // The timeout call is wrapped, so a failure there still leaves a working pool,
                    // though one that keeps its idle threads.
                    try {
                        executor.allowCoreThreadTimeOut(true);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    cpuExecutor = executor;
                }
            }
        }
        return cpuExecutor;
    }

    public static com.ss.android.socialbase.downloader.network.HttpService getDefaultHttpService() {
        if (defaultHttpService == null) {
            synchronized (DownloadComponentManager.class) {
                if (defaultHttpService == null) {
                    defaultHttpService = new com.ss.android.socialbase.downloader.impls.DefaultHttpService();
                }
            }
        }
        return defaultHttpService;
    }

    private static void setDbExecutor(ExecutorService executor) {
        if (executor != null) {
            DownloadComponentManager.dbExecutor = executor;
        }

    }

    /**
     * Applies a controller at any time under the class lock. Unlike init, it neither fills
     * defaults nor registers the receiver or touches the download process.
     */
    static synchronized void updateConfig(SplashAdController controller) {
        applyConfig(controller);
    }

    private static void setSharedExecutor(ExecutorService executor) {
        if (executor != null) {
            sharedExecutor = executor;
        }

    }

    /**
     * Runs its body once per process under the class lock. The order matters: the controller is
     * applied first, then defaults fill the gaps, then the receiver and process setup use the
     * context the controller supplied.
     */
    static synchronized void init(SplashAdController configuration) {
            if (initialized) {
                DownloaderLogger.logError("DownloadComponentManager",
                    "component has init");
                return;
            }

            // Captured before applyConfig so the later check can tell whether this controller
            // itself switched serviceStarted on, rather than an earlier startDownloadService or
            // updateConfig call.
            final boolean startServiceBefore = serviceStarted;

                applyConfig(configuration);

                // Defaults are filled only after the controller had a chance to supply its own, so
                // a custom implementation is never replaced here.
                if (downloadCallback == null) {
                    downloadCallback = new DefaultDownloadStore();
                }

                if (cacheProvider == null) {
                    cacheProvider = new DefaultDownloadService();
                }

                if (databaseProvider == null) {
                    databaseProvider = new DefaultDatabaseProvider();
                }

                if (ipResolver == null) {
                    ipResolver = new DefaultIpResolver();
                }

                if (downloadDbProvider == null) {
                    downloadDbProvider = new DefaultDownloadDbProvider();
                }

                if (networkDetector == null) {
                    networkDetector = new ProgressCalculator();
                }

                if (networkStateProvider == null) {
                    networkStateProvider = new NetworkThreadPolicy();
                }

                if (downloadHandler == null) {
                    downloadHandler = new DefaultRangeOffsetCalculator();
                }

                // Example: an unset limit of 0, or 12 on a 4-core device, becomes 5; any value
                // from 1 to cpuThreadCount is kept.
                if (threadLimit <= 0 || threadLimit > cpuThreadCount) {
                    threadLimit = cpuThreadCount;
                }

                // This uses appContext. Without a context the registration throws, the error is
                // only printed, and the receiver stays unregistered.
                registerConnectivityReceiver();

                // When this controller newly asked for the service and the current process is not
                // the main one, the process connects through ServiceBridge instead of setting up
                // the download process here.
                if (serviceStarted && !startServiceBefore && !CalcUtils.isMainProcess()) {
                    ServiceBridge.getInstance(true).connect();
                } else {
                    // In multi-process mode the download process setup runs on the default
                    // executor, so init returns without waiting. In single-process mode the setup
                    // runs on the caller's thread.
                    if (CalcUtils.isMultiProcess()) {
                        ExecutorService executorService = getDefaultExecutor();
                        if (executorService != null) {
                            executorService.execute(new Runnable() {
                                @Override
                                public void run() {
                                    Context context = getAppContext();
                                    if (context != null) {
                                        CalcUtils.initDownloadProcess(context);
                                    }
                                }
                            });
                        }
                    } else {
                        Context context = getAppContext();
                        if (context != null) {
                            CalcUtils.initDownloadProcess(context);
                        }
                    }
                }

                // Set even when a missing context made the setup step skip, so init cannot be
                // retried with a better controller.
                initialized = true;
            }

    private static void setPrimaryExecutor(ExecutorService executor) {
        if (executor != null) {
            DownloadComponentManager.primaryExecutor = executor;
        }
    }

    /**
     * Falls back to the mix pool when no primary executor was configured; getIoExecutor uses the
     * same fallback.
     */
    public static ExecutorService getPrimaryExecutor() {
        return primaryExecutor != null ? primaryExecutor : getMixExecutor();
    }

    private static void setMixExecutor(ExecutorService executor) {
        if (executor != null) {
            mixExecutor = executor;
        }

    }

    /**
     * Built once from createOkHttpBuilder. A dispatcher executor set after the first call affects
     * only builders created later, not this cached client.
     */
    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (DownloadComponentManager.class) {
                if (okHttpClient == null) {
                    final OkHttpClient.Builder builder = createOkHttpBuilder();
                    okHttpClient = builder.build();
                }
            }
        }
        return okHttpClient;
    }

    /**
     * The flag is cleared only when a context exists and unregisterReceiver returned, so a failed
     * attempt can be repeated.
     */
    static synchronized void unregisterConnectivityReceiver() {
        try {
            if (connectivityReceiverRegistered && connectivityReceiver != null) {
                if (appContext != null) {
                    appContext.unregisterReceiver(connectivityReceiver);
                    connectivityReceiverRegistered = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized static Context getAppContext() {
        return appContext;
    }

    public static RangeOffsetCalculator getDownloadHandler() {
        if (downloadHandler == null) {
            synchronized (DownloadComponentManager.class) {
                if (downloadHandler == null) {
                    downloadHandler = new com.ss.android.socialbase.downloader.impls.DefaultRangeOffsetCalculator();
                }
            }
        }
        return downloadHandler;
    }

    public static EventCallback getDownloadCallbackProvider() {
        return downloadCallbackProvider;
    }

    /**
     * Sets the flag before starting, so repeated calls start the service only once. Any Throwable
     * from building the intent, starting the service or connecting resets the flag, so a later
     * call tries again.
     */
    public synchronized static void startDownloadService() {
            if (serviceStarted) {
                return;
            }
            serviceStarted = true;

            try {
                Intent intent = new Intent(getAppContext(), DownloadHandleService.class);
                intent.setAction("com.ss.android.downloader.action.MULTI_PROCESS_NOTIFY");
                getAppContext().startService(intent);

                // Outside the main process, the service start is followed by a bridge connection,
                // the same step init takes.
                if (!CalcUtils.isMainProcess()) {
                    ServiceBridge.getInstance(true).connect();
                }

            } catch (Throwable e) {
                serviceStarted = false;
                e.printStackTrace();
            }
    }

    private static void setIoExecutor(ExecutorService executor) {
        if (executor != null) {
            ioExecutor = executor;
        }

    }

    public static DownloadServiceController getCacheProvider() {
        if (cacheProvider == null) {
            synchronized (DownloadComponentManager.class) {
                if (cacheProvider == null) {
                    cacheProvider = new com.ss.android.socialbase.downloader.impls.DefaultDownloadService();
                }
            }
        }
        return cacheProvider;
    }

    public static DownloadInfoChecker getEventListenerProvider() {
        return eventListenerProvider;
    }

    /**
     * Fallback downloader for every netLibID other than 1 in requestOnce; it is created lazily, so
     * that path always has a service.
     */
    public static com.ss.android.socialbase.downloader.network.HttpDownloader getFallbackDownloadService() {
        if (fallbackDownloadService == null) {
            synchronized (DownloadComponentManager.class) {
                if (fallbackDownloadService == null) {
                    fallbackDownloadService = new com.ss.android.socialbase.downloader.impls.DefaultHttpDownloader();
                }
            }
        }
        return fallbackDownloadService;
    }

    public static ExecutorService getIoExecutor() {
        return ioExecutor != null ? ioExecutor : getMixExecutor();
    }

    public static DownloadStore getDownloadCallback() {
        if (downloadCallback == null) {
            synchronized (DownloadComponentManager.class) {
                if (downloadCallback == null) {
                    downloadCallback = new com.ss.android.socialbase.downloader.impls.DefaultDownloadStore();
                }
            }
        }
        return downloadCallback;
    }

    public static com.ss.android.socialbase.downloader.network.HostLookup getDnsLookup() {
        if (dnsLookup == null) {
            synchronized (DownloadComponentManager.class) {
                if (dnsLookup == null) {
                    // The default lookup delegates to OkHttp's system resolver, which throws
                    // UnknownHostException for names it cannot resolve.
                    dnsLookup = new com.ss.android.socialbase.downloader.network.HostLookup() {
                        @Override
                        public java.util.List<InetAddress> lookup(String hostname) throws UnknownHostException {
                            return Dns.SYSTEM.lookup(hostname);
                        }
                    };
                }
            }
        }
        return dnsLookup;
    }

    public static ExecutorService getMixExecutor() {
        if (mixExecutor == null) {
            synchronized (DownloadComponentManager.class) {
                if (mixExecutor == null) {
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(mixThreadCount, mixThreadCount,
                            15L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                            new NamedThreadFactory("DownloadThreadPool-mix-fixed", true));

                    try {
                        executor.allowCoreThreadTimeOut(true);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    mixExecutor = executor;
                }
            }
        }
        return mixExecutor;
    }

    public static boolean isAutoBootServiceDisabled() {
        // Example: with autoBootDisabled true and no stored value, the default of 1 yields true; a
        // stored 0 yields false whatever the flag says.
        final int switchServiceOffIntInt = AppConfig.getInstance().getInt(
                "switch_not_auto_boot_service", (autoBootDisabled ? 1 : 0));

        return switchServiceOffIntInt > 0;
    }

    /**
     * Returns a fresh builder on each call, with 30 second connect, read and write timeouts,
     * retries and redirects enabled, and HTTP/1.1 only.
     */
    public static OkHttpClient.Builder createOkHttpBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30 * 1000L, TimeUnit.MILLISECONDS)
                .readTimeout(30 * 1000L, TimeUnit.MILLISECONDS)
                .writeTimeout(30 * 1000L, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .followRedirects(true)
                .protocols(Collections.singletonList(Protocol.HTTP_1_1));

        // When a dispatcher executor was configured, OkHttp runs its asynchronous calls on it
        // instead of its own pool.
        if (dispatcherExecutor != null) {
            Dispatcher dispatcher = new Dispatcher(dispatcherExecutor);
            builder.dispatcher(dispatcher);
        }
        return builder;
    }

    /**
     * Same shape as the cpu pool and sized like the mix pool; executeOnDbExecutor uses it only in
     * multi-process mode.
     */
    public static ExecutorService getDbExecutor() {
        if (dbExecutor == null) {
            synchronized (DownloadComponentManager.class) {
                if (dbExecutor == null) {
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(dbThreadCount, dbThreadCount,
                            15L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                            new NamedThreadFactory("DownloadThreadPool-db-fixed", true));

                    try {
                        executor.allowCoreThreadTimeOut(true);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    dbExecutor = executor;
                }
            }
        }
        return dbExecutor;
    }

    public static List<ProgressCallback> getDownloadListeners() {
        // The lock covers only the read of the field; callers receive the shared list itself.
        synchronized (downloadListeners) {
            return downloadListeners;
        }
    }

    /**
     * Called only from init, which holds the class lock. The receiver object is created once and
     * reused if it is registered again after an unregister.
     */
    private static void registerConnectivityReceiver() {
        if (connectivityReceiver == null) {
            connectivityReceiver = new ConnectivityReceiver();
        }

        if (connectivityReceiverRegistered) {
            return;
        }

        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            appContext.registerReceiver(connectivityReceiver, intentFilter);
            connectivityReceiverRegistered = true;
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * The largest pool at 2 × cores + 1 threads, built the same way as the cpu pool.
     */
    public static ExecutorService getChunkExecutor() {
        if (chunkExecutor == null) {
            synchronized (DownloadComponentManager.class) {
                if (chunkExecutor == null) {
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(chunkThreadCount,
                            chunkThreadCount, 15L, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(),
                            new NamedThreadFactory("DownloadThreadPool-chunk-fixed", true));

                    try {
                        executor.allowCoreThreadTimeOut(true);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    chunkExecutor = executor;
                }
            }
        }
        return chunkExecutor;
    }

    public static DownloadChunkListener getSettingsHolder() {
        return settingsHolder;
    }

    public static DownloadRetryPolicy getNetworkStateProvider() {
        if (networkStateProvider == null) {
            synchronized (DownloadComponentManager.class) {
                if (networkStateProvider == null) {
                    networkStateProvider = new NetworkThreadPolicy();
                }
            }
        }
        return networkStateProvider;
    }

    public static com.ss.android.socialbase.downloader.network.HttpService getAlternateHttpService() {
        return alternateHttpService;
    }

    public static com.ss.android.socialbase.downloader.network.HostLookup getDnsResolver() {
        return dnsResolver;
    }

    public synchronized static boolean isServiceStarted() {
        return serviceStarted;
    }

    @NonNull
    public static ResultCallback getDefaultListener() {
        // Creates a callback whose success and failure methods do nothing, so callers always get a
        // non-null listener. After setDefaultListener(null), the next call builds a fresh no-op
        // callback.
        if (callbackListener == null) {
            callbackListener = new ResultCallback() {
                @Override
                public void onSuccess(int code, String msg, JSONObject jsonObject) {

                }

                @Override
                public void onFailure(int code, String msg, JSONObject jsonObject) {

                }
            };
        }
        return callbackListener;
    }

    public static ExecutorService getDefaultExecutor() {
        // Uses the shared executor from config if there is one, otherwise the cpu pool.
        return sharedExecutor != null ? sharedExecutor : getCpuExecutor();
    }

    public synchronized static ConfigProvider getConfigProvider() {
        return configProvider;
    }

    public static SegmentCountCalculator getNetworkDetector() {
        if (networkDetector == null) {
            synchronized (DownloadComponentManager.class) {
                if (networkDetector == null) {
                    networkDetector = new com.ss.android.socialbase.downloader.impls.ProgressCalculator();
                }
            }
        }
        return networkDetector;
    }

    public static int getDownloadSpeedLimit() {
        return speedLimit;
    }

    public static boolean isDefaultEnabled() {
        return defaultEnabled;
    }

    @NonNull
    public static JSONObject getConfigJson() {
        // Each call runs loadConfigValue on the holder's payload before returning it. Without a
        // holder or payload, the shared DownloadConstants.emptyJson object is returned rather than
        // a new one.
        if (configHolder != null && configHolder.getJsonPayload() != null) {
            final JSONObject configJson = configHolder.getJsonPayload();
            loadConfigValue(configJson);
            return configJson;
        }
        return DownloadConstants.emptyJson;
    }

    public static synchronized int getBufferSize() {
        return bufferSize;
    }

    public static void removeDownloadStatusListener(final Lifecycle listener) {
        synchronized (downloadStatusListeners) {
            // Null listeners and listeners not in the list are ignored.
            if (listener == null || !downloadStatusListeners.contains(listener)) {
                return;
            }
            downloadStatusListeners.remove(listener);
        }

    }

    public static void notifyListenersStart(DownloadTask task, int status) {
        synchronized (downloadProgressListeners) {
            // Calls onProgress on each non-null listener on the caller's thread while holding the
            // list's lock, so threads that add or remove listeners wait until all of them return.
            for (final TaskStatusListener progressListener : downloadProgressListeners) {
                if (progressListener != null) {
                    progressListener.onProgress(task, status);
                }
            }
        }
    }

    /**
     * netLibID 1 selects the alternate HTTP service and any other value the default one. A missing
     * service throws BaseException 1022, which requestHeadWithRetry treats like any other failure
     * and moves to the next library.
     */
    private static com.ss.android.socialbase.downloader.network.HttpResponse requestHeadOnce(
            String url, List<StringPair> headerList, int netLibID, boolean reportFlag, DownloadInfo downloadInfo
    ) throws BaseException, IOException {
        com.ss.android.socialbase.downloader.network.HttpService httpService;
        if (netLibID == 1) {
            httpService = getAlternateHttpService();
        } else {
            httpService = getDefaultHttpService();
        }

        if (httpService == null) {
            throw new BaseException(1022,
                    new IOException("httpService not exist, netLib = " + netLibID));
        }

        com.ss.android.socialbase.downloader.network.HttpResponse headerResp = null;
        long startTime = 0L;
        IOException ioException = null;
        // Timing and reporting happen only when reportFlag is set. The finally block reports
        // either the response or the IOException; an exception of any other type is reported with
        // both null.
        try {
            if (reportFlag) {
                startTime = System.currentTimeMillis();
            }
            headerResp = httpService.request(url, headerList);
        } catch (IOException e) {
            ioException = e;
            throw e;
        } finally {
            if (reportFlag) {
                if (headerResp != null) {
                    RequestReporter.reportRequest(headerResp, url, null,
                            System.currentTimeMillis() - startTime, "head", netLibID, null, downloadInfo);
                } else {
                    RequestReporter.reportRequest(null, url, null,
                            System.currentTimeMillis() - startTime, "head", netLibID, ioException, downloadInfo);
                }
            }
        }
        return headerResp;
    }

    public static void setDispatcherExecutor(ExecutorService executor) {
        if (executor != null) {
            dispatcherExecutor = executor;
        }
    }

    /**
     * Work goes to the default executor unless remote is true in single-process mode, where it
     * runs at once on the caller's thread. Example: remote false always queues; remote true queues
     * only when multiple processes are used. A null runnable is dropped.
     */
    public static void executeWithDefault(Runnable runnable, boolean remote) {
        if (runnable == null) {
            return;
        }

        if (!remote || CalcUtils.isMultiProcess()) {
            getDefaultExecutor().execute(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * The opposite rule to executeWithDefault: single-process mode runs the task inline, and
     * multi-process mode queues it on the db pool.
     */
    public static void executeOnDbExecutor(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        if (!CalcUtils.isMultiProcess()) {
            runnable.run();
        } else {
            getDbExecutor().execute(runnable);
        }
    }

    public static IpResolver getIpResolver() {
        if (ipResolver == null) {
            synchronized (DownloadComponentManager.class) {
                if (ipResolver == null) {
                    ipResolver = new com.ss.android.socialbase.downloader.impls.DefaultIpResolver();
                }
            }
        }
        return ipResolver;
    }

    /**
     * Null callbacks are ignored; duplicates are kept, unlike status listeners.
     */
    public static void addDownloadListener(final ProgressCallback callback) {
        if (callback == null) {
            return;
        }

        synchronized (downloadListeners) {
            downloadListeners.add(callback);
        }
    }

    private static void setThreadLimit(int max) {
        if (max > 0) {
            threadLimit = max;
        }

    }

    private static void setDefaultEnabled(boolean defaultEnable) {
        defaultEnabled = defaultEnable;
    }

    public static void addDownloadStatusListener(final Lifecycle listener) {
        synchronized (downloadStatusListeners) {
            // Null listeners and duplicates are ignored, so each listener gets one start and one
            // stop call per sync.
            if (listener == null || downloadStatusListeners.contains(listener)) {
                return;
            }
            downloadStatusListeners.add(listener);
        }
    }

    /**
     * SYNC_START calls start on each listener. SYNC_SUCCESS calls stop and then empties the list,
     * so a listener hears at most one successful sync. Other statuses neither call listeners nor
     * clear the list.
     */
    public static void onSyncStatusChanged(SyncStatus status) {
        synchronized (downloadStatusListeners) {
            for (final Lifecycle listener : downloadStatusListeners) {
                if (listener == null) {
                    continue;
                }
                if (status == SyncStatus.SYNC_START) {
                    listener.start();
                } else if (status == SyncStatus.SYNC_SUCCESS) {
                    listener.stop();
                }
            }

            if (status == SyncStatus.SYNC_SUCCESS) {
                downloadStatusListeners.clear();
            }
        }
    }

    private static void setCpuExecutor(ExecutorService executor) {
        if (executor != null) {
            cpuExecutor = executor;
        }

    }

    /**
     * Calls onStatusChanged under the same locking as notifyListenersStart.
     */
    public static void notifyListenersFinish(DownloadTask task, int status) {
        synchronized (downloadProgressListeners) {
            for (final TaskStatusListener progressListener : downloadProgressListeners) {
                if (progressListener != null) {
                    progressListener.onStatusChanged(task, status);
                }
            }
        }
    }

    public static com.ss.android.socialbase.downloader.impls.DownloadDbProvider getDownloadDbProvider() {
        if (downloadDbProvider == null) {
            synchronized (DownloadComponentManager.class) {
                if (downloadDbProvider == null) {
                    downloadDbProvider = new com.ss.android.socialbase.downloader.impls.DefaultDownloadDbProvider();
                }
            }
        }
        return downloadDbProvider;
    }

    /**
     * Synchronous GET with no host preference and library 0, which getNetLibOrder maps to the
     * primary downloader first and the fallback second.
     */
    public static com.ss.android.socialbase.downloader.network.ConnectionResult requestGet(
            boolean isSyncRequest, int downloadId, String url, List<StringPair> headerList
    ) throws Exception {
        return requestWithHosts(isSyncRequest, downloadId, url, null, headerList, 0, false, null);
    }

    /**
     * Picks the library order from the request kind. A non-empty hostPref adds a header and forces
     * libType 1, whose order {0} tries only the fallback downloader. An asynchronous request
     * without hostPref uses libType 2, whose order {1} tries only the primary downloader. A
     * synchronous request without hostPref keeps netLibID.
     */
    public static com.ss.android.socialbase.downloader.network.ConnectionResult requestWithHosts(
            boolean isSyncRequest, int downloadId, String linkType, String hostPref, List<StringPair> headerList,
            int netLibID, boolean reportFlag, DownloadInfo downloadInfo
    ) throws Exception {
        List<StringPair> requestHeaders = headerList;
        int libType = netLibID;

        // 如果原始 hostPref 不为空，特殊处理
        if (!TextUtils.isEmpty(hostPref)) {
            // When the caller passed a list, the header is appended to that same list, so the
            // caller sees the extra pair afterwards.
            if (requestHeaders == null) {
                requestHeaders = new ArrayList<>();
            }
            requestHeaders.add(new StringPair("ss_d_request_host_ip_114", hostPref));
            libType = 1;
        } else if (!isSyncRequest) {
            // 非同步请求且 hostPref 为空
            libType = 2;
        }

        // 根据 libType 获取尝试顺序
        int[] tryOrder = getNetLibOrder(libType);
        Exception lastException = null;

        // A null result moves on to the next library, and an exception is remembered before the
        // next library is tried. After the loop the last exception is rethrown even if a later
        // attempt returned null; null comes back only when every attempt returned null without
        // throwing.
        for (final int tryType : tryOrder) {
            try {
                final com.ss.android.socialbase.downloader.network.ConnectionResult result = requestOnce(
                        downloadId, linkType, hostPref, requestHeaders, tryType, reportFlag, downloadInfo);
                if (result != null) {
                    return result;
                }
            } catch (Exception e) {
                lastException = e;
            }
        }

        if (lastException != null) {
            throw lastException;
        }
        return null;
    }

    /**
     * netLibID 1 uses the configured primary downloader, whose presence httpServiceReady reflects;
     * any other value uses the lazily created fallback.
     */
    private static com.ss.android.socialbase.downloader.network.ConnectionResult requestOnce(
            int downloadId, String linkType, String hostPref, List<StringPair> headerList,
            int netLibID, boolean reportFlag, DownloadInfo downloadInfo
    ) throws BaseException, IOException {

        final com.ss.android.socialbase.downloader.network.HttpDownloader downloadService = netLibID == 1 ?
                getPrimaryDownloadService() : getFallbackDownloadService();
        if (downloadService == null) {
            throw new BaseException(1022,
                    new IOException("httpService not exist, netLib = " + netLibID));
        }

        com.ss.android.socialbase.downloader.network.ConnectionResult responseResult = null;
        long startTime = 0L;
        IOException ioException = null;
        // Follows the same reporting pattern as requestHeadOnce, tagged "get" and including the
        // host preference.
        try {
            if (reportFlag) {
                startTime = System.currentTimeMillis();
            }
            responseResult = downloadService.downloadWithConnection(downloadId, linkType, headerList);
            return responseResult;
        } catch (IOException e) {
            ioException = e;
            throw e;
        } finally {
            if (reportFlag) {
                if (responseResult != null) {
                    RequestReporter.reportRequest(responseResult, linkType, hostPref,
                            System.currentTimeMillis() - startTime, "get", netLibID, null, downloadInfo);
                } else {
                    RequestReporter.reportRequest(null, linkType, hostPref,
                            System.currentTimeMillis() - startTime, "get", netLibID, ioException, downloadInfo);
                }
            }
        }
    }

    /**
     * Library 0 maps to order {1, 0}, so the alternate HTTP service is tried first. If none is
     * configured, that attempt throws 1022 and the default service is used.
     */
    public static com.ss.android.socialbase.downloader.network.HttpResponse requestHeadDefault(
            String url, List<StringPair> headerList
    ) throws Exception {
        return requestHeadWithRetry(url, headerList, 0, false, null);
    }

    /**
     * Unlike requestWithHosts, netLibID goes straight to getNetLibOrder with no host adjustment;
     * it uses the same retry and rethrow rules.
     */
    public static com.ss.android.socialbase.downloader.network.HttpResponse requestHeadWithRetry(
            String url, List<StringPair> headerList, int netLibID, boolean reportFlag, DownloadInfo downloadInfo
    ) throws Exception {
        int[] netLibUseQueue = getNetLibOrder(netLibID);
        Exception backupMainException = null;

        for (final int libId : netLibUseQueue) {
            try {
                final com.ss.android.socialbase.downloader.network.HttpResponse resp = requestHeadOnce(url, headerList, libId, reportFlag, downloadInfo);
                if (resp != null) {
                    return resp;
                }
            } catch (Exception e) {
                backupMainException = e;
            }
        }

        if (backupMainException != null) {
            throw backupMainException;
        }
        return null;
    }

    // 按网络库 ID 返回依次尝试的网络库顺序
    private static int[] getNetLibOrder(int netLibID) {
        // Values 1 and 2 each pin a single library, 3 tries library 0 and then 1, and any other
        // value, including 0, tries 1 and then 0. In the request helpers, library 1 is the primary
        // or alternate service and 0 is the fallback or default.
        switch (netLibID) {
            case 1:
                return new int[]{0};
            case 2:
                return new int[]{1};
            case 3:
                return new int[]{0, 1};
            default:
                return new int[]{1, 0};
        }
    }

    /**
     * A null provider is ignored. After the provider is stored, a DefaultDownloadStore is asked to
     * reload, while a custom store is left as it is.
     */
    public synchronized static void setConfigProvider(ConfigProvider provider) {
        if (provider != null) {
            DownloadComponentManager.configProvider = provider;

            if (downloadCallback instanceof DefaultDownloadStore) {
                ((DefaultDownloadStore) downloadCallback).reload();
            }
        }
    }

    public static void setChunkExecutor(ExecutorService executor) {
        if (executor != null) {
            chunkExecutor = executor;
        }

    }

    private static void initCachedItems(List<TaskRunner> items) {
        // Only the first non-empty batch is kept; the emptiness check runs before the lock is
        // taken.
        if (!cachedItems.isEmpty()) {
            return;
        }

        synchronized (cachedItems) {
            cachedItems.addAll(items);
        }
    }

    public static void setAutoBootDisabled(boolean disabled) {
        autoBootDisabled = disabled;
    }

    public static void executeDefault(Runnable runnable) {
        executeWithDefault(runnable, false);
    }

    /**
     * Follows the same rule as executeWithDefault, but always uses the cpu pool, even when a
     * shared executor is configured.
     */
    public static void executeOnCpu(Runnable runnable, boolean remote) {
        if (runnable == null) {
            return;
        }

        if (!remote || CalcUtils.isMultiProcess()) {
            getCpuExecutor().execute(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Readiness is recomputed even for a null argument, so passing null keeps an earlier service
     * and a true flag.
     */
    public static void setPrimaryDownloadService(final com.ss.android.socialbase.downloader.network.HttpDownloader service) {
        if (service != null) {
            primaryDownloadService = service;
        }
        httpServiceReady = (primaryDownloadService != null);
    }

    public static void setAlternateHttpService(com.ss.android.socialbase.downloader.network.HttpService httpService) {
        if (httpService != null) {
            alternateHttpService = httpService;
        }
    }

    private static void setDownloadCallback(DownloadStore callback) {
        if (callback != null) {
            downloadCallback = callback;
        }
    }

    public static List<TaskRunner> getCachedItems() {
        return cachedItems;
    }

    private static void setIpResolver(IpResolver resolver) {
        if (resolver != null) {
            ipResolver = resolver;
        }
    }

    private static void setDownloadCallbackProvider(EventCallback provider) {
        if (provider != null) {
            downloadCallbackProvider = provider;
        }
    }

    /**
     * Reads "kllk" only while DownloadConstants.kllkValue is empty. optString yields an empty
     * string for a missing key, so the value stays unset and the next call tries again. An
     * upper-case copy is stored alongside a non-empty value.
     */
    private static void loadConfigValue(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        if (!TextUtils.isEmpty(DownloadConstants.kllkValue)) {
            return;
        }

        DownloadConstants.kllkValue = jsonObject.optString("kllk");

        if (!TextUtils.isEmpty(DownloadConstants.kllkValue)) {
            DownloadConstants.kllkValueUpper = DownloadConstants.kllkValue.toUpperCase();
        }
    }

    /**
     * Stores the holder, reloads AppConfig, and then reads the config value from the payload; it
     * can also be called outside init.
     */
    public static void setConfigHolder(JsonSource holder) {
        configHolder = holder;
        AppConfig.load();
        loadConfigValue(configHolder.getJsonPayload());
    }

    private static void setNetworkDetector(SegmentCountCalculator detector) {
        if (detector != null) {
            networkDetector = detector;
        }
    }

    public static void setSettingsHolder(DownloadChunkListener holder) {
        settingsHolder = holder;
    }

    public static void setEventListenerProvider(DownloadInfoChecker provider) {
        if (provider != null) {
            eventListenerProvider = provider;
        }
    }

    private static void setNetworkStateProvider(DownloadRetryPolicy provider) {
        if (provider != null) {
            networkStateProvider = provider;
        }
    }

    /**
     * Only the first non-null context is kept. It is converted to the application context and
     * shared with AppContextHolder, and later calls are ignored.
     */
    public synchronized static void setAppContext(Context context) {
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext();
            AppContextHolder.getInstance().setContext(appContext);
        }
    }

    /**
     * A null info gives 0; otherwise the info's host and IP address go to resolveIpStatus.
     */
    public static int getIpStatusForInfo(DownloadInfo info) {
        if (info == null) {
            return 0;
        }
        return resolveIpStatus(info.getHost(), info.getIpAddress());
    }

    public static int resolveIpStatus(String host, String ip) {
        // getIpResolver creates the default resolver when none is set, so the result normally
        // comes from the resolver's resolve call.
        IpResolver resolver = getIpResolver();
        return (resolver != null) ? resolver.resolve(host, ip) : 0;
    }

    public static void setDefaultListener(ResultCallback listener) {
        callbackListener = listener;
    }

}
