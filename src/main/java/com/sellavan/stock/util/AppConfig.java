/*
 * A singleton that, on first getInstance, creates four subdirectories under the app's files root
 * and keeps their paths in public fields. cachePath points at the "crash" subdirectory and
 * avatarDir at "portrait". Static helpers read string meta-data from the manifest.
 */
package com.sellavan.stock.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * 应用使用的目录（创建实例时建好）与打包配置
 */
public class AppConfig {
    private static AppConfig instance;

    public String imageDir;
    public String downloadDir;
    public String cachePath;
    public String avatarDir;

    /**
     * The directories are created here, so the first getInstance call does disk work; the paths
     * never change afterwards.
     */
    private AppConfig(Context context) {
        String root = FileUtils.getFilesPath(context, null);
        imageDir = makeDir(root, "image");
        downloadDir = makeDir(root, "download");
        cachePath = makeDir(root, "crash");
        avatarDir = makeDir(root, "portrait");
    }

    /**
     * The mkdirs result is ignored. The path is returned whether the directory was just made,
     * already existed, or could not be created.
     */
    private static String makeDir(String root, String name) {
        File dir = new File(root, name);
        dir.mkdirs();
        return dir.getPath();
    }

    public static synchronized AppConfig getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the singleton never holds an Activity.
            instance = new AppConfig(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 打包时写入 AndroidManifest meta-data 的邀请码，没有时为 null
     */
    public static String getInviteCode(Context context) {
        return getMetaData(context, "INVITE_CODE");
    }

    /**
     * Returns null when the package is not found, the manifest has no meta-data, the key is
     * missing, or the value is not a string.
     */
    static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
