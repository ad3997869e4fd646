/*
 * Download lifecycle callbacks: a start, then progress, total and speed updates, then success with
 * a file path or failure with a message.
 */
package com.sellavan.stock.listener;

public interface DownloadUi {
    void onStart();

    void onProgress(long progress, long total, long speed);

    void onSuccess(String filePath);

    void onFailure(String error);
}
