/*
 * Sums file sizes under a path recursively, and formats a byte count in the largest unit up to GB
 * that keeps the value at least 1, rounded half up to two places.
 */
package com.solrofen.wenlingsmk.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小
 */
public class DataCleanManager {

    public static long getFolderSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] files = file.listFiles();
        // listFiles returns null for a plain file or a directory that cannot be listed, so such a
        // path is measured by its own length.
        if (files == null) {
            return file.length();
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /**
     * e.g. 12900000 -> "12.30MB"
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Below 1 KB the count is shown whole, e.g. 500 gives "500B", while 2048 gives
            // "2.00KB".
            return (long) size + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
