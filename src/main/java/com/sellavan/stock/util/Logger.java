/*
 * Writes info lines and exception stack traces only while MyApp.sdkEnabled is false. Null messages
 * and null exceptions are skipped, and the tag defaults to TAG.
 */
package com.sellavan.stock.util;

import android.util.Log;

import com.sellavan.stock.application.MyApp;

public class Logger {

    private static final String logTag = "TAG";

    public static void logInfo(String logInfo) {
        logInfoWithTag(null, logInfo);
    }

    public static void logInfoWithTag(String tag, String logInfo) {
        if (!MyApp.sdkEnabled)
            if (logInfo != null) {
                String logMark = logTag;

                if (tag != null) {
                    logMark = tag;
                }

                Log.i(logMark, logInfo);
            }
    }

    public static void logException(Exception e) {
        if (!MyApp.sdkEnabled)
            if (e != null) {
                e.printStackTrace();
            }
    }
}
