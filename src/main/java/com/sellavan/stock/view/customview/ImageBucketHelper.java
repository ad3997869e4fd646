/*
 * Reads every image row from the external media store, newest first, and groups the rows into
 * albums keyed by bucket display name. Each image gets its thumbnail path when the thumbnail table
 * has a row for it. A process-wide singleton keeps the resolver and the last grouped result. init
 * must run before the first getImageBuckets call, because loading queries through the resolver
 * that init sets. Results are reused until a caller asks for a refresh.
 */
package com.sellavan.stock.view.customview;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从系统媒体库读取图片并按相册分组
 */
public class ImageBucketHelper {
    private static ImageBucketHelper instance;
    private ContentResolver resolver;
    private List<ImageBucket> buckets;

    private ImageBucketHelper() {
    }

    public static synchronized ImageBucketHelper getInstance() {
        if (instance == null) {
            instance = new ImageBucketHelper();
        }
        return instance;
    }

    /**
     * Keeps the application context's resolver and ignores later calls, so the first context
     * passed is the one used.
     */
    public void init(Context context) {
        if (resolver == null) {
            resolver = context.getApplicationContext().getContentResolver();
        }
    }

    /** refresh 为 false 时使用上次的结果 */
    public synchronized List<ImageBucket> getImageBuckets(boolean refresh) {
        // The first call always loads, even when refresh is false; later calls return the same
        // list object.
        if (buckets == null || refresh) {
            buckets = loadBuckets();
        }
        return buckets;
    }

    /**
     * Maps image id to thumbnail file path. If several thumbnail rows share one image id, the last
     * row read wins; a null cursor yields an empty map.
     */
    private Map<String, String> loadThumbnails() {
        Map<String, String> thumbs = new HashMap<>();
        Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                thumbs.put(cursor.getString(0), cursor.getString(1));
            }
            cursor.close();
        }
        return thumbs;
    }

    private List<ImageBucket> loadBuckets() {
        Map<String, String> thumbs = loadThumbnails();
        // LinkedHashMap keeps albums in the order their first image appears, so with DATE_ADDED
        // DESC the album holding the newest image comes first.
        Map<String, ImageBucket> map = new LinkedHashMap<>();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.imageId = cursor.getString(0);
                item.imagePath = cursor.getString(1);
                // Null when the image has no thumbnail row; ImageLoader then decodes the full
                // image instead.
                item.thumbPath = thumbs.get(item.imageId);
                String name = cursor.getString(2);
                // Rows with a null bucket name are grouped together under the null key, which
                // LinkedHashMap permits.
                ImageBucket bucket = map.get(name);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.bucketName = name;
                    map.put(name, bucket);
                }
                bucket.imageList.add(item);
                // count stays equal to imageList size because both change together here.
                bucket.count++;
            }
            cursor.close();
        }
        return new ArrayList<>(map.values());
    }
}
