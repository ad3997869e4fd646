/*
 * Lists the user's invites page by page. initViews sets up the adapter, empty view and
 * pull-to-refresh handler, then requests the first page. loadInvites sends the current nextUserId
 * cursor and pageSize to the API, and its callback appends the result to inviteList and pushes it
 * to the adapter. Pulling down resets the cursor and sets refreshing so that the next response
 * replaces the list, while scrolling to the end advances the cursor to the last loaded UserId.
 */
package com.sellavan.stock.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellavan.stock.R;
import com.sellavan.stock.adapter.InviteListAdapter;
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.bean.MyUserInviteListBean;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.util.ToastUtils;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.view.customview.PullUpLoadMoreListView;
import com.sellavan.stock.widget.PtrClassicFrameLayout;
import com.sellavan.stock.widget.PtrFrame;
import com.sellavan.stock.widget.PtrHandler;
import com.sellavan.stock.widget.PtrHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的邀请Activity
 */
public class MyInviteListActivity extends BaseActivity implements
		PullUpLoadMoreListView.OnLoadMoreListener {
	@Bind(R.id.ivLeft_title_bar)
	ImageView ivLeftTitleBar;
	@Bind(R.id.tvTitle_title_bar)
	TextView tvTitleTitleBar;
	@Bind(R.id.lv_my_invite_list)
	PullUpLoadMoreListView lvMyInviteList;
	@Bind(R.id.ll_empty)
	LinearLayout llEmpty;
	@Bind(R.id.ptr_frame)
	PtrClassicFrameLayout ptrFrame;

	private InviteListAdapter adapter;
	/**
	 * Cursor for the next request: 0 is used for the first load and for every refresh, otherwise
	 * it holds the UserId of the last invite already shown.
	 */
	private Integer nextUserId = 0;
	private final Integer pageSize = 20;
	private boolean refreshing;// 是否刷新
	private boolean noMoreData;// 没有更多数据了

	@Override
	protected void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_invite_list);
	}

	private List<MyUserInviteListBean> inviteList = new ArrayList<MyUserInviteListBean>();

	@Override
	protected void initViews() {
		// 设置返回按钮
		ivLeftTitleBar.setVisibility(View.VISIBLE);
		// 设置标题
		tvTitleTitleBar.setText("我的邀请");
		adapter = new InviteListAdapter(this);
		lvMyInviteList.setAdapter(adapter);
		lvMyInviteList.setOnLoadMoreListener(this);
		// 设置ListView的空布局
		lvMyInviteList.setEmptyView(llEmpty);
		ptrFrame.setPtrHandler(new PtrHandler() {

			@Override
			public boolean checkCanDoRefresh(PtrFrame frame, View content, View header) {
				// Whether a pull starts a refresh is decided from the list view itself, not from
				// the content view passed in.
				return PtrHelper.checkContentCanBePulledDown(frame, lvMyInviteList, header);
			}

			@Override
			public void onRefreshBegin(PtrFrame frame) {
				refreshing = true;
				nextUserId = 0;
				loadInvites();
			}
		});
		loadInvites();
	}

	private void loadInvites() {
		try {
			ApiService.queryInviteList(nextUserId, pageSize,
					new ResponseCallback<List<MyUserInviteListBean>>() {

						@Override
						public void onResponse(List<MyUserInviteListBean> response, int requestCode) {
							loadInviteResult(response, requestCode);
						}

						public void loadInviteResult(List<MyUserInviteListBean> list, int requestCode) {
							// A refresh response replaces the data rather than extending it: the
							// flag is cleared, the pull header is closed and the old items are
							// dropped before the new ones are added.
							if (refreshing) {
								refreshing = false;
								ptrFrame.refreshComplete();
								inviteList.clear();
							}
							lvMyInviteList.setLoadState(false);
							inviteList.addAll(list);
							// A short page ends paging: with pageSize 20, a response of 13 items
							// sets noMoreData, while exactly 20 leaves it false so the next
							// load-more asks again.
							if (list.size() < pageSize) {
								noMoreData = true;
							} else {
								noMoreData = false;
							}
							// 获取到了数据，在这里填充到Listview中
							adapter.setInvites(inviteList);
						}
					});
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	@OnClick(R.id.ivLeft_title_bar)
	public void onClick() {
		finish();
	}

	@Override
	public void onLoadMore() {
		if (!noMoreData) {
			// 加载更多
			int listSize = inviteList.size();
			// 设置下次加载用到的nextUserId
			nextUserId = inviteList.get(listSize - 1).UserId;
			// 加载数据
			loadInvites();
		} else {
			lvMyInviteList.setLoadState(false);
			ToastUtils.showToast(this, "没有更多数据了!");
		}
	}

}
