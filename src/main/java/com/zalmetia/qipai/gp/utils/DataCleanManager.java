/*
 * Empties the app's cache and files directories, and measures and formats sizes for display; both
 * deleting and measuring walk directories recursively.
 */
package com.zalmetia.qipai.gp.utils;

import android.content.Context;

import java.io.File;

/**
 * 缓存的统计和清理
 */
public class DataCleanManager {

    /**
     * 清除/data/data/包名/cache下的内容
     */
    public static void cleanInternalCache(Context context) {
        deleteFiles(context.getCacheDir());
    }

    /**
     * 清除/data/data/包名/files下的内容
     */
    public static void cleanFiles(Context context) {
        deleteFiles(context.getFilesDir());
    }

    //删除目录下的文件和子目录, 保留目录本身
    private static void deleteFiles(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Contents go first because File.delete cannot remove a non-empty directory.
                deleteFiles(file);
            }
            file.delete();
        }
    }

    /**
     * 文件或目录的总大小(字节)
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        File[] files = file.listFiles();
        // A plain file has no listing, so its own length is its size; an empty directory sums to
        // 0.
        if (files == null) {
            return file.length();
        }
        for (File f : files) {
            size += getFolderSize(f);
        }
        return size;
    }

    /**
     * 格式化大小, 例如 1.50MB
     */
    public static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int i = 0;
        // Divides by 1024 until below 1024 or at TB: 1572864 bytes becomes 1536, then 1.5, shown
        // as 1.50MB; 512 stays 512.00B.
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return Utils.formatDouble(size) + units[i];
    }
}
