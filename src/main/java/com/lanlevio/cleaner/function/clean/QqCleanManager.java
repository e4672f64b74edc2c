/*
 * Builds a fixed map from integer type to QQ-related directory paths under the storage root when
 * the instance is created, then scans it on demand. scan starts one RxJava task per map entry on
 * the io scheduler. For types 4 and 5 a task first walks one fixed folder, then every listed path,
 * expanding the eight-asterisk placeholder into one path per numeric account folder. Matching
 * files go to ScanCallback.onItem and each finished type to onProgress. The shared atomic counter
 * makes onFinish fire once, from whichever task ends last, so callbacks arrive on background
 * threads, possibly for several types at once.
 */
package com.lanlevio.cleaner.function.clean;

import android.text.TextUtils;

import com.lib.common.utils.FileUtils;

import com.lanlevio.cleaner.scan.chat.ChatItem;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

/**
 * QQ清理管理器
 *
 *  单例；按类型管理 QQ 相关目录路径，逐类型异步扫描，
 *  通过 ScanCallback 回调扫描到的文件、每个类型的完成和全部完成。
 */
public class QqCleanManager {
    private static final String TAG = "QQCleanManager";
    /**
     * Type key to absolute paths, filled once by initPaths in the constructor and only read
     * afterwards; its size is the number of tasks scan waits for.
     */
    private Map<Integer, List<String>> pathsByType = new HashMap<>();
    /**
     * Storage root cached on first use by getBaseDir and never refreshed; used for resolvePath and
     * the fixed type 4 and 5 folders.
     */
    private String cacheRoot;
    /**
     * Counts finished type tasks of the current scan; it is touched from several io threads, hence
     * atomic.
     */
    private AtomicInteger finishedCount = new AtomicInteger();

    /**
     * Returns the instance built on first access of InstanceHolder; the public constructor still
     * allows separate instances, each with its own map and counter.
     */
    public static QqCleanManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        static QqCleanManager INSTANCE = new QqCleanManager();
    }

    /**
     * Paths are resolved here, so the storage root is read once, when the instance is created.
     */
    public QqCleanManager() {
        initPaths();
    }

    /**
     * Returns at once and does all work on io threads. The counter is reset first so the
     * comparison with pathsByType.size() counts only this run's tasks.
     */
    public void scan(ScanCallback callback){
        resetCounter();
        for (Map.Entry<Integer, List<String>> entry : pathsByType.entrySet()) {
            // The emitter is never used; the Observable only serves to run this block on
            // Schedulers.io() once subscribed.
            Observable.create(emitter -> {
                int type = entry.getKey();
                List<String> paths = entry.getValue();
                File cacheDir = null;
                // Types 5 and 4 also get one fixed folder directly under the storage root, scanned
                // with a name filter by scanDirectory before the listed paths.
                if (5 == type) {
                    cacheDir = new File(getBaseDir(), "/Movies");
                } else if (4 == type) {
                    cacheDir = new File(getBaseDir(), "/Tencent/QQ_Images");
                }
                if (cacheDir != null) {
                    scanDirectory(type, cacheDir, callback);
                }
                // Empty for every type but 5, which gets ".mp4"; scanPath treats the empty value
                // as accepting every file.
                String realType = getSuffix(type);
                for (String path : paths) {
                    // For example the voice path becomes .../MobileQQ/123456/ptt for a folder
                    // named 123456; with no numeric folders the path is skipped entirely.
                    if (path.contains("********")) {
                        List<String> dirs = findNumericFolders();
                        for (String dir : dirs) {
                            scanPath(type, path.replace("********", dir), realType, callback);
                        }
                    } else {
                        scanPath(type, path, realType, callback);
                    }
                }
                if (callback != null) {
                    callback.onProgress(type);
                }
                // incrementAndGet lets exactly one task see the final count, e.g. the fifth of
                // five types, so onFinish runs once per scan whatever order the tasks finish in.
                if (finishedCount.incrementAndGet() == pathsByType.size() && callback != null) {
                    callback.onFinish();
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
        }
    }


    /**
     * Reports each file whose absolute path ends with realType, or every file when realType is
     * empty; with a null callback the walk still runs but reports nothing.
     */
    private void scanPath(int filterType, String path, String realType, ScanCallback callback){
        FileScanner.walkDirectory(new File(path),1,-1, (file, fileSize) -> {
            if(TextUtils.isEmpty(realType) || file.getAbsolutePath().endsWith(realType)){
                if(callback != null){
                    ChatItem chatItem = new ChatItem(file);
                    callback.onItem(filterType, chatItem);
                }
            }
        });
    }

    /**
     * Scans one of the fixed folders chosen in scan; items found here use the two-argument
     * ChatItem constructor, unlike scanPath.
     */
    private void scanDirectory(int filterType,final File directory, ScanCallback callback){
        String realType = getSuffix(filterType);
        FileScanner.walkDirectory(directory, 1, 1, new FileScanner.FileVisitor() {
            @Override
            public void onFileFound(File file, long fileSize) {
                // The suffix check applies to every type: for type 5 a file like QQ视频_1.mp4 passes
                // while QQ视频_1.avi does not, and for type 4 the empty suffix lets every file
                // through.
                final String absolutePath = file.getAbsolutePath();
                String name = file.getName();
                // 视频类型只收集以“QQ视频”开头的文件
                if((5 != filterType || name.startsWith("QQ视频"))
                        && absolutePath.endsWith(realType)){
                    if(callback != null){
                        ChatItem chatItem = new ChatItem(1, file);
                        callback.onItem(filterType, chatItem);
                    }
                }
            }
        });
    }

    private void resetCounter() {
        finishedCount.set(0);
    }

    /**
     * Plain concatenation, so every relative path must start with a slash, e.g.
     * "/tencent/QQfile_recv" appended to the root.
     */
    private String resolvePath(String pathRel){
        return getBaseDir() + pathRel;
    }

    /**
     * A null storage path leaves cacheRoot null, so it is fetched again on the next call.
     */
    private String getBaseDir() {
        if (cacheRoot == null) {
            cacheRoot = FileUtils.getStoragePath();
        }
        return cacheRoot;
    }

    /**
     * Unlike getBaseDir this reads the storage path on every call and uses the lowercase "tencent"
     * spelling; findNumericFolders lists this folder.
     */
    private File getMobileQqDir() {
        File mobileQQFolder = new File(FileUtils.getStoragePath() + "/tencent/MobileQQ");
        return mobileQQFolder;
    }

    /**
     * Fills the keys 2, 3, 4, 5 and 6, one list each; only the type 6 list holds the placeholder.
     */
    private void initPaths(){
        List<String> multiple_files_list = new ArrayList<>();
        multiple_files_list.add(resolvePath("/.qmt"));
        multiple_files_list.add(resolvePath("/tencent/blob/mqq"));
        multiple_files_list.add(resolvePath("/Tencent/Midas/log"));
        multiple_files_list.add(resolvePath("/Qmap/RasterMap/Grid"));
        multiple_files_list.add(resolvePath("/Tencent/MobileQQ/iar"));
        multiple_files_list.add(resolvePath("/Tencent/MobileQQ/kata"));
        multiple_files_list.add(resolvePath("/tencent/MobileQQ/card"));
        multiple_files_list.add(resolvePath("/Tencent/MobileQQ/emoji"));
        multiple_files_list.add(resolvePath("/Tencent/MobileQQ/thumb"));
        multiple_files_list.add(resolvePath("/Tencent/MobileQQ/early"));
        multiple_files_list.add(resolvePath("/.AppCenterWebBuffer_QQ"));
        multiple_files_list.add(resolvePath("/Tencent/MobileQQ/.gift"));

        multiple_files_list.add(resolvePath("/Tencent/tassistant/pic"));
        multiple_files_list.add(resolvePath("/Tencent/tassistant/log"));
        multiple_files_list.add(resolvePath("/Tencent/tassistant/cache"));

        multiple_files_list.add(resolvePath("/Tencent/MobileQQ/.apollo"));
        multiple_files_list.add(resolvePath("/Tencent/MobileQQ/appicon"));
        multiple_files_list.add(resolvePath("/Tencent/MobileQQ/ar_model"));
        multiple_files_list.add(resolvePath("/Tencent/MobileQQ/portrait"));
        multiple_files_list.add(resolvePath("/Tencent/MobileQQ/.pendant"));
        multiple_files_list.add(resolvePath("/Tencent/MobileQQ/DoutuRes"));
        multiple_files_list.add(resolvePath("/Tencent/MobileQQ/photoplus"));
        multiple_files_list.add(resolvePath("/Tencent/MobileQQ/status_ic"));
        multiple_files_list.add(resolvePath("/Tencent/MobileQQ/RedPacket"));
        multiple_files_list.add(resolvePath("/Tencent/MobileQQ/qqconnect"));
        multiple_files_list.add(resolvePath("/Tencent/MobileQQ/voicechange"));
        multiple_files_list.add(resolvePath("/Tencent/MobileQQ/profilecard"));
        multiple_files_list.add(resolvePath("/Tencent/MobileQQ/WebViewCheck"));
        multiple_files_list.add(resolvePath("/Tencent/MobileQQ/babyQIconRes"));
        multiple_files_list.add(resolvePath("/Tencent/MobileQQ/msgpushnotify"));

        multiple_files_list.add(resolvePath("/QQSecureDownload/.CacheADImage"));
        multiple_files_list.add(resolvePath("/Tencent/qzone/.AppCenterImgCache"));

        multiple_files_list.add(resolvePath("/Tencent/tbs/com.tencent.mobileqq"));
        multiple_files_list.add(resolvePath("/Tencent/MobileQQ/signaturetemplate"));
        multiple_files_list.add(resolvePath("/Tencent/wtlogin/com.tencent.mobileqq"));
        multiple_files_list.add(resolvePath("/Android/data/com.tencent.mobileqq/cache/file"));
        multiple_files_list.add(resolvePath("/Android/data/com.tencent.mobileqq/files/.info"));
        multiple_files_list.add(resolvePath("/Android/data/com.tencent.mobileqq/files/tbslog"));
        multiple_files_list.add(resolvePath("/Android/data/com.tencent.mobileqq/qzone/video_cache"));

        multiple_files_list.add(resolvePath("/Tencent/TMAssistantSDK/Download/com.tencent.mobileqq"));
        multiple_files_list.add(resolvePath("/Tencent/TMAssistantSDK/Download/com.tencent.mobileqq"));
        multiple_files_list.add(resolvePath("/Tencent/MobileQQ/diskcache"));
        multiple_files_list.add(resolvePath("/Android/data/com.tencent.mobileqq/Tencent/MobileQQ/diskcache"));
        multiple_files_list.add(resolvePath("/Android/data/com.qzone"));
        multiple_files_list.add(resolvePath("/Android/data/com.tencent.mobileqq/qzone"));


        // Type 2 is the largest list; no entry has the placeholder, and getSuffix gives no filter,
        // so each folder is walked as it stands and every file is reported.
        pathsByType.put(2, multiple_files_list);

        List<String> images_list = new ArrayList<>();
        images_list.add(resolvePath("/tencent/MobileQQ/chatpic"));
        images_list.add(resolvePath("/tencent/MobileQQ/shortvideo/thumbs"));
        images_list.add(resolvePath("/Android/data/com.tencent.mobileqq/tencent/MobileQQ/shortvideo/thumbs"));
        images_list.add(resolvePath("/Android/data/com.tencent.mobileqq/Tencent/MobileQQ/chatpic"));
        pathsByType.put(4, images_list);

        List<String> videos_list = new ArrayList<>();
        videos_list.add(resolvePath("/tencent/MobileQQ/shortvideo"));
        videos_list.add(resolvePath("/Android/data/com.tencent.mobileqq/tencent/MobileQQ/shortvideo"));
        videos_list.add(resolvePath("/Android/data/com.tencent.mobileqq/cache/superplayer"));
        pathsByType.put(5, videos_list);

        List<String> files_list = new ArrayList<>();
        files_list.add(resolvePath("/tencent/QQfile_recv"));
        files_list.add(resolvePath("/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv"));
        pathsByType.put(3, files_list);

        // "********" 在扫描时替换为 QQ 号目录名
        List<String> voices_list = new ArrayList<>();
        voices_list.add(resolvePath("/tencent/MobileQQ/********/ptt"));
        pathsByType.put(6, voices_list);
    }

    /**
     * Keeps direct children of the MobileQQ folder whose whole name is five or more digits, e.g.
     * 12345 and 987654321 match while 1234 and 12345a do not. Only the name is checked, so files
     * with such names count too. A missing folder gives an empty list.
     */
    private List<String> findNumericFolders() {
        List<String> list_md5 = new ArrayList<>();
        Pattern pattern = Pattern.compile("^\\d{5,}$");
        File weChatFolder = getMobileQqDir();
        if (weChatFolder != null && weChatFolder.exists() && weChatFolder.isDirectory()) {
            File[] folders = weChatFolder.listFiles();
            if (folders != null && folders.length > 0) {
                for (File folder : folders) {
                    if (pattern.matcher(folder.getName()).matches()) {
                        list_md5.add(folder.getName());
                    }
                }
            }
        }
        return list_md5;
    }

    /**
     * Only type 5 gets a suffix filter; the default branch leaves the string empty.
     */
    private String getSuffix(int type) {
        String suffix = "";
        switch (type) {
            case 5:
                suffix = ".mp4";
                break;
            default:
                break;
        }
        return suffix;
    }
}
