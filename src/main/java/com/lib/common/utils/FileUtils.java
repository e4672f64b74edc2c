package com.lib.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * File helpers: sizes, deletion, storage paths, bitmaps.
 */
public class FileUtils {

    /**
     * 1023 -> "1023B", 1536 -> "1.50KB", 5 * 1024 * 1024 -> "5.00MB".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    /**
     * Total size of the files under file (or of file itself); 0 when it does not exist.
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes a file or a folder with everything in it. True when nothing is left at the path.
     */
    public static boolean deletePath(String path) {
        if (path == null) {
            return false;
        }
        return deleteFile(new File(path));
    }

    public static boolean deleteFile(String path) {
        return deletePath(path);
    }

    public static boolean deleteFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete() || !file.exists();
    }

    public static boolean deleteDir(String path) {
        return deletePath(path);
    }

    public static String getStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static File getStorageDirectory() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * Cache folder of the package on the shared storage: &lt;storage&gt;/Android/data/&lt;pkg&gt;/cache.
     */
    public static String getDiskCacheDir(String packageName) {
        return getStoragePath() + "/Android/data/" + packageName + "/cache";
    }

    /**
     * A ".nomedia" file, or a folder that holds one.
     */
    public static boolean isNoMediaFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            return new File(file, ".nomedia").exists();
        }
        return ".nomedia".equals(file.getName());
    }

    /**
     * Extension with the dot, lower case (".jpg"); "" when the name has none.
     */
    public static String getFileExtension(File file) {
        if (file == null) {
            return "";
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return "";
        }
        return name.substring(dot).toLowerCase(Locale.US);
    }

    public static boolean makeDirectory(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Writes the drawable as a PNG file at path.
     */
    public static boolean saveDrawable(String path, Drawable drawable) {
        if (drawable == null) {
            return false;
        }
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            int w = Math.max(1, drawable.getIntrinsicWidth());
            int h = Math.max(1, drawable.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
        }
        return saveBitmapToFile(bitmap, path, 100, Bitmap.CompressFormat.PNG);
    }

    public static boolean saveBitmapToFile(Bitmap bitmap, String path, int quality, Bitmap.CompressFormat format) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static Bitmap getBitmapFromFile(String path) {
        if (path == null) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap decodeBitmapFile(String path) {
        return getBitmapFromFile(path);
    }

    /**
     * File path of a file:// or content:// uri (the MediaStore data column); null when there is none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String getFilePath(Context context, Uri uri) {
        return getPath(context, uri);
    }
}
