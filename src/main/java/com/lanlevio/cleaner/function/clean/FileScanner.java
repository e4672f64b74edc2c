/*
 * Walks files under external storage or a given directory and hands each one, with its byte size,
 * to a FileVisitor callback. scanByNameSuffix checks only the direct children of one directory
 * against a suffix. scanPath and scanFiles recurse through every subdirectory and skip files
 * FileUtils marks as nomedia; walkDirectory can also stop at a depth limit and skips empty files.
 * Nothing is collected here; the visitor receives every match.
 */
package com.lanlevio.cleaner.function.clean;

import android.os.Environment;

import com.lib.common.utils.FileUtils;

import java.io.File;

/**
 * 文件扫描器
 * 扫描外部存储中的各类文件（按后缀名匹配、目录遍历等）。
 */
public class FileScanner {

    /** 文件访问器回调 */
    public interface FileVisitor {
        /**
         * 当扫描到一个文件时调用
         * @param file 文件对象
         * @param size 文件大小（字节）
         */
        void onFileFound(File file, long size);
    }

    /**
     * 按文件后缀名筛选并扫描指定路径所在目录下的文件。
     *
     * @param relativePath  相对于外部存储根目录的路径，文件名部分去掉首字符后作为后缀
     * @param visitor       文件回调
     */
    public static void scanByNameSuffix(String relativePath, FileVisitor visitor) {
        File sdcard = new File(Environment.getExternalStorageDirectory(), relativePath);
        File parentDir = sdcard.getParentFile();
        String extension = sdcard.getName().substring(1);   // 去掉文件名的首个字符，剩余部分作为后缀
        if (!parentDir.exists() || !parentDir.isDirectory()) return;
        File[] children = parentDir.listFiles();
        if (children == null) return;
        for (File child : children) {
            // The comparison is case-insensitive on the full path, so "IMG.JPG" matches ".jpg",
            // and a matching subdirectory is reported too.
            if (!child.getAbsolutePath().toLowerCase().endsWith(extension.toLowerCase())) continue;
            // Entries that are not regular files, such as matched directories, are reported with
            // size 0.
            long size = (child.exists() && child.isFile()) ? child.length() : 0;
            if (visitor != null) visitor.onFileFound(child, size);
        }
    }

    /**
     * 扫描指定相对路径下的所有文件（递归，无深度限制）。
     *
     * @param relativePath 相对于外部存储根目录的路径
     * @param visitor      文件回调
     */
    public static void scanPath(String relativePath, FileVisitor visitor) {
        File sdcard = new File(Environment.getExternalStorageDirectory(), relativePath);
        if (!sdcard.exists()) return;
        walkAllFiles(sdcard, visitor);
    }

    /**
     * 递归遍历子目录，深度不限。
     */
    private static void walkAllFiles(File dir, FileVisitor visitor) {
        File[] children = dir.listFiles();
        // Unreadable or empty directories end this branch without any callback.
        if (children == null || children.length <= 0) return;
        for (File child : children) {
            if (child.isDirectory()) {
                walkAllFiles(child, visitor);
            } else if (!FileUtils.isNoMediaFile(child)) {
                long size = (child.exists() && child.isFile()) ? child.length() : 0;
                if (visitor != null) visitor.onFileFound(child, size);
            }
        }
    }

    /**
     * 扫描目录（使用 {@link #walkDirectory} 递归遍历，不限深度）。
     *
     * @param dir    起始目录
     * @param visitor 文件回调
     */
    public static void scanFiles(File dir, FileVisitor visitor) {
        // Depth starts at 1, and -1 disables the depth limit.
        walkDirectory(dir, 1, -1, visitor);
    }

    /**
     * 递归遍历目录树，只回调非空文件。
     *
     * @param dir      目标目录
     * @param depth    当前递归深度（从 1 开始）
     * @param maxDepth 最大递归深度（负数表示不限深度）
     * @param visitor  文件回调
     */
    public static void walkDirectory(File dir, int depth, int maxDepth, FileVisitor visitor) {
        if (dir == null) return;
        // With maxDepth 2, the start directory (depth 1) and its subdirectories (depth 2) are
        // listed, but their subdirectories (depth 3) return here.
        if (maxDepth >= 0 && depth > maxDepth) return;
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) {
                walkDirectory(child, depth + 1, maxDepth, visitor);
            } else {
                boolean isNoMedia = FileUtils.isNoMediaFile(child);
                if (!isNoMedia) {
                    long size = (child.exists() && child.isFile()) ? child.length() : 0;
                    // Zero-length files are skipped here, unlike in walkAllFiles.
                    if (size != 0) {
                        visitor.onFileFound(child, size);
                    }
                }
            }
        }
    }
}
