/*
 * Callbacks through which ApkDownloadTask reports a download's start, progress, failure and
 * finished file.
 */
package com.sellavan.stock.update;

public interface DownloadListener {

    void onStart();

    void onProgress(long progress, long total, long speed);

    void onFailure(String error);

    void onSuccess(String filePath);

}
