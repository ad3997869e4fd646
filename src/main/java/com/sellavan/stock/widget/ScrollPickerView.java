/*
 * Draws a vertical wheel of strings with five rows in view and treats the row between the two
 * centre lines as the selection. One float, scrollY, ties the class together. Drags and Scroller
 * flings change it, computeScroll copies the fling's position into it, onDraw places each row from
 * it, and selectedIndex rounds it to a row. setData resets it to the first item, and onSizeChanged
 * rescales it so the same row stays selected when the row height changes.
 */
package com.sellavan.stock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器，居中一行为选中项。
 */
public class ScrollPickerView extends View {
    /**
     * Number of rows shown at once; the view height is divided by this to get itemHeight.
     */
    private static final int VISIBLE_COUNT = 5;

    private final List<String> data = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    /**
     * Created on the first touch and recycled on up or cancel, so it lives for one gesture only.
     */
    private VelocityTracker velocityTracker;
    /**
     * Zero until the first size change, so the methods that divide or draw by it check for that
     * first.
     */
    private float itemHeight;
    // 第 0 项居中时为 0，向下选中一项增加 itemHeight
    private float scrollY;
    /**
     * Finger Y of the previous touch event, used to turn each move into a scroll delta.
     */
    private float lastY;

    public ScrollPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setData(List<String> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // Stops a running fling, otherwise computeScroll would pull scrollY back toward a position
        // in the old list.
        scroller.forceFinished(true);
        scrollY = 0;
        invalidate();
    }

    public String getSelectedItem() {
        if (data.isEmpty()) {
            return null;
        }
        return data.get(selectedIndex());
    }

    private int selectedIndex() {
        if (itemHeight <= 0) {
            return 0;
        }
        // Rounding picks the nearest row: with itemHeight 60 and scrollY 95, 95/60 is about 1.58
        // and becomes index 2. With an empty list the clamp gives 0, so callers must check for
        // emptiness as getSelectedItem does.
        int index = Math.round(scrollY / itemHeight);
        return Math.max(0, Math.min(data.size() - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default height is five 48dp rows, and resolveSize lets an exact or smaller size from
        // the parent win.
        int defaultHeight = (int) (48 * getResources().getDisplayMetrics().density * VISIBLE_COUNT);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The index is read before itemHeight changes because selectedIndex divides by the old
        // height; scaling it by the new height keeps that row centred.
        int index = selectedIndex();
        itemHeight = (float) h / VISIBLE_COUNT;
        scrollY = index * itemHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (itemHeight <= 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float textSize = itemHeight * 0.4f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        for (int i = 0; i < data.size(); i++) {
            // Row i sits i rows below the centre, shifted up by scrollY, so when scrollY equals i
            // * itemHeight the row lands exactly on centerY.
            float y = centerY + i * itemHeight - scrollY;
            float distance = Math.abs(y - centerY);
            // Rows farther than half the view plus one row cannot be seen and are skipped.
            if (distance > getHeight() / 2f + itemHeight) {
                continue;
            }
            // Scale falls from 1 at the centre to 0 at the cut-off distance, so text shrinks to
            // 70% of full size toward the edges.
            float scale = Math.max(0f, 1f - distance / (getHeight() / 2f + itemHeight));
            textPaint.setTextSize(textSize * (0.7f + 0.3f * scale));
            textPaint.setColor(distance < itemHeight / 2 ? Color.BLACK : Color.GRAY);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Shifting by half of ascent plus descent centres the glyphs vertically on y.
            canvas.drawText(data.get(i), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no rows or no size there is nothing to scroll, so the touch is not consumed.
        if (data.isEmpty() || itemHeight <= 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                // Keeps parents such as scroll containers from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up (Y falling) raises scrollY, which moves toward later items.
                scrollY = clamp(scrollY + lastY - event.getY());
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                // The velocity is negated so that an upward flick scrolls toward later items,
                // matching the sign used for moves.
                int velocity = (int) -velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // 按惯性滑动后停在整行上
                scroller.fling(0, (int) scrollY, 0, velocity, 0, 0, 0, (int) ((data.size() - 1) * itemHeight));
                // The fling's end is rounded to the nearest row so it always stops on a row: a
                // final Y of 130 with itemHeight 60 gives round(2.17) = 2, so the target is 120.
                int target = Math.round(Math.round(scroller.getFinalY() / itemHeight) * itemHeight);
                scroller.setFinalY(target);
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Scroller positions are integers, and clamp keeps each one inside the list's range.
            scrollY = clamp(scroller.getCurrY());
            invalidate();
        }
    }

    private float clamp(float y) {
        // The valid range is 0 to (size - 1) * itemHeight; with an empty list the upper bound is
        // negative, so max returns 0.
        return Math.max(0, Math.min((data.size() - 1) * itemHeight, y));
    }
}
