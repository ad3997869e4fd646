/*
 * Shows one grid cell per image bucket: a thumbnail of the bucket's first image above a centred
 * "name(count)" label. Each cell is built in code once, as a vertical LinearLayout, and reused
 * through a ViewHolder stored in the layout's tag. Thumbnails load asynchronously through a shared
 * ImageLoader. Before each load, the ImageView is tagged with the first image's path, and the
 * callback compares against that tag. This stops a late result from landing in a cell that has
 * since been recycled for another bucket.
 */
package com.sellavan.stock.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavan.stock.R;
import com.sellavan.stock.view.customview.ImageBucket;
import com.sellavan.stock.view.customview.ImageItem;
import com.sellavan.stock.view.customview.ImageLoader;

import java.util.List;

/**
 * 相册列表适配器：第一张图的缩略图、相册名和图片数。
 */
public class ImageBucketAdapter extends BaseAdapter {
    private final Context context;
    private final List<ImageBucket> buckets;
    private final ImageLoader imageLoader = new ImageLoader();

    /**
     * Sets the bitmap only when it is non-null and the loader's first extra parameter equals the
     * view's current tag. If the view was rebound to another bucket after the request, its tag has
     * changed and the stale result is dropped.
     */
    private final ImageLoader.ImageLoadCallback imageCallback = new ImageLoader.ImageLoadCallback() {
        @Override
        public void onImageLoaded(ImageView iv, Bitmap bmp, Object... params) {
            if (bmp != null && params[0] != null && params[0].equals(iv.getTag())) {
                iv.setImageBitmap(bmp);
            }
        }
    };

    public ImageBucketAdapter(Context context, List<ImageBucket> buckets) {
        this.context = context;
        this.buckets = buckets;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are never reached for it.
        return buckets != null ? buckets.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return buckets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is built only when there is no recycled view; otherwise the holder is read
        // back from the tag set below.
        if (convertView == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            holder = new ViewHolder();
            holder.image = new ImageView(context);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image height matches the GridView column width when that width is known, giving
            // square cells. Otherwise it falls back to a third of the screen width: for example,
            // 1080 px wide gives 360 px.
            int size = parent instanceof GridView && ((GridView) parent).getColumnWidth() > 0
                    ? ((GridView) parent).getColumnWidth()
                    : context.getResources().getDisplayMetrics().widthPixels / 3;
            layout.addView(holder.image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size));
            holder.name = new TextView(context);
            holder.name.setGravity(Gravity.CENTER);
            holder.name.setSingleLine(true);
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.name.setTextColor(context.getResources().getColor(R.color.text_color_333333));
            layout.addView(holder.name);
            layout.setTag(holder);
            convertView = layout;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageBucket bucket = buckets.get(position);
        holder.name.setText(bucket.bucketName + "(" + bucket.count + ")");
        // Clears any bitmap left from the bucket this recycled view showed before. A bucket with
        // no images then stays blank instead of showing someone else's thumbnail.
        holder.image.setImageBitmap(null);
        if (bucket.imageList != null && !bucket.imageList.isEmpty()) {
            ImageItem first = bucket.imageList.get(0);
            // The tag must be set before loadImage so the callback can check it when the result
            // arrives.
            holder.image.setTag(first.imagePath);
            imageLoader.loadImage(holder.image, first.thumbPath, first.imagePath, imageCallback);
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView image;
        TextView name;
    }
}
