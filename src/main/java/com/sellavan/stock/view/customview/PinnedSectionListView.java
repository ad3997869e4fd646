/*
 * Draws a copy of the current section's header over the top of the list once its real row has
 * scrolled past, and pushes it up as the next header arrives. Pinning works only when the adapter
 * implements PinnedSectionTypeChecker. Each scroll callback runs updatePinned, which finds the
 * nearest header at or above the first visible row, builds a detached laid-out header view through
 * createPinned, and computes translateY. dispatchDraw paints that view after the children, and
 * dispatchTouchEvent routes touches on it to the view. An adapter data observer clears the cached
 * position so the header is rebuilt.
 */
package com.sellavan.stock.view.customview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组标题滚动到顶部时固定显示的 ListView。
 */
public class PinnedSectionListView extends ListView {

    /** 由 adapter 实现：哪些 item 类型是分组标题 */
    public interface PinnedSectionTypeChecker {
        boolean isItemViewTypePinned(int viewType);
    }

    /**
     * Caller's listener. The list keeps its own listener installed through super, so pinning
     * updates are never displaced by it.
     */
    private OnScrollListener scrollListener;
    private View pinnedView;
    /**
     * Adapter position of the header held in pinnedView, or -1 when none is pinned.
     */
    private int pinnedPosition = -1;
    /**
     * Zero or negative: how far the pinned header is pushed up by the next header.
     */
    private int translateY;
    private boolean shadowVisible = true;
    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{Color.argb(60, 0, 0, 0), Color.TRANSPARENT});
    private final int shadowHeight;
    private boolean touchingPinned;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Clearing the position forces the next scroll to rebuild the header from fresh
            // adapter data without reusing the old view.
            pinnedPosition = -1;
        }

        @Override
        public void onInvalidated() {
            pinnedView = null;
            pinnedPosition = -1;
        }
    };

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowHeight = (int) (6 * getResources().getDisplayMetrics().density);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                updatePinned(firstVisibleItem, visibleItemCount);
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Moves the observer from the old adapter to the new one, so a replaced adapter no longer
        // resets the pin.
        ListAdapter old = getAdapter();
        if (old != null) {
            old.unregisterDataSetObserver(dataObserver);
        }
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        pinnedView = null;
        pinnedPosition = -1;
        super.setAdapter(adapter);
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        invalidate();
    }

    /** 用 adapter 的最新数据重建固定标题 */
    public void refreshPinnedShadow(int position) {
        // Rebuilds only for the header currently pinned, reusing the old view as convertView.
        if (pinnedView != null && pinnedPosition == position) {
            createPinned(position);
            invalidate();
        }
    }

    private boolean isPinned(ListAdapter adapter, int position) {
        // The cast relies on the adapter implementing the checker, which updatePinned tests before
        // any call.
        return ((PinnedSectionTypeChecker) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
    }

    private void updatePinned(int first, int visibleCount) {
        ListAdapter adapter = getAdapter();
        if (!(adapter instanceof PinnedSectionTypeChecker) || visibleCount == 0 || first >= adapter.getCount()) {
            pinnedView = null;
            pinnedPosition = -1;
            return;
        }
        int section = -1;
        // Walks backward from the first visible row; for first = 40 with no header anywhere above,
        // it checks 41 rows.
        for (int i = first; i >= 0; i--) {
            if (isPinned(adapter, i)) {
                section = i;
                break;
            }
        }
        View firstChild = getChildAt(0);
        // No pin when no header exists above, or when the first visible row is itself a header
        // whose top is still at or below the top padding, since the real row is then in view.
        if (section == -1 || (section == first && firstChild != null && firstChild.getTop() >= getPaddingTop())) {
            pinnedView = null;
            pinnedPosition = -1;
            return;
        }
        // Rebuilds for a new section, after invalidation, or when the list's content width no
        // longer matches the pinned view's width.
        if (section != pinnedPosition || pinnedView == null
                || pinnedView.getWidth() != getWidth() - getPaddingLeft() - getPaddingRight()) {
            createPinned(section);
        }
        translateY = 0;
        int pinnedBottom = getPaddingTop() + pinnedView.getHeight();
        // Looks for the next header among the visible rows; if its top has entered the pinned
        // area, translateY becomes the negative overlap. E.g. padding 0, pinned height 48 and next
        // header top 30 give -18.
        for (int i = first + 1; i < first + visibleCount && i < adapter.getCount(); i++) {
            if (isPinned(adapter, i)) {
                // Child index is position minus first because getChildAt counts from the first
                // visible row.
                View next = getChildAt(i - first);
                if (next != null && next.getTop() < pinnedBottom) {
                    translateY = next.getTop() - pinnedBottom;
                }
                break;
            }
        }
        invalidate();
    }

    private void createPinned(int position) {
        View recycled = position == pinnedPosition ? pinnedView : null;
        View view = getAdapter().getView(position, recycled, this);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Uses the header's fixed layout height when it has one; otherwise the header takes its
        // natural height.
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        // Laid out at the origin; dispatchDraw supplies the on-screen position by translating the
        // canvas.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        pinnedView = view;
        pinnedPosition = position;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the pinned header covers the rows beneath it.
        super.dispatchDraw(canvas);
        if (pinnedView == null) {
            return;
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + translateY);
        pinnedView.draw(canvas);
        if (shadowVisible) {
            // Shadow strip sits just below the pinned header, shadowHeight px tall.
            shadow.setBounds(0, pinnedView.getHeight(), pinnedView.getWidth(), pinnedView.getHeight() + shadowHeight);
            shadow.draw(canvas);
        }
        canvas.restore();
    }

    /** 固定标题上的触摸交给标题本身，不落到下面的 item */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Decided on the down event and kept for the whole gesture, so a gesture that starts
            // on the header stays with it.
            touchingPinned = pinnedView != null && ev.getX() >= getPaddingLeft()
                    && ev.getY() >= getPaddingTop() + translateY
                    && ev.getY() < getPaddingTop() + translateY + pinnedView.getHeight();
        }
        if (touchingPinned && pinnedView != null) {
            MotionEvent event = MotionEvent.obtain(ev);
            // Shifts coordinates into the pinned view's own frame, matching the canvas translation
            // in dispatchDraw.
            event.offsetLocation(-getPaddingLeft(), -getPaddingTop() - translateY);
            pinnedView.dispatchTouchEvent(event);
            event.recycle();
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                touchingPinned = false;
            }
            // Consuming the event keeps the rows under the header from receiving the gesture.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
