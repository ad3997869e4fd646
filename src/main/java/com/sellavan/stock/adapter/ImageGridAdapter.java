/*
 * Shows image items as square grid cells, each loaded through one ImageLoader with a shared
 * callback. getView tags each ImageView with the item's imagePath before starting the load. The
 * callback shows a bitmap only when its first extra parameter matches that tag, so a recycled cell
 * that now shows another item ignores a result meant for its earlier item.
 */
package com.sellavan.stock.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sellavan.stock.R;
import com.sellavan.stock.util.DensityUtil;
import com.sellavan.stock.view.customview.ImageItem;
import com.sellavan.stock.view.customview.ImageLoader;

import java.util.List;

/**
 * 网格图片适配器。
 */
public class ImageGridAdapter extends BaseAdapter {
    final String tag = getClass().getSimpleName();

    List<ImageItem> items;
    Activity activity;

    /**
     * A null view or bitmap is logged and dropped; a tag mismatch means the view now belongs to a
     * different item.
     */
    ImageLoader.ImageLoadCallback imageCallback = new ImageLoader.ImageLoadCallback() {
        @Override
        public void onImageLoaded(ImageView iv, Bitmap bmp, Object... param) {
            if (iv == null || bmp == null) {
                Log.e(tag, "callback, bmp null");
                return;
            }
            String url;
            if ((url = (String) param[0]) != null && url.equals(iv.getTag()))
                iv.setImageBitmap(bmp);
            else
                Log.e(tag, "callback, bmp not match");
        }
    };

    ImageLoader imageLoader;

    public ImageGridAdapter(Activity activity, List<ImageItem> items) {
        this.activity = activity;
        this.items = items;
        imageLoader = new ImageLoader();
    }

    @Override
    public int getCount() {
        // With no list yet, the grid has zero cells.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the ImageItem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageGridHolder holder;
        if (convertView == null) {
            holder = new ImageGridHolder();
            convertView = View.inflate(activity, R.layout.item_image_grid, null);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_album_child_picture);
            convertView.setTag(holder);
        } else {
            holder = (ImageGridHolder) convertView.getTag();
        }

        ImageItem item = items.get(position);

        // 使 imageView 为正方形，边长取屏幕宽度的三分之一减 10
        int screenWidth = DensityUtil.getScreenWidth(activity);
        // Integer division: for a screen width of 1080, each side is 1080 / 3 - 10 = 350.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth / 3 - 10,
                screenWidth / 3 - 10);
        holder.image.setLayoutParams(params);

        // This must come before loadImage so the callback compares against this item's path, not
        // the earlier occupant's.
        holder.image.setTag(item.imagePath);
        imageLoader.loadImage(holder.image, item.thumbPath, item.imagePath, imageCallback);

        return convertView;
    }

    private class ImageGridHolder {
        private ImageView image;
    }
}
