/*
 * Shows messages of one type as a pull-to-refresh list with load-more paging. Initial load, pull
 * refresh, load more, item taps and becoming visible all call MessagePresenter with the current
 * type. The presenter pushes results back through the MessageListView methods. setType must run
 * before initViews, because the type is copied into the adapter there.
 */
package com.sellavan.stock.view.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.sellavan.stock.R;
import com.sellavan.stock.adapter.MessageListAdapter;
import com.sellavan.stock.base.mvp.PresenterFragment;
import com.sellavan.stock.bean.MessageBean;
import com.sellavan.stock.presenter.MessagePresenter;
import com.sellavan.stock.view.contract.MessageListView;
import com.sellavan.stock.view.customview.PullUpLoadMoreListView;
import com.sellavan.stock.widget.PtrClassicFrameLayout;
import com.sellavan.stock.widget.PtrFrame;

import java.util.List;

/**
 * 消息列表
 */
public class MessageListFragment extends PresenterFragment<MessagePresenter> implements MessageListView,
	PullUpLoadMoreListView.OnLoadMoreListener {
    private MessageListAdapter adapter;
	private int type;

    @Bind(R.id.lv_message_list)
	PullUpLoadMoreListView mListView;
	
	@Bind(R.id.ptr_frame)
	PtrClassicFrameLayout ptrFrame;
	@Bind(R.id.ll_empty)
	LinearLayout ll_empty;
	
	public void setType(int type) {
		this.type = type;
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_message_list;
	}

	@Override
	protected PtrClassicFrameLayout getRefreshLayout() {
		return ptrFrame;
	}
	
	@Override
	protected void initViews(View rootView) {
	    adapter = new MessageListAdapter();
		// The adapter keeps this copy, so a later setType changes the presenter calls but not the
		// adapter.
		adapter.setMessageType(type);
	   mListView.setAdapter(adapter);   
	   mListView.setOnLoadMoreListener(this);
	   mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			presenter.openMessage(type, position);
		}
	    });
	}

	@Override
	protected boolean isRefreshEnabled() {
		return true;
	}
	
	@Override
	protected void loadData() {
		 presenter.loadMessages(type);
	}

	@Override
	protected void onRefreshBegin(PtrFrame frame) {
		 presenter.refresh(type);
	}

	@Override
	public void onLoadMore() {
		 presenter.loadMore(type);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// For type 3 only, the list is refreshed each time the fragment becomes visible to the
		// user instead of being kept from before.
		if(type == 3 && isVisibleToUser) {
			presenter.refresh(type);
		}
	}
	
	@Override
	public void showMessages(List<MessageBean.ListBean> list) {
		  // The load-more footer state is reset first, so a pending load-more ends whether the new
		  // list is empty or not.
		  mListView.setLoadState(false);
		  adapter.setMessages(list);
		  adapter.notifyDataSetChanged();
		  
		  // An empty list hides the list view and shows ll_empty; any item switches them back.
		  if(list.size() > 0) {
			mListView.setVisibility(View.VISIBLE);
			ll_empty.setVisibility(View.GONE);
		  }else {
			mListView.setVisibility(View.GONE);
			ll_empty.setVisibility(View.VISIBLE);
		  }
	}

	@Override
	public void finishRefresh() {
		ptrFrame.refreshComplete();
	}

	@Override
	public void showAllLoaded() {
		// Ends the load-more state without touching the list, then tells the user nothing more is
		// left.
		mListView.setLoadState(false);
		showToast("全部数据都已加载完成");
	}
}
