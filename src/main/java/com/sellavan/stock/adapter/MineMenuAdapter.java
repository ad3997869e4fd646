/*
 * Builds the menu grid from two parallel resource arrays, titles and icons, paired by index.
 * padToMultiple can add blank cells to fill the last row. getView switches between the item layout
 * and the spacer layout, and it tells what kind a recycled view is by whether it contains
 * iv_mine_item.
 */
package com.sellavan.stock.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavan.stock.R;
import com.sellavan.stock.util.UserInfoStore;
import com.sellavan.stock.util2.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MineMenuAdapter extends BaseAdapter {

    private Context context;
    private List<String> titles;
    private List<Integer> imageIds = new ArrayList<>();
    private int spaceCount;


    public MineMenuAdapter(Context context) {
        this.context = context;
        String[] titlesArray = context.getResources().getStringArray(R.array.mine_items_title);
        titles = new ArrayList<>(Arrays.asList(titlesArray));
        // The TypedArray is read into plain ids and then recycled, as the framework requires.
        TypedArray imagesArray = context.getResources().obtainTypedArray(R.array.mine_items_image);
        for (int i = 0; i < imagesArray.length(); i++) {
            imageIds.add(imagesArray.getResourceId(i, 0));
        }
        imagesArray.recycle();
        // When the flag is off, the marketing entry is removed from both lists; Integer.valueOf
        // makes the second call remove by value rather than by index, so the indexes stay paired.
        if (!UserInfoStore.getInstance(context).isOpenTg()) {
            titles.remove("推广赚钱");
            imageIds.remove(Integer.valueOf(R.drawable.icon_marketing));
        }
    }

    /**
     * For 7 titles and a multiple of 3, 7 % 3 = 1 gives 2 spacers and 9 cells; an exact multiple
     * leaves spaceCount as it was. Call this before the grid reads getCount.
     */
    public void padToMultiple(int multiple) {
        if (titles.size() % multiple != 0) {
            spaceCount = multiple - titles.size() % multiple;
        }
    }

    @Override
    public int getCount() {
        return titles.size() + spaceCount;
    }

    @Override
    public Object getItem(int position) {
        // Spacer positions report an empty string.
        return position < titles.size() ? titles.get(position) : "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (position < titles.size()) {
            if (convertView == null || convertView.findViewById(R.id.iv_mine_item) == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_mine,
                        null);
            }
            ImageView imageView = ViewUtils.findViewCached(convertView, R.id.iv_mine_item);
            TextView title = ViewUtils.findViewCached(convertView, R.id.tv_mine_item);
            TextView tv_mine_item_description = ViewUtils.findViewCached(convertView, R.id.tv_mine_item_description);
            imageView.setImageResource(imageIds.get(position));
            title.setText(titles.get(position));
            // The description view is optional in the layout; when it is present, it repeats the
            // title.
            if (tv_mine_item_description != null) {
                tv_mine_item_description.setText(titles.get(position));
            }

        } else {
            if (convertView == null || convertView.findViewById(R.id.iv_mine_item) != null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_space,
                        null);
            }
        }

        return convertView;
    }

}
