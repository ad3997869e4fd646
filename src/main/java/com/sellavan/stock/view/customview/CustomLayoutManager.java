/*
 * Linear layout manager whose a(...) override sizes the RecyclerView from its children, measuring
 * each in turn through measureChild. The results are gathered in the shared mMeasuredDimension
 * array, summed along one axis, and the total height is passed to e(...).
 */
package com.sellavan.stock.view.customview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellavan.stock.util.Logger;

public class CustomLayoutManager extends LinearLayoutManager {

    public CustomLayoutManager(Context context) {
        super(context);
    }

    public CustomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Scratch pair reused for every child: index 0 holds width plus left and right margins, index
     * 1 holds height plus top and bottom margins.
     */
    private int[] mMeasuredDimension = new int[2];

    @Override
    public void a(RecyclerView.n recycler, RecyclerView.s state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;

        // Runs i from 0 up to R(). A child that throws IndexOutOfBoundsException is logged, and
        // the sums then use whatever the array last held.
        for (int i = 0; i < R(); i++) {

            try {
                measureChild(recycler, i, widthSpec,
                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                        mMeasuredDimension);

            } catch (IndexOutOfBoundsException e) {
                Logger.logException(e);
            }

            // 0 为水平方向
            if (j() == 0) {
                width = width + mMeasuredDimension[0];
                if (i == 0) {
                    height = mMeasuredDimension[1];
                }
            } else {
                height = height + mMeasuredDimension[1];
                if (i == 0) {
                    width = mMeasuredDimension[0];
                }
            }

        }

        // Only an EXACTLY spec replaces the summed height with the spec's size; AT_MOST and
        // UNSPECIFIED keep the sum.
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        e(widthSpec, height);
    }

    /**
     * Takes the view for a position from recycler.c and measures it with a height spec built from
     * heightSpec, J() + L() and the child's layout height. It records the size with margins, then
     * passes the view to recycler.a; a null view leaves the array unchanged.
     */
    private void measureChild(RecyclerView.n recycler, int position, int widthSpec,
                              int heightSpec, int[] measuredDimension) {

        View view = recycler.c(position);

        if (view != null) {
            RecyclerView.i p = (RecyclerView.i) view.getLayoutParams();
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    J() + L(), p.height);
            view.measure(widthSpec, childHeightSpec);

            measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
            recycler.a(view);
        }
    }

    @Override
    public void c(RecyclerView.n recycler, RecyclerView.s state) {
        super.c(recycler, state);
    }
}
