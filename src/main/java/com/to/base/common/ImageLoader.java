/*
 * Loads bitmaps from http URLs or local paths and delivers them to an ImageView or a listener
 * through a two-level cache. A static memory LruCache and a static DiskLruCache are shared by
 * every loader. Each instance holds one target view, one listener and the URL of its latest
 * request. On a cache miss, the display and load methods start a thread that loads the bitmap,
 * stores it in memory and posts it to the instance handler. The handler drops results for any URL
 * other than the latest one. Only preload writes to the disk cache; the other paths fill memory
 * alone.
 */
package com.to.base.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import app.core.ActivityManager2;
import com.lib.common.utils.FileUtils;
import com.lib.common.utils.ScreenUtils;
import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ImageLoader {

    private static final String TAG = "ImageLoader";

    /**
     * URLs currently being fetched by preload. Access is guarded by synchronizing on the list
     * itself, and the other load paths never consult it.
     */
    private static List<String> loadingUrls;

    /**
     * Memory cache capped at 10 MiB, measured in bitmap bytes and keyed by the raw URL. For
     * example, a 1000x1000 ARGB_8888 bitmap takes 4,000,000 bytes, about 38% of the cap.
     */
    private static LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(10 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private static DiskLruCache diskCache;

    static {
        try {
            // Opens a 50 MiB disk cache with one file per entry, in an "ImageLoader" subfolder.
            // The application context must be available when this class is first loaded. If
            // opening fails, diskCache stays null and every disk step is skipped.
            diskCache = DiskLruCache.open(getDiskCacheDir(ActivityManager2.getApplication(), TAG), 1, 1, 50 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
        loadingUrls = new ArrayList<>();
    }

    /**
     * View that the next accepted handler result is set on. It is held weakly, and it starts empty
     * so paths that never set it update no view.
     */
    private WeakReference<ImageView> imageViewRef = new WeakReference<>(null);

    private ImageLoadListener listener;
    /**
     * URL of the most recent request on this loader. The handler compares each result against it.
     */
    private String currentUrl;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the loader. That thread must have a looper, and view updates and listener
     * callbacks happen on it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Worker threads put their URL in the message data. Example: calling display(a) and
            // then display(b) before a finishes sets currentUrl to b, so a's result is ignored
            // here even though a already entered the memory cache.
            if (!TextUtils.equals(msg.getData().getString("url"), currentUrl)) {
                return;
            }
            Object bmp = msg.obj;
            // A null bitmap arrives only from displayWithListener and loadWithListener, which post
            // even when the load failed.
            if (bmp == null) {
                if (listener != null) {
                    listener.onFailed();
                }
            } else {
                Bitmap bitmap = (Bitmap) bmp;
                if (imageViewRef.get() != null) {
                    imageViewRef.get().setImageBitmap(bitmap);
                }
                if (listener != null) {
                    listener.onLoaded(bitmap);
                }
            }
        }
    };

    /**
     * Decodes file 0 of the disk entry stored under the URL's hashed key and copies any hit into
     * the memory cache. Returns null when the disk cache is unavailable, the key is absent or
     * decoding fails.
     */
    private static Bitmap getBitmapFromDisk(String url) {
        Bitmap bitmap = null;
        if (diskCache != null) {
            InputStream inputStream = null;
            try {
                String key = DiskKeyUtils.hashKeyForDisk(url);
                DiskLruCache.Value snapshot = diskCache.get(key);
                if (snapshot != null) {
                    AppLog.d(TAG, "getBitmapFromDiskCache", "snapshot != null");
                    inputStream = new FileInputStream(snapshot.getFile(0));
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
                AppLog.d(TAG, "getBitmapFromDiskCache", "bitmap", bitmap);
            } catch (IOException e) {
                AppLog.e(TAG, "getBitmapFromDiskCache", e);
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (bitmap != null) {
                addBitmapToCache(url, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * 从内存或磁盘缓存获取图片
     *
     * @param url image of url
     */
    public static Bitmap getBitmapFromCache(String url) {
        // Checks memory first, then disk. An empty or null URL returns null without touching
        // either cache.
        AppLog.d(TAG, "getBitmapFromCache", url);
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        Bitmap bitmap = memoryCache.get(url);
        if (bitmap == null) {
            bitmap = getBitmapFromDisk(url);
            if (bitmap != null) {
                AppLog.d(TAG, "getBitmapFromCache", "diskLruCache");
                memoryCache.put(url, bitmap);
            }
        } else {
            AppLog.d(TAG, "getBitmapFromCache", "lruCache");
        }
        if (bitmap != null) {
            AppLog.d(TAG, "getBitmapFromCache", "bitmap size", bitmap.getByteCount());
        }
        return bitmap;
    }

    /**
     * 存入内存缓存
     */
    @SuppressWarnings("WeakerAccess")
    public static synchronized void addBitmapToCache(String url, Bitmap bitmap) {
        if (TextUtils.isEmpty(url) || bitmap == null) {
            return;
        }
        AppLog.d(TAG, "addBitmapToCache", url);
        // Keeps the first bitmap stored for a URL. Keys are URLs alone, so a rounded bitmap from
        // displayRounded and a plain one from display share one entry, and whichever is stored
        // first is what later cache hits return.
        if (memoryCache.get(url) == null) {
            memoryCache.put(url, bitmap);
        }
    }

    /**
     * 获取缓存路径
     */
    private static File getDiskCacheDir(Context context, String uniqueName) {
        String cachePath;
        // The external cache is used when storage is mounted or built in and getExternalCacheDir
        // returns a folder. Otherwise the internal cache folder is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            if (context.getExternalCacheDir() != null) {
                cachePath = context.getExternalCacheDir().getPath();
            } else {
                cachePath = context.getCacheDir().getPath();
            }
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + uniqueName);
    }

    /**
     * 读入一张圆角矩形图bitmap
     */
    @SuppressWarnings("unused")
    public void displayRounded(final ImageView imageView, final String url) {
        // Set before the cache check, so even a cache hit stops an earlier load still running on
        // this loader from being delivered.
        currentUrl = url;
        Bitmap bitmap = getBitmapFromCache(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            // One target view per loader: a later call replaces it, and a load still running for
            // an earlier URL is then dropped.
            imageViewRef = new WeakReference<>(imageView);
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // The corner radius is 5 dp converted to whole pixels. A null load is not
                    // posted, so the view keeps its current image and no listener is called.
                    Bitmap loaded = toRoundedCorners(loadBitmap(url), ScreenUtils.dp2pxRound(5.0F));
                    if (loaded != null) {
                        Message msg = Message.obtain();
                        msg.obj = loaded;
                        msg.getData().putString("url", url);
                        addBitmapToCache(url, loaded);
                        handler.sendMessage(msg);
                    }
                }
            }.start();
        }
    }

    /**
     * 添加到本地
     */
    private static synchronized void addToDiskCache(String url, Bitmap bitmap) {
        if (TextUtils.isEmpty(url) || bitmap == null) {
            return;
        }
        if (diskCache != null) {
            AppLog.d(TAG, "addToDiskCache", url);
            OutputStream outputStream = null;
            String key = DiskKeyUtils.hashKeyForDisk(url);
            try {
                DiskLruCache.Value snapshot = diskCache.get(key);
                // An existing entry is left as it is; only a missing key gets written.
                if (snapshot == null) {
                    DiskLruCache.Editor editor = diskCache.edit(key);
                    // edit returns null while another edit of the same key is open, and then
                    // nothing is written.
                    if (editor != null) {
                        outputStream = new FileOutputStream(editor.getFile(0));
                        // The format follows the text after the last dot. "x.PNG" gives PNG, while
                        // "x.png?v=1" and "x.jpg" give JPEG, always at quality 100. A URL with no
                        // dot makes substring throw; the catch below logs it and no entry is
                        // written.
                        String extension = url.substring(url.lastIndexOf("."));
                        bitmap.compress(".png".equalsIgnoreCase(extension) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, outputStream);
                        editor.commit();
                        outputStream.close();
                    }
                } else {
                    InputStream inputStream = new FileInputStream(snapshot.getFile(0));
                    inputStream.close();
                }
            } catch (Exception e) {
                Log.e(TAG, "addToDiskCache - " + e);
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException ignored) {
                }
            }
            AppLog.d(TAG, "addToDiskCache done");
        }
    }

    /**
     * 读入一张正常矩形图bitmap
     */
    public void display(final ImageView imageView, final String url) {
        currentUrl = url;
        Bitmap bitmap = getBitmapFromCache(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageViewRef = new WeakReference<>(imageView);
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // Loads at full size. This path never writes the disk cache, so the result
                    // lives only in memory.
                    Bitmap loaded = loadBitmap(url);
                    if (loaded != null) {
                        Message msg = Message.obtain();
                        msg.obj = loaded;
                        msg.getData().putString("url", url);
                        addBitmapToCache(url, loaded);
                        handler.sendMessage(msg);
                    }
                }
            }.start();
        }
    }

    /**
     * 异步预加载bitmap到缓存
     */
    public void preload(final String url, final int width, final int height) {
        // Fetches into both caches in the background without touching any view, listener or
        // currentUrl. Nothing reports when it finishes.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bitmap b = memoryCache.get(url);
        if (b != null) {
            return;
        }
        // The check and the add happen under one lock, so two preloads of the same URL start only
        // one thread.
        synchronized (loadingUrls) {
            if (loadingUrls.contains(url)) {
                return;
            }
            loadingUrls.add(url);
        }
        AppLog.d(TAG, "preloadBitmapToCache", url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 先检查磁盘缓存，找不到才去加载
                Bitmap b = getBitmapFromDisk(url);
                // getBitmapFromDisk already copies a disk hit into memory. Only a miss needs the
                // network or file load, scaled by width and height.
                if (b == null) {
                    b = loadBitmapSized(url, width, height);
                    if (b != null) {
                        addBitmapToCache(url, b);
                        addToDiskCache(url, b); // 有失败的可能
                    }
                }
                // Removed after the work is done, so a later preload of the same URL can try again
                // if this one found nothing.
                synchronized (loadingUrls) {
                    loadingUrls.remove(url);
                }
            }
        }).start();
    }

    /**
     * 读入图片并添加加载监听
     */
    public void displayWithListener(final ImageView imageView, final String url, ImageLoadListener listener) {
        currentUrl = url;
        // The listener is per loader; a later call with another listener replaces it, and loads
        // still running for an earlier URL are dropped.
        this.listener = listener;
        // Unlike display, a cache hit here also calls onLoaded synchronously on the caller's
        // thread.
        Bitmap bitmap = getBitmapFromCache(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            if (this.listener != null) {
                this.listener.onLoaded(bitmap);
            }
        } else {
            imageViewRef = new WeakReference<>(imageView);
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    Bitmap loaded = loadBitmap(url);
                    // Posted even when loaded is null, so the handler can call onFailed.
                    // addBitmapToCache ignores the null.
                    Message msg = Message.obtain();
                    msg.obj = loaded;
                    msg.getData().putString("url", url);
                    addBitmapToCache(url, loaded);
                    handler.sendMessage(msg);
                }
            }.start();
        }
    }

    /**
     * 读入一张图bitmap并设置监听回调
     */
    public void loadWithListener(final String url, ImageLoadListener listener) {
        currentUrl = url;
        this.listener = listener;
        // Delivers only through the listener. A cache hit calls onLoaded at once on the caller's
        // thread, and a miss reaches it through the handler.
        Bitmap bitmap = getBitmapFromCache(url);
        if (bitmap != null) {
            if (this.listener != null) {
                this.listener.onLoaded(bitmap);
            }
        } else {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    Bitmap loaded = loadBitmap(url);
                    Message msg = Message.obtain();
                    msg.obj = loaded;
                    msg.getData().putString("url", url);
                    addBitmapToCache(url, loaded);
                    handler.sendMessage(msg);
                }
            }.start();
        }
    }

    /**
     * 返回下载后的bitmap位图
     */
    private Bitmap getNetworkBitmap(String url, int width, int height) {
        InputStream inputStream = null;
        try {
            URL imgUrl = new URL(url);
            HttpURLConnection urlConn = (HttpURLConnection) imgUrl.openConnection();
            // The connect timeout is 5000 ms.
            urlConn.setConnectTimeout(5000); // 设置超时
            urlConn.setRequestMethod("GET");
            int retCode = urlConn.getResponseCode();
            AppLog.d(TAG, width, height, "retCode = " + retCode, "url = " + url);
            // Any status other than 200 returns null, as does any Throwable raised while
            // connecting or decoding.
            if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = urlConn.getInputStream();
                Bitmap bitmap;
                // Without a positive target size, the stream is decoded directly. With one, the
                // whole body is buffered, because the bounds-only pass and the pixel pass each
                // need to read the bytes.
                if (width <= 0 || height <= 0) {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } else {
                    byte[] bytes = readStream(inputStream);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                    options.inSampleSize = calculateSampleSize(options, width, height);
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                }
                urlConn.disconnect();
                AppLog.d(TAG, "getNetworkBitmap", bitmap, url);
                return bitmap;
            }
        } catch (Throwable e) {
            AppLog.e(TAG, "getNetworkBitmap", e);
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close(); // 用完记得关
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public void loadRounded(final String url, final float radius, ImageLoadListener listener) {
        currentUrl = url;
        this.listener = listener;
        Bitmap bitmap = getBitmapFromCache(url);
        if (bitmap != null) {
            this.listener.onLoaded(bitmap);
        } else {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // radius is in pixels. A null load is not posted, so the listener hears
                    // nothing on failure.
                    Bitmap loaded = toRoundedCorners(loadBitmap(url), radius);
                    if (loaded != null) {
                        Message msg = Message.obtain();
                        msg.obj = loaded;
                        msg.getData().putString("url", url);
                        addBitmapToCache(url, loaded);
                        handler.sendMessage(msg);
                    }
                }
            }.start();
        }
    }

    /**
     * 从url读取图片
     */
    public Bitmap loadBitmap(String url) {
        return loadBitmapSized(url, 0, 0); // 不传压缩尺寸，默认是原图
    }

    public Bitmap loadBitmapSized(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Any URL starting with "http", including https, goes to the network. Anything else is
        // passed to FileUtils.decodeBitmapFile as a local path, and width and height are not used.
        if (url.startsWith("http")) {
            return getNetworkBitmap(url, width, height);
        } else {
            return FileUtils.decodeBitmapFile(url);
        }
    }

    /**
     * Reads to the end in 1 KiB steps and closes the input stream itself.
     */
    private byte[] readStream(InputStream inStream) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        inStream.close();
        outStream.close();
        return outStream.toByteArray();
    }

    /**
     * options holds the source size from the bounds-only pass, whatever the local names say.
     * Example: a 4000x3000 source for a 1000x1000 request gives a height ratio of 3 and a width
     * ratio of 4, so 4 is used. A 1500x500 source gives ratios of 0 and 1, so 1 is used. The
     * division rounds down, and BitmapFactory may lower the result to a power of two.
     */
    private static int calculateSampleSize(BitmapFactory.Options options, int width, int height) {
        final int targetWidth = options.outWidth;
        final int targetHeight = options.outHeight;
        int sampleSize = 1;
        if ((width > 0 && height > 0 && targetHeight > height)
                || targetWidth > width) {
            final int heightSampleSize = targetHeight / height;
            final int widthSampleSize = targetWidth / width;
            // 计算最大的SampleSize比率
            sampleSize = heightSampleSize > widthSampleSize ? heightSampleSize : widthSampleSize;
        }
        AppLog.d(TAG, "getBitmapSampleSize", sampleSize);
        return sampleSize;
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size and leaves the input untouched. A null input
     * gives a null result.
     */
    public static Bitmap toRoundedCorners(Bitmap bitmap, float cornerRadius) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // Only this color's alpha matters. The opaque rounded rectangle acts as a mask, and SRC_IN
        // then keeps source pixels only where the mask was drawn, leaving the corners transparent.
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * onFailed is sent only for the null results posted by displayWithListener and
     * loadWithListener. onLoaded comes either from the handler or synchronously on a cache hit.
     */
    public interface ImageLoadListener {
        void onFailed();

        void onLoaded(Bitmap bitmap);
    }

}
