/*
 * Measures and empties the app's internal cache folder and the external one when it exists.
 * getTotalCacheSize adds both trees' byte counts and formats them with getFormatSize.
 * clearAllCache deletes everything under both roots but keeps the roots.
 */
package com.torretix.online.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存管理: the size of the app's caches (internal and external cache folders) and clearing them.
 */
public final class MyDataCleanManager {
    private MyDataCleanManager() {
    }

    /** The total cache size, formatted ("0K", "1.5M", ...). */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir gives null when external storage isn't available, so that folder is
        // only counted when present.
        if (context.getExternalCacheDir() != null) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /** Deletes what the folder holds (the folder itself stays). */
    private static void deleteDir(File dir) {
        // listFiles gives null for a non-folder or an unreadable one, which ends the recursion
        // there.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // A folder is emptied first because File.delete removes only empty directories.
                deleteDir(child);
            }
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        File[] children = file == null ? null : file.listFiles();
        if (children == null) {
            // A plain file passed in counts by its own length, and a null root counts as 0.
            return file == null ? 0 : file.length();
        }
        long size = 0;
        for (File child : children) {
            size += child.isDirectory() ? getFolderSize(child) : child.length();
        }
        return size;
    }

    static String getFormatSize(double size) {
        // Each unit steps by 1024. For example, 512 bytes gives "0K", 1536 bytes gives 1.5 and
        // "1.5K", and 5242880 bytes gives 5.00, stripped to "5M".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "K";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "M";
        }
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "G";
    }
}
