/*
 * Builds a collapsible text block: a vertical layout holding a padded TextView with a
 * right-aligned arrow image below it. The constructor applies styled attributes for size, color,
 * collapsed line count and text, then fixes the TextView height to that many lines. After layout,
 * a posted check shows the arrow only when the text has more lines than the limit. A tap on the
 * view then animates the TextView height between the collapsed and full heights while turning the
 * arrow half a turn.
 */
package com.sellavan.stock.view.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavan.stock.R;
import com.sellavan.stock.util.DensityUtil;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener{
    //全文文字大小
    private float textSize = 14;
    //文字默认行数
    private int maxLines = 2;
    //文字颜色
    private int textColor = android.graphics.Color.BLACK;
    //文字内容
    private String text = "";
    //是否要展开全文
    private boolean expanded;

    private TextView contentText;

    private ImageView arrowIcon;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(final Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Must run before the attribute loop, because the values read there are written into
        // contentText right after it.
        initViews();

        //获取AttributeSet
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.ExpandableTextView);
        // getIndexCount covers only the attributes actually given, so an attribute that is left
        // out keeps the field default above, not the fallback passed to the getter.
        int counts = a.getIndexCount();
        for (int j = 0; j < counts; j++)
        {
            int attr = a.getIndex(j);
            switch (attr) {
                case R.styleable.ExpandableTextView_etv1TextSize:
                    // getDimension yields pixels, which is why setTextSize below uses
                    // COMPLEX_UNIT_PX; the field default of 14 is likewise applied as 14 pixels.
                    textSize = a.getDimension(attr, 14f);//默认14
                    break;
                case R.styleable.ExpandableTextView_etv2TextColor:
                    textColor = a.getColor(attr, getResources().getColor(R.color.text_color_333333));
                    break;
                case R.styleable.ExpandableTextView_etv3MaxLines:
                    maxLines = a.getInt(attr, 2);
                    break;
                case R.styleable.ExpandableTextView_etv4Text:
                    text = a.getString(attr);
                    break;
            }
        }
        a.recycle();

        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        contentText.setTextColor(textColor);
        contentText.setText(text);
        // A fixed pixel height clips the view to maxLines while the full text stays laid out, so
        // getLineCount still reports every line; e.g. a line height of 40 and maxLines 2 give 80
        // px.
        contentText.setHeight(contentText.getLineHeight() * maxLines);

        //测量textView的行数，行数超过最大行数时显示箭头，反之隐藏
        post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after layout; before layout the TextView has no layout and
                // getLineCount returns 0.
                arrowIcon.setVisibility(contentText.getLineCount() > maxLines ? VISIBLE : GONE);
            }
        });

        // Registered on the whole layout, so taps on the text or the arrow both reach onClick.
        setOnClickListener(this);
    }

    private void initViews() {
        setOrientation(VERTICAL);

        contentText=new TextView(getContext());
        //设置左右padding
        contentText.setPadding(DensityUtil.dpToPx(getContext(), 15f), 0, DensityUtil.dpToPx(getContext(), 15f), 0);
        addView(contentText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        LayoutParams imageParams=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageParams.gravity = Gravity.RIGHT;//向右对齐
        arrowIcon =new ImageView(getContext());
        arrowIcon.setPadding(DensityUtil.dpToPx(getContext(), 15f), DensityUtil.dpToPx(getContext(), 10f), DensityUtil.dpToPx(getContext(), 15f), DensityUtil.dpToPx(getContext(), 10f));
        arrowIcon.setImageResource(R.drawable.icon_arrow_down_grey);
        addView(arrowIcon, imageParams);
    }

    @Override
    public void onClick(View view) {
        //点击时，判断文本行数是否大于最大行数，大于则展开或收起全文
        if (contentText.getLineCount() > maxLines) {
            toggleExpand();
        }
    }

    private void toggleExpand() {
        expanded = !expanded;
        // Stops any running height animation so that startHeight below is the height currently
        // shown.
        contentText.clearAnimation();

        final int startHeight = contentText.getHeight();
        final int heightDelta;

        //根据状态旋转箭头，并计算高度的变化量。
        if (expanded) {
            // Expanding targets the full text height: line height 40, 5 lines and a start of 80
            // give a delta of 120, animating from 80 to 200.
            heightDelta = contentText.getLineHeight() * contentText.getLineCount() - startHeight;
            RotateAnimation animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(300);
            // fillAfter keeps the arrow at its end angle once the 300 ms rotation finishes; the
            // pivot is the image centre.
            animation.setFillAfter(true);
            arrowIcon.startAnimation(animation);
        }else{
            // Collapsing targets maxLines lines, so going from 200 back to 80 gives a delta of
            // -120.
            heightDelta = contentText.getLineHeight() * maxLines - startHeight;
            RotateAnimation animation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(300);
            animation.setFillAfter(true);
            arrowIcon.startAnimation(animation);
        }
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Called each frame with interpolatedTime running from 0 to 1; the last call
                // applies the whole delta, and that height stays after the animation ends.
                contentText.setHeight((int) (startHeight + heightDelta * interpolatedTime));
            }
        };
        a.setDuration(300);
        contentText.startAnimation(a);
    }

    //返回内容中的文本
    public String getText() {
        return contentText.getText().toString();
    }
    //设置文本
    public void setText(String text) {
        // Replaces only the text; the height and arrow visibility set up in the constructor are
        // not recomputed here.
        contentText.setText(text);
    }

}
