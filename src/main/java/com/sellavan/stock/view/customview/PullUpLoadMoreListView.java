/*
 * Appends a hidden loading footer to a list and reveals it with a spinning image when the user
 * stops or flings at the last row of an overflowing list. onScroll records whether the list
 * overflows. onScrollStateChanged checks that flag, the last visible position and the loading
 * flag, then shows the footer and calls the load-more listener after 1500 ms. The footer stays
 * shown and further triggers are blocked until setLoadState(false) is called.
 */
package com.sellavan.stock.view.customview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.sellavan.stock.R;
import com.sellavan.stock.util2.ViewUtils;

public class PullUpLoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	private boolean atBottom;
	private LayoutInflater inflater;
	private View footerView;
	private int footerHeight;
	private boolean loading = false;
	
	private OnLoadMoreListener loadMoreListener;
	private ImageView loadingImage;
	private ObjectAnimator rotateAnimator;

	public PullUpLoadMoreListView(Context context) {

		this(context, null);
	}

	public PullUpLoadMoreListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public PullUpLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initFooter();
		setOnScrollListener(this);

	}

	private void initFooter() {
		footerView = inflater.inflate(R.layout.view_loading_more, null);
		loadingImage = ViewUtils.findViewCached(footerView, R.id.img_request_loading_view_loading_more);
		// Measuring with two zero (unspecified) specs gives the footer's natural height, and a top
		// padding of minus that height then collapses it out of sight.
		footerView.measure(0, 0);
		footerHeight = footerView.getMeasuredHeight();
		footerView.setPadding(0, -footerHeight, 0, 0);
		addFooterView(footerView);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The adapter count here includes the footer row, because addFooterView wraps the adapter.
		if (atBottom && getLastVisiblePosition() == getAdapter().getCount() - 1 && !loading) {
			if (scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_IDLE) {
				setLoadState(true);
				if(loadMoreListener != null){
					postDelayed(new Runnable() {

						@Override
						public void run() {
							loadMoreListener.onLoadMore();
						}
					}, 1500);
				}
			}
		}

	}
	public void setLoadState(boolean state){
		loading = state;
		if(loading){
			footerView.setPadding(0, 0, 0, 0);
			setSelection(getAdapter().getCount() + 1);
			
			startRotation();
		}else{
			footerView.setPadding(0, -footerHeight, 0, 0);
			
			if(rotateAnimator != null){
				rotateAnimator.end();
			}
		}
	}

	private void startRotation() {
		// Going from 0 to 359 degrees, linear and repeating, gives one steady turn per second; a
		// new animator is built each time loading starts.
		rotateAnimator = ObjectAnimator.ofFloat(loadingImage, "rotation", 0,
				359);
		rotateAnimator.setDuration(1000);
		rotateAnimator.setInterpolator(new LinearInterpolator());
		rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		rotateAnimator.start();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: 20 rows with 8 visible sets the flag, while a list whose rows all fit clears
		// it, so short lists never load more.
		if (visibleItemCount < totalItemCount) {
			atBottom = true;
		} else {
			atBottom = false;
		}

	}
	
	public void setOnLoadMoreListener(OnLoadMoreListener listener){
		loadMoreListener = listener;
	}
	/**
	 * 上拉加载监听
	 */
	public interface OnLoadMoreListener{
		//加载更多
		public void onLoadMore();
	}

}
