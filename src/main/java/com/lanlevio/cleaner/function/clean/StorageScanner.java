/*
 * Measures storage space and searches external storage for large files and same-named files,
 * wrapping each match in a ChatItem. Space figures come from StatFs block counts. Large files are
 * found either through the MediaStore file index or by a recursive walk of the storage directory.
 * Duplicates are found by collecting every non-empty, non-nomedia file into lists keyed by file
 * name and keeping the names seen more than once. All methods are static and share no state.
 */
package com.lanlevio.cleaner.function.clean;

import android.database.Cursor;
import android.os.StatFs;
import android.provider.MediaStore;

import com.lanlevio.cleaner.scan.chat.ChatItem;
import com.lanlevio.cleaner.scan.chat.ChatItemGroup;
import com.lib.common.base.BaseApplication;
import com.lib.common.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 存储空间扫描器
 * 提供存储空间统计、大文件查找、重复文件查找等功能。
 */
public class StorageScanner {

    /** 存储空间信息 */
    public static class StorageInfo {
        public long totalBytes;
        public long availableBytes;

        public StorageInfo(long total, long available) {
            this.totalBytes = total;
            this.availableBytes = available;
        }

        /** 已使用空间比例（0~1） */
        public float usedRatio() {
            // The cast makes this float division, e.g. 64 GB total with 16 GB free gives 48 / 64 =
            // 0.75.
            return (float) (totalBytes - availableBytes) / totalBytes;
        }
    }

    /**
     * 通过媒体库查询大于指定大小（MB）且仍存在的文件。
     * 查询失败或游标为空时返回 null。
     */
    public static List<ChatItem> findLargeMediaFiles(int sizeLimitMB) {
        List<ChatItem> results = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = BaseApplication.getInstance().getContentResolver()
                    .query(MediaStore.Files.getContentUri("external"),
                            new String[]{"_id", "_data", "_size"}, null, null, null);
            if (cursor == null) {
                // Null signals a failure, distinct from an empty list, which means no file passed
                // the limit.
                return null;
            }
            int dataIndex = cursor.getColumnIndex("_data");
            int sizeIndex = cursor.getColumnIndex("_size");
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataIndex);
                float sizeMB = (float) (cursor.getLong(sizeIndex) * 1.0 / 1024.0 / 1024.0);
                File file = new File(path);
                // The limit is strict: with 10 MB, a 10.5 MB file is kept and one of exactly 10 MB
                // is not; exists() drops index rows whose file has been deleted.
                if (sizeMB > sizeLimitMB && file.exists()) {
                    results.add(new ChatItem(file));
                }
            }
            return results;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every exit, including the early returns, so an opened cursor is released
            // however the query ends.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** 查询存储空间信息 */
    public static StorageInfo getStorageInfo() {
        StatFs statfs = new StatFs(FileUtils.getStoragePath());
        long totalBlocks = statfs.getBlockCountLong();
        long blockSize = statfs.getBlockSizeLong();
        long availableBlocks = statfs.getAvailableBlocksLong();
        long freeBlocks = statfs.getFreeBlocksLong();

        long total = statfs.getTotalBytes();
        long available = statfs.getAvailableBytes();

        // Byte totals are block count times block size, e.g. 1,000,000 blocks of 4096 bytes gives
        // 4,096,000,000 bytes.
        return new StorageInfo(totalBlocks * blockSize, availableBlocks * blockSize);
    }

    /** 查找存储空间内大于指定大小的文件 */
    public static List<ChatItem> findLargeFiles(int sizeLimitMB) {
        File dir = FileUtils.getStorageDirectory();
        List<ChatItem> results = new ArrayList<>();
        collectLargeFiles(dir, sizeLimitMB, results);
        return results;
    }

    /** 递归收集大文件 */
    private static void collectLargeFiles(File dir, int sizeLimitMB, List<ChatItem> results) {
        if (dir == null || results == null) return;
        long size = dir.length();
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            // Directories that cannot be listed are skipped silently.
            if (children == null) return;
            for (File child : children) {
                collectLargeFiles(child, sizeLimitMB, results);
            }
            return;
        }
        float sizeMB = (float) (size * 1.0 / 1024.0 / 1024.0);
        // Same strict comparison as in findLargeMediaFiles, applied to the file's length on disk.
        if (sizeMB > sizeLimitMB) {
            results.add(new ChatItem(dir));
        }
    }

    /** 查找相同文件名的重复文件组 */
    public static List<ChatItemGroup> findDuplicateFiles() {
        File dir = FileUtils.getStorageDirectory();
        // LinkedHashMap keeps the groups in the order their names were first met during the walk.
        Map<String, List<ChatItem>> map = new LinkedHashMap<>();
        collectDuplicateCandidates(dir, map);

        List<ChatItemGroup> results = new ArrayList<>();
        for (Map.Entry<String, List<ChatItem>> entry : map.entrySet()) {
            List<ChatItem> items = entry.getValue();
            // Files are matched by exact, case-sensitive name only, not by content, so two
            // different files both named "a.txt" form a group.
            if (items.size() > 1) {
                results.add(new ChatItemGroup(entry.getKey(), items));
            }
        }
        return results;
    }

    /** 递归收集可能重复的文件 */
    private static void collectDuplicateCandidates(File dir, Map<String, List<ChatItem>> map) {
        if (dir == null || map == null) return;
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children == null) return;
            for (File child : children) {
                collectDuplicateCandidates(child, map);
            }
            return;
        }
        // 跳过 nomedia 文件和空文件
        if (FileUtils.isNoMediaFile(dir) || dir.length() <= 0) return;

        String name = dir.getName();
        List<ChatItem> items = map.get(name);
        if (items == null) {
            items = new ArrayList<>();
            map.put(name, items);
        }
        // Every qualifying file is added, so a group holds all paths that share that name.
        items.add(new ChatItem(dir));
    }
}
