/*
 * Measures the list to the full height of its rows, ignoring the height its parent offers, so
 * every row is shown rather than scrolled within a fixed box.
 */
package com.sellavan.stock.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 禁用了滑动的listview
 */

public class CustomListView extends ListView {
    public CustomListView(Context context) {
        this(context, null);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * Integer.MAX_VALUE >> 2 is the largest size that fits beside the two mode bits of a
     * MeasureSpec; AT_MOST lets the list stop at its content height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 自定义子ListView的高度属性一定要全包
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST
        );
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
