/*
 * Loads album thumbnails off the main thread. A cache hit is delivered at once. On a miss, one of
 * two pooled workers decodes the thumbnail file, or else a downsampled copy of the full image,
 * caches the result, and posts it to the main thread. The cache and the pool are static, so all
 * loader instances share them; each instance's handler only routes callbacks.
 */
package com.sellavan.stock.view.customview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 相册缩略图加载：后台解码、内存缓存、主线程回调
 */
public class ImageLoader {
    private static final int THUMB_SIZE = 200;
    /**
     * Memory cache keyed by full image path, sized to an eighth of the heap limit and charged by
     * each bitmap's byte count.
     */
    private static final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface ImageLoadCallback {
        void onImageLoaded(ImageView iv, Bitmap bmp, Object... params);
    }

    public ImageLoader() {
    }

    public void loadImage(final ImageView iv, final String thumbPath, final String imagePath,
                          final ImageLoadCallback callback) {
        // Keyed by imagePath even when the bitmap came from the thumbnail file.
        Bitmap cached = cache.get(imagePath);
        if (cached != null) {
            // Cache hits call back on the caller's thread before loadImage returns; misses call
            // back later on the main thread.
            callback.onImageLoaded(iv, cached, imagePath);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp = null;
                if (thumbPath != null && new File(thumbPath).exists()) {
                    bmp = BitmapFactory.decodeFile(thumbPath);
                }
                if (bmp == null && imagePath != null) {
                    bmp = decodeSampled(imagePath);
                }
                if (bmp != null) {
                    cache.put(imagePath, bmp);
                }
                final Bitmap result = bmp;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Also called when both decodes fail, with a null bitmap.
                        callback.onImageLoaded(iv, result, imagePath);
                    }
                });
            }
        });
    }

    private static Bitmap decodeSampled(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the dimensions into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size while halving once more still leaves both sides at least 200 px.
        // For example, a 4000x3000 image stops at 8 and decodes to 500x375.
        while (options.outWidth / (options.inSampleSize * 2) >= THUMB_SIZE
                && options.outHeight / (options.inSampleSize * 2) >= THUMB_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
