/*
 * Shows short or custom toasts, using MyApp.instance when no context is given, with one variant
 * that moves the call onto the main thread first.
 */
package com.sellavan.stock.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.sellavan.stock.application.MyApp;

public class ToastUtils {

    public static void showToast(String text) {
        showToast(MyApp.instance, text);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastWithOptions(Context context, String text, int duration, int gravity) {
        Toast toast = Toast.makeText(context, text, duration);
        // Offsets are zero, so the toast sits exactly at the given gravity position.
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    /**
     * 可在任意线程调用
     */
    public static void showToastOnUiThread(final Context context, final String text) {
        // Posting to the main looper lets background threads show toasts, since Toast.makeText
        // needs a Looper thread. The toast appears after this method has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showToast(context, text);
            }
        });
    }
}
