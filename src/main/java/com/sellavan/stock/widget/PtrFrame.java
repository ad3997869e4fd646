/*
 * Pull-to-refresh container. A downward drag on content that the PtrHandler allows moves the
 * header and content down together, with resistance. Releasing past the header height starts a
 * refresh. Status runs INIT, then PREPARE while dragging, REFRESHING while the header is held open
 * at the threshold, COMPLETE while it animates shut, and back to INIT once the offset reaches 0.
 * Children move through offsetTopAndBottom, and onLayout adds offset so a layout pass keeps the
 * current position. A Scroller stepped through postOnAnimation drives the animations, and
 * subclasses hear of changes through onHeaderStatus.
 */
package com.sellavan.stock.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 下拉刷新容器：XML 中唯一的子 View 为内容，头部由子类在代码中添加。
 */
public class PtrFrame extends ViewGroup {
    protected static final int STATUS_INIT = 1;
    protected static final int STATUS_PREPARE = 2;
    protected static final int STATUS_REFRESHING = 3;
    protected static final int STATUS_COMPLETE = 4;

    /**
     * Drag distance is divided by this, so a 170 px finger move shifts the content 100 px.
     */
    private static final float RESISTANCE = 1.7f;

    private View content;
    private View header;
    private PtrHandler ptrHandler;
    private boolean refreshEnabled = true;
    private int status = STATUS_INIT;
    /**
     * Current downward shift of header and content in px; moveTo keeps it at 0 or more.
     */
    private int offset;
    private float downY;
    private float lastY;
    /**
     * Float accumulator so fractional moves are not lost to int truncation between events.
     */
    private float dragOffset;
    private boolean dragging;
    private final int touchSlop;
    private final Scroller scroller;
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            // Steps once per frame until the scroll ends, then snaps to the final value; reaching
            // 0 in COMPLETE returns to INIT.
            if (scroller.computeScrollOffset()) {
                moveTo(scroller.getCurrY());
                postOnAnimation(this);
            } else {
                moveTo(scroller.getFinalY());
                if (offset == 0 && status == STATUS_COMPLETE) {
                    changeStatus(STATUS_INIT);
                }
            }
        }
    };

    public PtrFrame(Context context) {
        this(context, null);
    }

    public PtrFrame(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only the first non-header child becomes content; any further children are neither
        // measured nor laid out here.
        if (child != header && content == null) {
            content = child;
        }
    }

    /** 子类设置头部 */
    protected void setHeaderView(View view) {
        header = view;
        addView(header, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** 状态或下拉距离变化时更新头部 */
    protected void onHeaderStatus(int status, boolean overThreshold) {
    }

    public void setPtrHandler(PtrHandler handler) {
        ptrHandler = handler;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    /** 刷新结束，收起头部 */
    public void refreshComplete() {
        // Ignored unless refreshing, so repeat calls do nothing.
        if (status != STATUS_REFRESHING) {
            return;
        }
        changeStatus(STATUS_COMPLETE);
        scrollTo(0);
    }

    /** 不经下拉直接开始刷新 */
    public void autoRefresh() {
        // Works only from idle, and opens the header without a drag.
        if (status != STATUS_INIT || ptrHandler == null) {
            return;
        }
        startRefresh();
    }

    private int threshold() {
        int h = header != null ? header.getMeasuredHeight() : 0;
        // Falls back to 60 dp before the header has a measured height, e.g. 180 px at density 3.
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private void startRefresh() {
        // Status changes before the scroll, so the header shows the refreshing label while it
        // slides open. The handler is called right away, not when the scroll ends.
        changeStatus(STATUS_REFRESHING);
        scrollTo(threshold());
        ptrHandler.onRefreshBegin(this);
    }

    private void changeStatus(int newStatus) {
        status = newStatus;
        // overThreshold reflects the offset at the moment of the change.
        onHeaderStatus(status, offset >= threshold());
    }

    private void scrollTo(int to) {
        // Cancels any running animation so two step loops never run together.
        removeCallbacks(scrollStep);
        scroller.forceFinished(true);
        // Animates from the current offset to the target over 300 ms.
        scroller.startScroll(0, offset, 0, to - offset, 300);
        postOnAnimation(scrollStep);
    }

    private void moveTo(int to) {
        // Clamped at 0 so content never moves above its rest position.
        if (to < 0) {
            to = 0;
        }
        int delta = to - offset;
        if (delta == 0) {
            return;
        }
        boolean wasOver = offset >= threshold();
        offset = to;
        if (header != null) {
            header.offsetTopAndBottom(delta);
        }
        if (content != null) {
            content.offsetTopAndBottom(delta);
        }
        // In PREPARE, notifies only when the threshold is crossed, passing the side now reached.
        if (status == STATUS_PREPARE && wasOver != (offset >= threshold())) {
            onHeaderStatus(status, !wasOver);
        }
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With refresh off, no content or no handler, touches pass straight through.
        if (!refreshEnabled || content == null || ptrHandler == null) {
            return super.dispatchTouchEvent(ev);
        }
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                lastY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - lastY;
                lastY = y;
                // No drag starts while refreshing or closing, but moves still reach the children.
                if (status == STATUS_REFRESHING || status == STATUS_COMPLETE) {
                    break;
                }
                // A drag starts only when the finger is more than touch slop below the down point,
                // the latest move is downward, and the handler agrees. dragOffset starts from the
                // current offset, so a drag during an unfinished close continues from where the
                // header is.
                if (!dragging && y - downY > touchSlop && dy > 0
                        && ptrHandler.checkCanDoRefresh(this, content, header)) {
                    dragging = true;
                    dragOffset = offset;
                    removeCallbacks(scrollStep);
                    changeStatus(STATUS_PREPARE);
                    // Children get ACTION_CANCEL so a press or scroll they began is dropped once
                    // the container takes the gesture.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    // E.g. dragOffset 30 and a 17 px move give 40; upward moves reduce it, but
                    // never below 0.
                    dragOffset = Math.max(0, dragOffset + dy / RESISTANCE);
                    moveTo((int) dragOffset);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // At or past the threshold the refresh starts; otherwise status returns to
                    // INIT and the header slides shut.
                    if (offset >= threshold()) {
                        startRefresh();
                    } else {
                        changeStatus(STATUS_INIT);
                        scrollTo(0);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (content != null) {
            // Only the content sets this view's size; the header's height is not added.
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            width = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        if (header != null) {
            // The header gets unbounded height so its natural height is known, and threshold uses
            // that height.
            measureChildWithMargins(header, widthMeasureSpec, 0,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
        }
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + offset;
        if (header != null) {
            MarginLayoutParams lp = (MarginLayoutParams) header.getLayoutParams();
            int hl = left + lp.leftMargin;
            // The header sits just above the content's top edge: off-screen at offset 0 and
            // revealed as offset grows.
            header.layout(hl, top - header.getMeasuredHeight(), hl + header.getMeasuredWidth(), top);
        }
        if (content != null) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            content.layout(cl, ct, cl + content.getMeasuredWidth(), ct + content.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Margin params are required because measure and layout cast children's params to
        // MarginLayoutParams.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
