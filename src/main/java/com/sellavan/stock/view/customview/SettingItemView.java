/*
 * Builds a settings row in code. The title from the title XML attribute sits on the left, an arrow
 * sits at the right edge, and a grey value text sits just left of the arrow. After construction,
 * only the value text changes, through setItemContent.
 */
package com.sellavan.stock.view.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavan.stock.R;

/**
 * 设置页的一行：左边标题，右边内容和箭头。
 */
public class SettingItemView extends RelativeLayout {
    private TextView contentView;

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The title is null when the attribute is absent, leaving the title view empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        String title = a.getString(R.styleable.SettingItemView_title);
        a.recycle();

        float density = getResources().getDisplayMetrics().density;
        // 15 dp side padding and 50 dp minimum height, e.g. 45 px and 150 px at density 3.
        int padding = (int) (15 * density);
        setPadding(padding, 0, padding, 0);
        setMinimumHeight((int) (50 * density));

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(getResources().getColor(R.color.text_color_333333));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_VERTICAL);
        titleParams.addRule(ALIGN_PARENT_LEFT);
        addView(titleView, titleParams);

        TextView arrowView = new TextView(context);
        // The arrow needs an id so the value text can be placed with LEFT_OF.
        arrowView.setId(View.generateViewId());
        arrowView.setText("›");
        arrowView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        arrowView.setTextColor(Color.LTGRAY);
        LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParams.addRule(CENTER_VERTICAL);
        arrowParams.addRule(ALIGN_PARENT_RIGHT);
        arrowParams.leftMargin = (int) (8 * density);
        addView(arrowView, arrowParams);

        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setTextColor(getResources().getColor(R.color.text_color_999999));
        contentView.setGravity(Gravity.RIGHT);
        LayoutParams contentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentParams.addRule(CENTER_VERTICAL);
        // Anchored to the arrow, so the value text grows leftward from it.
        contentParams.addRule(LEFT_OF, arrowView.getId());
        addView(contentView, contentParams);
    }

    public void setItemContent(CharSequence text) {
        contentView.setText(text);
    }
}
