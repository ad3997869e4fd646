/*
 * Shows one notice title at a time and slides to the next every three seconds, with the new line
 * entering from below and the old one leaving upward. A main-thread Handler reposts scrollTask
 * while scrolling is on. setNoticeList replaces the data, resets to the first title and starts
 * scrolling; detaching from the window stops it. A click reports the current index and the
 * TextView being shown.
 */
package com.sellavan.stock.view.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.sellavan.stock.R;
import com.sellavan.stock.bean.NoticeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告栏：逐条向上滚动显示公告标题。
 */
public class VerticalTextView extends TextSwitcher {
    private static final long SCROLL_INTERVAL = 3000;

    public interface OnItemClickListener {
        void onItemClick(int index, TextView v);
    }

    /**
     * Holds its own copy, so later changes to the caller's list do not affect what is shown.
     */
    private final List<NoticeBean> notices = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int currentIndex;
    private boolean scrolling;
    private OnItemClickListener itemClickListener;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one notice the task keeps rescheduling but never changes the text.
            if (notices.size() > 1) {
                // Wraps around: with 3 notices the index goes 0, 1, 2, 0.
                currentIndex = (currentIndex + 1) % notices.size();
                setText(notices.get(currentIndex).Title);
            }
            // Reposts itself, so the loop runs until stopAutoScroll removes it.
            handler.postDelayed(this, SCROLL_INTERVAL);
        }
    };

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The switcher asks this factory for the two TextViews it alternates between.
        setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(getContext());
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTextSize(14);
                textView.setTextColor(getResources().getColor(R.color.text_color_333333));
                return textView;
            }
        });
        // The incoming view moves up from one own-height below; the outgoing view moves one
        // own-height up; each takes 500 ms.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(500);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(500);
        setInAnimation(in);
        setOutAnimation(out);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && !notices.isEmpty()) {
                    itemClickListener.onItemClick(currentIndex, (TextView) getCurrentView());
                }
            }
        });
    }

    public void setNoticeList(List<NoticeBean> list) {
        notices.clear();
        if (list != null) {
            notices.addAll(list);
        }
        currentIndex = 0;
        // setCurrentText switches without animation, unlike setText in scrollTask.
        setCurrentText(notices.isEmpty() ? "" : notices.get(0).Title);
        // If scrolling is already on, the pending post keeps its old timing, so the next switch
        // can come sooner than three seconds after the reset.
        startAutoScroll();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void startAutoScroll() {
        // The flag stops a second chain of posts from starting alongside the first.
        if (!scrolling) {
            scrolling = true;
            handler.postDelayed(scrollTask, SCROLL_INTERVAL);
        }
    }

    public void stopAutoScroll() {
        scrolling = false;
        handler.removeCallbacks(scrollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the repeating post so the handler stops running it after the view leaves the
        // window.
        stopAutoScroll();
    }
}
