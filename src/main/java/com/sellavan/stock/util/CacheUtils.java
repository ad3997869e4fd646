/*
 * Measures and clears the app's internal cache directory, plus the external cache directory when
 * external storage is mounted. getCacheSize adds up file sizes recursively and formatSize turns
 * the total into short text such as 1.50KB; clearCache deletes each tree depth first.
 */
package com.sellavan.stock.util;

import android.content.Context;
import android.os.Environment;


import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {
    public static String getCacheSize(Context context) throws Exception {
        long size = 0;
        File cacheDir = context.getCacheDir();
        size = getFileSize(cacheDir);
        // The external cache is counted only when storage reports MEDIA_MOUNTED, the same
        // condition clearCache uses.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File extCacheDir = context.getExternalCacheDir();
            size += getFileSize(extCacheDir);
        }

        String cacheSize = formatSize(size);
        return cacheSize;
    }

    public static void clearCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes children before the directory itself, because File.delete fails on a non-empty
     * directory. The first child that cannot be removed stops the walk and returns false. The
     * directory passed in is deleted as well, not just emptied.
     */
    public static boolean deleteDir(File dir) {
        boolean isSuccess = false;
        if (dir != null) {
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteDir(new File(dir, children[i]));
                    if (!success) {
                        return isSuccess;
                    }
                }
            }
        }
        isSuccess = dir != null && dir.delete();
        return isSuccess;
    }

    /**
     * Adds file lengths recursively. Any exception while listing is logged, and the total gathered
     * so far is returned instead of being thrown.
     */
    public static long getFileSize(File f) throws Exception {
        long size = 0;
        try {
            File flist[] = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFileSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

        return size;
    }

    /**
     * Divides by 1024 at each step through KB, MB, GB and TB and prints the first unit whose value
     * is below 1024, rounded half-up to two places. For 1536 bytes, kiloByte is 1.5 and megaByte
     * is about 0.0015, so the result is 1.50KB; anything under 1024 bytes gives 0K.
     */
    public static String formatSize(double fileSize) {
        double kiloByte = fileSize / 1024;
        String result;
        if (kiloByte < 1) {
        	result ="0K";
        }else
        {
        	double megaByte = kiloByte / 1024;
            if (megaByte < 1) {
                // Double.toString gives the shortest decimal form of the double, so the BigDecimal
                // rounds that value rather than the full binary expansion.
                BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
                result = result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                        .toPlainString() + "KB";
            } else {
            	double gigaByte = megaByte / 1024;
                if (gigaByte < 1) {
                    BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
                    result = result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                            .toPlainString() + "MB";
                } else {
                	double teraBytes = gigaByte / 1024;
                    if (teraBytes < 1) {
                        BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
                        result = result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                                .toPlainString() + "GB";
                    } else {
                        BigDecimal result4 = new BigDecimal(teraBytes);
                        result = result4.setScale(2, BigDecimal.ROUND_HALF_UP)
                                .toPlainString() + "TB";
                    }
                }
            }
        }
        return result;
    }
}
