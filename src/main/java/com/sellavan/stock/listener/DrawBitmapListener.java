/*
 * Callback receiving an updated bitmap together with the x and y position and title to use with
 * it.
 */
package com.sellavan.stock.listener;

import android.graphics.Bitmap;

public interface DrawBitmapListener {
    void onBitmapUpdated(Bitmap bitmap, float x, float y, String title);
}
