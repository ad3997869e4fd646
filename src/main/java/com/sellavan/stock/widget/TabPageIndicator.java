/*
 * Builds a horizontal strip of tabs, one equal-width TextView per adapter page, and draws a line
 * under the selected tab's text. setViewPager must be called first: it registers this view as the
 * pager's page-change listener and builds the tabs. Clicking a tab moves the pager. The pager's
 * scroll callbacks set currentPosition and positionOffset, which onDraw uses to slide the line
 * between tabs. onPageSelected recolours the tabs and scrolls the strip to centre the new tab.
 */
package com.sellavan.stock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavan.stock.R;

/**
 * ViewPager 的标签栏：每页一个标签，点击切换，选中标签下画指示线。
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    public enum IndicatorMode {
        /** 标签等宽铺满，指示线与文字同宽 */
        MODE_WEIGHT_NOEXPAND_NOSAME
    }

    private final LinearLayout tabsLayout;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private ViewPager viewPager;
    /**
     * Page the indicator line starts from; positionOffset tells how far it has slid toward the
     * next tab.
     */
    private int currentPosition;
    /**
     * Fraction from 0 to 1 of the way to the next page, as reported by onPageScrolled.
     */
    private float positionOffset;
    private final int selectedColor;
    private final int normalColor;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to the full width when the row is narrower, so the weighted tabs
        // fill the bar.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default; this turns it on so the indicator line is drawn.
        setWillNotDraw(false);
        tabsLayout = new LinearLayout(context);
        tabsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        selectedColor = getResources().getColor(R.color.colorPrimary);
        normalColor = getResources().getColor(R.color.text_color_333333);
        indicatorPaint.setColor(selectedColor);
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // setOnPageChangeListener replaces any listener already set on the pager.
        pager.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /** 目前只有等宽铺满的一种模式 */
    public void setIndicatorMode(IndicatorMode indicatorMode) {
        invalidate();
    }

    /**
     * Rebuilds every tab from the adapter, so the pager and its adapter must already be set.
     */
    private void notifyDataSetChanged() {
        tabsLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied to a final local so that each click listener captures its own page.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            tabsLayout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        currentPosition = viewPager.getCurrentItem();
        positionOffset = 0;
        updateTabColors();
    }

    /**
     * Colours follow the pager's current item rather than currentPosition, so they change on
     * selection and not during a swipe.
     */
    private void updateTabColors() {
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            ((TextView) tabsLayout.getChildAt(i)).setTextColor(i == viewPager.getCurrentItem() ? selectedColor : normalColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabsLayout.getChildCount() == 0) {
            return;
        }
        TextView tab = (TextView) tabsLayout.getChildAt(currentPosition);
        float left = textLeft(tab);
        float right = left + textWidth(tab);
        // During a swipe toward the next page each edge is interpolated: with offset 0.25 and a
        // left edge moving from 40 to 200, left becomes 40 + 160 * 0.25 = 80.
        if (positionOffset > 0 && currentPosition < tabsLayout.getChildCount() - 1) {
            TextView next = (TextView) tabsLayout.getChildAt(currentPosition + 1);
            float nextLeft = textLeft(next);
            float nextRight = nextLeft + textWidth(next);
            left += (nextLeft - left) * positionOffset;
            right += (nextRight - right) * positionOffset;
        }
        int bottom = getHeight();
        // The line sits on the bottom edge and is indicatorHeight pixels tall.
        canvas.drawRect(left, bottom - indicatorHeight, right, bottom, indicatorPaint);
    }

    private float textWidth(TextView tab) {
        return tab.getPaint().measureText(tab.getText().toString());
    }

    private float textLeft(TextView tab) {
        // The text is centred in its tab, so its left edge is the tab's left plus half of the
        // spare width.
        return tab.getLeft() + (tab.getWidth() - textWidth(tab)) / 2;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        currentPosition = position;
        positionOffset = offset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // While a swipe is in progress, onPageScrolled owns the position; only when no offset is
        // pending does selection move the line directly.
        if (positionOffset == 0) {
            currentPosition = position;
        }
        updateTabColors();
        View tab = tabsLayout.getChildAt(position);
        if (tab != null) {
            // This scroll target centres the tab: with a strip width of 400 and a tab at left 500
            // with width 100, x = 500 - 150 = 350.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
