/*
 * Centres a left compound drawable and the text together as one block by shifting the canvas
 * before the normal TextView drawing.
 */
package com.sellavan.stock.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * leftDrawable与text组合整体居中的TextView
 */

public class DrawableCenterTextView extends TextView {
    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public DrawableCenterTextView(Context context) {
        super(context);


    }


    /**
     * Shifts right by half the space left after text width, drawable width and padding: width 300,
     * text 100, drawable 24 and padding 8 give a body of 132 and a shift of 84. With no left
     * drawable nothing is shifted, and the text is measured as one line.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();

        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                float textWidth = getPaint().measureText(getText().toString());


                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;

                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }
}
