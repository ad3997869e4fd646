/*
 * Installs itself as the process-wide default uncaught-exception handler and, on a crash, reports
 * it and ends the process. init must run first: it stores the context the report thread uses and
 * keeps the previous default handler. uncaughtException hands a non-null throwable to
 * handleException. That starts a worker thread that shows a toast, writes the report to a cache
 * file and uploads it when a network is connected. Meanwhile the crashing thread sleeps three
 * seconds and then kills the process.
 */
package com.sellavan.stock.network;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSONException;
import com.sellavan.stock.util.AppConfig;
import com.sellavan.stock.util.AppInfo;
import com.sellavan.stock.util.DensityUtil;
import com.sellavan.stock.util.FileUtils;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.NetworkUtil;
import com.sellavan.stock.util.StringUtils;
import com.sellavan.stock.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;
    private static final Object lock = new Object();
    private Context   context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    /**
     * Lazily creates the single instance; the second null check inside the lock stops a thread
     * that waited on the lock from building another one.
     */
    public static CrashHandler getInstance() {
        if (instance == null)
            synchronized (lock) {
                if (instance == null)
                    instance = new CrashHandler();
            }
        return instance;
    }

    /**
     * The previous default handler is read before this one is installed, so uncaughtException can
     * still delegate to it.
     */
    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, final Throwable ex) {
        // handleException returns false only for a null throwable, and only then, with a saved
        // handler, is the crash passed on; every other path, including a null throwable with no
        // saved handler, waits three seconds so the report thread can run, then kills the process.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(t, ex);
        } else {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Logger.logException(e);
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    private boolean handleException(final Throwable ex) {
        if (ex == null) {
            return false;
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    // The worker is a fresh thread, so it needs its own Looper before the toast;
                    // Looper.loop at the end blocks and keeps the thread alive until the process
                    // is killed.
                    Looper.prepare();
                    ToastUtils.showToastOnUiThread(context, "很抱歉，程序出现异常，即将退出");
                    String appInfo = AppInfo.getAppInfo(context);
                    String deviceInfo = AppInfo.getDeviceModel() + "" + DensityUtil.getScreenSize(context);
                    // Qualified with CrashHandler.this because the anonymous Thread subclass
                    // inherits Thread.getStackTrace(), which would otherwise hide the outer
                    // method.
                    String stackTrace = CrashHandler.this.getStackTrace(ex);
                    saveReportToFile(ex, appInfo, deviceInfo, stackTrace);
                    // The report file is written whether or not a network is connected; only the
                    // upload depends on it.
                    if (NetworkUtil.isNetworkConnected(context)) {
                        uploadReport(appInfo, deviceInfo, stackTrace);
                    }
                    Looper.loop();
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }.start();
        return true;
    }

    /**
     * 上传错误报告
     */
    private void uploadReport(String appInfo, String deviceInfo, String stackTrace) throws Exception {
        // The callback only logs the server's reply under the crash_report tag.
        ApiService.uploadCrashInfo(appInfo, deviceInfo, stackTrace, new ResponseCallback<String>() {
            @Override
            public void onResponse(String response, int id) {
                logResponse(response, id);
            }

            public void logResponse(String response, int requestId) {
                Logger.logInfoWithTag("crash_report", "crash response from server is: " + response);
            }
        });
    }

    private static com.alibaba.fastjson.JSONObject buildRequestParams(String appInfo, String deviceInfo, String stackTrace) throws JSONException {
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        params.put("AppInfo", appInfo);
        params.put("DeviceInfo", StringUtils.replaceSpecialChars(deviceInfo, ""));
        params.put("CrashInfo", StringUtils.replaceSpecialChars(stackTrace, ""));
        params.put("AppType", "Android");
        return params;
    }

    /**
     * 保存错误报告到本地
     *
     * @return 文件名，失败时为 null
     */
    private String saveReportToFile(Throwable ex, String appInfo, String deviceInfo, String stackTrace) {
        String fileName;
        try {
            fileName = "crashReport-" + FileUtils.getTimeStamp() + ".txt";
            // The report goes to the configured cache path as crashReport-<timestamp>.txt, with
            // app info, device info and stack trace on separate lines; any exception is logged and
            // null is returned.
            FileOutputStream fos = new FileOutputStream(AppConfig.getInstance(context).cachePath + File.separator + fileName);
            StringBuffer sb = new StringBuffer();
            sb.append(appInfo).append("\n").append(deviceInfo).append("\n")
                    .append(stackTrace);
            fos.write(sb.toString().getBytes());
            fos.flush();
            if (fos != null)
                fos.close();
        } catch (Exception e) {
            Logger.logException(e);
            fileName = null;
        }
        return fileName;
    }

    /**
     * 获取错误的堆栈信息
     */
    public String getStackTrace(Throwable throwable) {
        Writer info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        // The top throwable is printed first, then each cause in the getCause chain in turn, all
        // into one string buffer.
        throwable.printStackTrace(printWriter);
        Throwable cause = throwable.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        try {
            printWriter.close();
            info.close();
        } catch (IOException e) {
            Logger.logException(e);
        }
        // Closing a StringWriter leaves its buffer intact, so toString still returns the text;
        // trim drops the trailing line break.
        return info.toString().trim();
    }

}
