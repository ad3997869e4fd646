// Stand-in for base-adapter's com.zhy.adapter.abslistview.ViewHolder: one row of a CommonAdapter.
package com.zhy.adapter.abslistview;

import android.view.View;
import android.widget.TextView;

public class ViewHolder {

    final View convertView;

    ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    /**
     * Finds the view anew on each call; the library caches views.
     */
    public ViewHolder setText(int viewId, String text) {
        ((TextView) convertView.findViewById(viewId)).setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        ((TextView) convertView.findViewById(viewId)).setTextColor(color);
        return this;
    }
}
