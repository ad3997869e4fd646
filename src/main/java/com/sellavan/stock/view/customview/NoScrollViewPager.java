/*
 * Lets swipe paging be switched off. While noScroll is set (the default), both touch hooks return
 * false, so the pager neither intercepts nor consumes touches and pages change only through code.
 */
package com.sellavan.stock.view.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义滚动事件，如果是true, 就是不可以滚动，false，就是可以滚动
 *
 */
public class NoScrollViewPager extends ViewPager {

	private boolean noScroll = true;

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!noScroll){
			return super.onTouchEvent(ev);
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!noScroll){
			return super.onInterceptTouchEvent(ev);
		}
		return false;
	}

}
