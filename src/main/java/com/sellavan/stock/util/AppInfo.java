/*
 * Static helpers for the app's own package info, installing a downloaded APK through the system
 * viewer, and building device and app description strings.
 */
package com.sellavan.stock.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import java.io.File;

public class AppInfo {

    /**
     * Looks up this app's own package. The checked exception is rethrown unchecked, so callers get
     * no null to handle.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    /**
     * 安装下载好的 APK
     */
    public static void installApk(Context context, String apkPath, Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String getDeviceModel() {
        // Note there is no space before the release: manufacturer "Maker", model "X1" and release
        // "13" give "Maker X1 Android13".
        return Build.MANUFACTURER + " " + Build.MODEL + " Android" + Build.VERSION.RELEASE;
    }

    public static String getAppInfo(Context context) {
        // Format is package name, a space, the version name, then the version code in parentheses.
        return context.getPackageName() + " " + getVersionName(context) + "(" + getVersionCode(context) + ")";
    }
}
