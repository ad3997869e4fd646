/*
 * A TextView whose three constructors each apply CommonUtils.getTypeface right after the
 * superclass constructor, so the font is set whether the view is built in code or inflated from
 * XML, with or without a default style.
 */
package com.sellavan.stock.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sellavan.stock.util2.CommonUtils;

public class TypefaceTextView extends TextView {
    public TypefaceTextView(Context context) {
        super(context);
        applyTypeface();
    }

    public TypefaceTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyTypeface();
    }

    public TypefaceTextView(Context context, AttributeSet attributeSet,
                            int defStyle) {
        super(context, attributeSet, defStyle);
        applyTypeface();
    }

    private void applyTypeface() {
        setTypeface(CommonUtils.getTypeface());
    }
}
