/*
 * Shows an APK download in a progress bar, text view and dialog supplied through setters, and
 * installs the package when it finishes. Constructing it registers it as DownloadDispatcher's
 * static UI. download starts an ApkDownloadTask that writes to a timestamped .temp path. onSuccess
 * renames that file to drop .temp before handing it to AppInfo.installApk. The setters have to be
 * called before callbacks arrive, since the callbacks use those fields without null checks.
 */
package com.sellavan.stock.update;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.sellavan.stock.R;
import com.sellavan.stock.listener.DownloadUi;
import com.sellavan.stock.listener.TextViewBinder;
import com.sellavan.stock.util.AppConfig;
import com.sellavan.stock.util.AppInfo;
import com.sellavan.stock.util.Logger;

import java.io.File;
import java.text.SimpleDateFormat;

public class DownloadProgressView implements DownloadUi, TextViewBinder {

    private final int updateIntervalMs = 1000;
    private NumberProgressBar progressBar;
    private TextView textView;
    private Dialog dialog;
    private long lastUpdateTime = 0;
    private Context context;

    public DownloadProgressView(Context context) {
        this.context = context;
        // Replaces any previously registered UI, so only the newest instance receives callbacks.
        DownloadDispatcher.setListener(this);
    }

    @Override
    public void onStart() {
        Log.i("hrcf", "开始下载");
    }

    @Override
    public void onFailure(String error) {
        textView.setTextColor(context.getResources().getColor(R.color.text_color_f23737));
        textView.setText("失败");
    }

    @Override
    public void onProgress(long progress, long total, long speed) {
        // Percent uses long arithmetic; for example, 512000 of 2048000 bytes gives 25, and a zero
        // total leaves it at 0.
        int percent = 0;
        if (total != 0) {
            percent = (int) (progress * 100 / total);
        }
        // Bar updates are throttled to one per second. The first always passes because
        // lastUpdateTime starts at 0, and later calls within the interval are dropped.
        if (System.currentTimeMillis() - lastUpdateTime > updateIntervalMs) {
            lastUpdateTime = System.currentTimeMillis();
            progressBar.setProgress(percent);

        }
    }

    @Override
    public void onSuccess(String filePath) {
        // Paths without the .temp suffix are ignored, so nothing is installed for them.
        if (filePath.endsWith(".temp")) {
            File tempFile = new File(filePath);
            // Cuts at the last dot, so x.apk.temp becomes x.apk.
            String realPath = filePath.substring(0, filePath.lastIndexOf("."));
            File realFile = new File(realPath);
            tempFile.renameTo(realFile);
            if (realFile.exists()) {
                AppInfo.installApk(context, realPath, dialog);
            }
        }
    }

    @Override
    public void setProgressBar(NumberProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    /**
     * The context passed here, not the field, goes to the dispatcher and must be an Activity for
     * failure reports to reach the UI thread.
     */
    @SuppressLint("SimpleDateFormat")
    public void download(Context context, String url) {

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateString = format.format(System.currentTimeMillis());
        String apkTempPath = AppConfig.getInstance(context).downloadDir + "/WqbFutures" + dateString + ".apk.temp";
        DownloadDispatcher downloadDispatcher = new DownloadDispatcher(context);
        ApkDownloadTask downloadTask = new ApkDownloadTask(apkTempPath, downloadDispatcher);
        Logger.logInfoWithTag("更新包下载地址", url);
        downloadTask.start(url);
    }

    @Override
    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }
}
