/*
 * Downloads one file over HTTP GET on a background thread, writes it to a fixed local path and
 * reports start, progress, success and failure to a DownloadListener. start launches the AsyncTask
 * and doInBackground runs downloadFile. Each publishProgress call comes back on the UI thread
 * through onProgressUpdate to dispatchProgress. onStart, onSuccess and onFailure are called
 * directly from the background thread, so the listener decides which thread to use.
 */
package com.sellavan.stock.update;

import android.os.AsyncTask;
import android.os.Build;

import com.sellavan.stock.util.Logger;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executors;

public class ApkDownloadTask extends AsyncTask<String, Long, Void> {

    private static final int BUFFER_SIZE = 2048;
    private String filePath;
    private DownloadListener listener;

    @Override
    protected Void doInBackground(String... params) {
        return downloadFile(params);
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        dispatchProgress(values);
    }

    /**
     * listener must not be null, since downloadFile calls onStart before entering its try block.
     */
    public ApkDownloadTask(String filePath, DownloadListener listener) {
        this.filePath = filePath;
        this.listener = listener;
    }

    protected Void downloadFile(String... params) {
        listener.onStart();
        InputStream is = null;
        RandomAccessFile randomFile = null;
        try {
            // Only the first parameter is used, as the URL to fetch.
            URL url = new URL(params[0]);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setReadTimeout(5000);
            conn.setConnectTimeout(10000);
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 5.1; rv:7.0.1) Gecko/20100101 Firefox/7.0.1)");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.connect();
            int contentLength= 0;
            if (conn.getResponseCode() == 200) {
                contentLength = conn.getContentLength();
                File file = new File(filePath);
                // Any existing file at filePath is deleted and recreated, so each download starts
                // from an empty file.
                if (file.exists()) file.delete();
                file.createNewFile();
                // Mode rwd writes file content synchronously to the storage device on every write.
                randomFile = new RandomAccessFile(file, "rwd");
                // getContentLength returns -1 when the server sends no length, so the file is
                // pre-sized to zero in that case; the -1 is still passed on as the total.
                randomFile.setLength(Math.max(contentLength, 0));
                randomFile.seek(0);
                is = conn.getInputStream();
                byte[] buffer = new byte[BUFFER_SIZE];
                int len = 0;
                long total = 0;
                long startTime = System.currentTimeMillis();
                while ((len =is.read(buffer)) != -1) {
                    total += len ;
                    randomFile.write(buffer,0, len);
                    long time = System.currentTimeMillis() - startTime;
                    // Speed is bytes per millisecond. The added 1 avoids dividing by zero when the
                    // first chunk arrives in the same millisecond; for example, 4096 bytes after 3
                    // ms gives 1024.
                    int speed = (int) ((total - 0) / (time + 1));
                    // Values go out in the order bytes read so far, total length, speed, which
                    // dispatchProgress relies on.
                    publishProgress(total,(long)contentLength, (long)speed);

                }
                listener.onSuccess(filePath);
                if (is != null) {
                    is.close();
                }
                if (randomFile != null) {
                    randomFile.close();
                }
            } else {
                listener.onFailure("下载失败:" + conn.getResponseCode());
            }


        } catch (Exception e) {
            Logger.logException(e);
            listener.onFailure("下载失败:" + e.getMessage());
        }
        return null;

    }

    /**
     * Runs on the UI thread through onProgressUpdate and unpacks the three values by position
     * before forwarding them.
     */
    protected void dispatchProgress(Long... values) {
        super.onProgressUpdate(values);
        long progress = values[0];
        long total = values[1];
        long speed = values[2];
        listener.onProgress(progress, total, speed);
    }

    public void start(String url) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The new cached pool lets this download run alongside other AsyncTasks instead of
            // waiting on the default serial executor; an AsyncTask instance can still be started
            // only once.
            executeOnExecutor(Executors.newCachedThreadPool(), url);
        } else {
            execute(url);
        }
    }

}
