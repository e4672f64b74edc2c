/*
 * Gathers WeChat-related paths by integer type from two sources when the instance is created: a
 * map from WeChatDb.readWeChatContacts and a listing of the MicroMsg folder. scan runs one RxJava
 * task per type on the io scheduler. Each type goes either to scanPaths, which handles a
 * placeholder and a suffix glob, or to scanTypeFiles, which walks folders and filters images and
 * videos by extension. Found files go to ScanCallback.onItem and each finished type to onProgress.
 * A shared atomic counter triggers onFinish once, when the last task ends, and all callbacks
 * arrive on background threads.
 */
package com.lanlevio.cleaner.function.clean;

import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lib.common.base.BaseApplication;
import com.lib.common.utils.FileUtils;
import com.to.base.common.AppLog;

import com.lanlevio.cleaner.constant.CleanerConstants;
import com.lanlevio.cleaner.scan.chat.ChatItem;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

/**
 * 微信清理管理器
 *
 *  单例；收集微信目录下按类型划分的路径，逐类型异步扫描，
 *  通过 ScanCallback 回调扫描到的文件、每个类型的完成和全部完成（onFinish）。
 */
public class WxCleanManager {
    private static final String TAG = "WxCleanManager";
    /**
     * Child folder names matched exactly, case included, by collectPathsByType; DOWNLOAD_DIR is
     * joined directly onto the MicroMsg folder instead.
     */
    public static final String DOWNLOAD_DIR = "Download";
    public static final String VIDEO_DIR = "video"; // 视频
    public static final String VOICE_DIR = "voice2"; // 语音
    public static final String IMAGE_DIR = "image2"; // 图片
    public static final String EMOJI_DIR = "emoji"; // 表情

    /**
     * Filled once in the constructor; its size is the number of tasks scan waits for.
     */
    private Map<Integer, List<String>> pathsByType;
    private AtomicInteger finishedCount;
    /**
     * Static, so the resolved MicroMsg folder is shared by all instances and fixed after the first
     * getWechatDir call.
     */
    private static File wechatDir;

    public static WxCleanManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        static WxCleanManager INSTANCE = new WxCleanManager();
    }

    public WxCleanManager() {
        finishedCount = new AtomicInteger();
        pathsByType = new HashMap<>();
        initPaths();
    }

    /**
     * Order matters: the collectPathsByType lists are put second, so under keys 3, 4, 5, 6 and 7
     * they replace whatever getStoragePaths returned. For example, a database list under key 4 is
     * dropped whenever MicroMsg has entries.
     */
    private void initPaths(){
        Map<Integer, List<String>> storagePaths = getStoragePaths();
        pathsByType.putAll(storagePaths);
        Map<Integer, List<String>> collectPaths = collectPathsByType();
        pathsByType.putAll(collectPaths);
        AppLog.d(TAG, "CleanMap Size", pathsByType.size());
    }

    private void resetCounter() {
        finishedCount.set(0);
    }

    /**
     * Resets the counter, then starts one background task per type and returns at once. If both
     * sources yield nothing, no task starts and onFinish is never called.
     */
    public void scan(@NonNull ScanCallback callback) {
        resetCounter();
        for (Map.Entry<Integer, List<String>> entry : pathsByType.entrySet()) {
            Observable.create(emitter -> {
                int type = entry.getKey();
                List<String> paths = entry.getValue();
                // Types accepted by isTypeOneOrTwo may carry the placeholder or a glob and go to
                // scanPaths. All others are walked, with an extension filter where one applies.
                if (CleanerConstants.isTypeOneOrTwo(type)) {
                    scanPaths(type, paths, callback);
                } else {
                    scanTypeFiles(type, paths, callback);
                }
                callback.onProgress(type);

                // Only the task whose increment reaches the map size calls onFinish, so it fires
                // once whichever type finishes last.
                if (finishedCount.incrementAndGet() == pathsByType.size()) {
                    callback.onFinish();
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        }
    }

    public void scanPaths(int filterType, List<String> paths,
                          ScanCallback callback){
        if (paths != null && !paths.isEmpty()) {
            final FileScanner.FileVisitor fileVisitor = (file, fileSize) -> {
                if(callback != null){
                    ChatItem chatItem = new ChatItem(file);
                    callback.onItem(filterType, chatItem);
                }
            };
            for (String path : paths) {
                if(path == null){
                    continue;
                }
                if (path.contains("********")) {
                    // MicroMsg is listed again for every placeholder path; with no matching
                    // folders the path is skipped.
                    List<String> dirs = findMd5Folders();
                    if ((dirs != null) && (dirs.size() > 0)) {
                        List<String> expandPathList = expandWildcards(dirs, path);
                        for(String expandPath : expandPathList){
                            FileScanner.scanPath(expandPath,fileVisitor);
                        }
                    }
                }else if(path.contains("/*.")){
                    FileScanner.scanByNameSuffix(path,fileVisitor);
                }else{
                    FileScanner.scanPath(path,fileVisitor);
                }
            }
        }
    }

    /**
     * For types where isTypeFourOrFive holds, two WeiXin folders are scanned first, one under
     * MicroMsg and one under Pictures, then each listed path is walked. Only those types filter by
     * extension; any other type reports every file found.
     */
    public void scanTypeFiles(int type, List<String> list, ScanCallback callback) {
        List<String> suffixes = getSuffixes(type);
        if (CleanerConstants.isTypeFourOrFive(type)) {
            List<File> dirs = new ArrayList<>();
            dirs.add(new File(getWechatDir(), "WeiXin"));
            dirs.add(new File(FileUtils.getStoragePath() + "/Pictures", "WeiXin"));
            for (File dir : dirs) {
                scanWechatDir(type, dir, suffixes, callback);
            }
        }
        if (null != list && !list.isEmpty()) {
            for (String path : list) {
                File f = new File(path);
                FileScanner.walkDirectory(f, 1, 3,new FileScanner.FileVisitor() {
                    @Override
                    public void onFileFound(File file, long fileSize) {
                        if(CleanerConstants.isTypeFourOrFive(type)){
                            String suffix = FileUtils.getFileExtension(file);
                            // Exact string comparison against getSuffixes, so a file with no
                            // extension or one not in the list is skipped.
                            if (TextUtils.isEmpty(suffix) || !suffixes.contains(suffix)) {
                                return;
                            }
                        }
                        if(callback != null){
                            ChatItem chatItem = new ChatItem(file);
                            callback.onItem(type, chatItem);
                        }
                    }
                });
            }
        }
    }

    /**
     * Reports files whose extension equals one of matches; these items use the two-argument
     * ChatItem constructor.
     */
    private void scanWechatDir(int filterType,final File directory,final List<String> matches, ScanCallback callback) {
        FileScanner.walkDirectory(directory, 1, 1, new FileScanner.FileVisitor() {
            @Override
            public void onFileFound(File file, long fileSize) {
                String endName = FileUtils.getFileExtension(file);
                if (!TextUtils.isEmpty(endName)) {
                    if (matches.contains(endName)) {
                        if(callback != null){
                            ChatItem chatItem = new ChatItem(1, file);
                            callback.onItem(filterType, chatItem);
                        }
                    }
                }
            }
        });
    }

    /**
     * Type 4 gets four image extensions and type 5 gets ".mp4"; any other type gets an empty list,
     * which scanTypeFiles never consults.
     */
    private List<String> getSuffixes(int type) {
        List<String> suffix = new ArrayList<>();
        switch (type) {
            case 4:
                suffix.add(".jpg");
                suffix.add(".jpeg");
                suffix.add(".png");
                suffix.add(".gif");
                break;
            case 5:
                suffix.add(".mp4");
                break;
            default:
                break;
        }
        return suffix;
    }

    /**
     * Substitutes each folder name into the placeholder, e.g. two account folders turn one
     * template into two concrete paths, in list order.
     */
    private List<String> expandWildcards(final List<String> list, final String path){
        List<String> expandList = new ArrayList<>();
        for (String item : list) {
            String wxPath = path.replace("********",item);
            expandList.add(wxPath);
        }
        return expandList;
    }

    /**
     * Keeps direct children of MicroMsg whose whole name is exactly 32 letters or digits; shorter,
     * longer or hyphenated names fail, and a missing folder gives an empty list.
     */
    private List<String> findMd5Folders() {
        List<String> list_md5 = new ArrayList<>();
        Pattern md5Pattern = Pattern.compile("[A-Za-z0-9]{32}");
        File weChatFolder = getWechatDir();
        if (weChatFolder != null && weChatFolder.exists() && weChatFolder.isDirectory()) {
            File[] folders = weChatFolder.listFiles();
            if (folders != null && folders.length > 0) {
                for (File folder : folders) {
                    if (md5Pattern.matcher(folder.getName()).matches()) {
                        list_md5.add(folder.getName());
                    }
                }
            }
        }
        return list_md5;
    }

    /**
     * Tries the lowercase tencent spelling first and falls back to Tencent when it is absent; the
     * fallback is cached even if it is missing too, and never rechecked.
     */
    public File getWechatDir() {
        if (wechatDir == null) {
            wechatDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent/MicroMsg");
            if (!wechatDir.exists()) {
                wechatDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tencent/MicroMsg");
            }
        }
        return wechatDir;
    }

    /**
     * 获取微信占用存储的路径
     */
    public Map<Integer, List<String>> getStoragePaths() {
        return WeChatDb.readWeChatContacts(BaseApplication.getInstance());
    }

    /**
     * 潜在垃圾数据收集
     */
    public Map<Integer, List<String>> collectPathsByType(){
        // Returns an empty map when MicroMsg cannot be listed or is empty. No key is then added,
        // not even the download one, and the getStoragePaths lists survive unchanged.
        Map<Integer, List<String>> namePathMap = new HashMap<>(5);
        File dir = getWechatDir();
        File[] files = dir.listFiles();
        if(files == null || files.length == 0){
            return namePathMap;
        }

        List<String> vidPaths = new ArrayList<>();
        List<String> imgPaths = new ArrayList<>();
        List<String> audioPaths = new ArrayList<>();
        List<String> emojiPaths = new ArrayList<>();
        List<String> downloadPaths = new ArrayList<>();

        // The lists are stored before being filled, so the map sees every later addition; keys 5,
        // 4, 6, 7 and 3 are present even when a list stays empty.
        namePathMap.put(5,vidPaths);
        namePathMap.put(4,imgPaths);
        namePathMap.put(6,audioPaths);
        namePathMap.put(7,emojiPaths);
        namePathMap.put(3,downloadPaths);

        // Looks two levels down: each directory directly under MicroMsg is listed, and its
        // children named video, image2, voice2 or emoji are filed by type.
        for (File file : files) {
            if(file.isDirectory()){
                File[] childs = file.listFiles();
                if(childs != null){
                    for(File child : childs){
                        String childName = child.getName();
                        String childPath = child.getAbsolutePath();
                        if(TextUtils.isEmpty(childName)){
                            continue;
                        }
                        int type = -1;
                        // Names map to a local index from 0 to 3, and the second switch maps that
                        // index to a list. For example, an image2 folder inside any MicroMsg
                        // subfolder lands in the type 4 list; other names keep -1 and fall through
                        // both switches.
                        switch(childName){
                            case VIDEO_DIR:
                                type = 0;
                                break;
                            case IMAGE_DIR:
                                type = 1;
                                break;
                            case VOICE_DIR:
                                type = 2;
                                break;
                            case EMOJI_DIR:
                                type = 3;
                                break;
                        }
                        switch(type){
                            case 0:
                                vidPaths.add(childPath);
                                break;
                            case 1:
                                imgPaths.add(childPath);
                                break;
                            case 2:
                                audioPaths.add(childPath);
                                break;
                            case 3:
                                emojiPaths.add(childPath);
                                break;
                        }
                    }
                }
            }
        }

        // The two download paths are added whether or not they exist, and only after the listing
        // loop.
        downloadPaths.add(new File(dir, DOWNLOAD_DIR).getAbsolutePath());
        downloadPaths.add(FileUtils.getStoragePath() + "/Download/WeiXin");
        return namePathMap;
    }
}
