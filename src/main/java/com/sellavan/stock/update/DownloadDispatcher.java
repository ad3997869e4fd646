/*
 * Forwards download callbacks from ApkDownloadTask to a single DownloadUi held in a static field.
 * Whichever UI was registered last through setListener receives events from every dispatcher
 * instance. Each callback does nothing while no UI is registered.
 */
package com.sellavan.stock.update;

import android.app.Activity;
import android.content.Context;

import com.sellavan.stock.listener.DownloadUi;

public class DownloadDispatcher implements DownloadListener {

    private static DownloadUi listener;
    private Context context;

    public DownloadDispatcher(Context context) {
        this.context = context;
    }

    public static void setListener(DownloadUi preListener) {
        listener = preListener;

    }

    @Override
    public void onStart() {
        if (listener == null) return;
        listener.onStart();
    }

    @Override
    public void onProgress(final long progress, final long total, final long speed) {
        if (listener == null) return;
        listener.onProgress(progress, total, speed);
    }

    @Override
    public void onSuccess(final String filePath) {
        if (listener == null) return;
        listener.onSuccess(filePath);

    }

    /**
     * context must be an Activity, because the failure is posted to its UI thread. The listener is
     * read inside the Runnable, so a UI cleared before it runs is skipped.
     */
    @Override
    public void onFailure(final String error){
        // failures are reported from the background thread, so hop to the UI thread
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onFailure(error);
            }
        });

    }


}
