/*
 * Shows the user's feedback entries in a pull-to-refresh list that loads further pages as the user
 * reaches the bottom. initViews sets up the adapter, the load-more listener and the refresh
 * handler, then requests the first page. loadFeedBacks asks the server for PAGE_SIZE entries of
 * the current page and appends them to feedBacks, the list handed to the adapter. The refresh
 * handler, onLoadMore and the network callbacks share page, refreshing and allLoaded: a refresh
 * resets page to 1 and clears the list on the next response, while load-more advances page.
 */
package com.sellavan.stock.view.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellavan.stock.R;
import com.sellavan.stock.adapter.FeedBackAdapter;
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.bean.FeedBackBean;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ProgressCallback;
import com.sellavan.stock.util.ToastUtils;
import com.sellavan.stock.view.customview.PullUpLoadMoreListView;
import com.sellavan.stock.widget.PtrClassicFrameLayout;
import com.sellavan.stock.widget.PtrFrame;
import com.sellavan.stock.widget.PtrHandler;
import com.sellavan.stock.widget.PtrHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FeedBackListActivity extends BaseActivity implements PullUpLoadMoreListView.OnLoadMoreListener {
    @Bind(R.id.ivLeft_title_bar)
    ImageView mIvLeftTitleBar;
    @Bind(R.id.tvTitle_title_bar)
    TextView mTvTitleTitleBar;
    @Bind(R.id.lv_feedback_list)
    PullUpLoadMoreListView mLvFeedbackList;
    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    @Bind(R.id.tv_empty_hint)
    TextView mEmptyView;

    private FeedBackAdapter adapter;
    /**
     * Page number sent with the next query: starts at 1, reset to 1 by pull-to-refresh,
     * incremented by onLoadMore and recomputed after a failed request.
     */
    private Integer page = 1;
    private static final int PAGE_SIZE = 10;
    /**
     * Set when a pull-to-refresh starts; the next response clears feedBacks before appending, and
     * either callback ends the refresh animation.
     */
    private boolean refreshing;
    /**
     * True once the number of held entries equals the server's total Count, after which onLoadMore
     * stops requesting pages.
     */
    private boolean allLoaded;
    /**
     * Every entry loaded so far, page after page in load order; the adapter is given this same
     * list.
     */
    private List<FeedBackBean.ListBean> feedBacks = new ArrayList<FeedBackBean.ListBean>();


    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback_list);
    }

    @Override
    protected void initViews() {
        mIvLeftTitleBar.setVisibility(View.VISIBLE);
        mTvTitleTitleBar.setText(getString(R.string.feedback_list));
        adapter = new FeedBackAdapter(this);
        mLvFeedbackList.setAdapter(adapter);
        mLvFeedbackList.setOnLoadMoreListener(this);
        mLvFeedbackList.setEmptyView(mEmptyView);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrame frame) {
                refreshing = true;
                page = 1;
                loadFeedBacks();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrame frame, View content, View header) {
                return PtrHelper.checkContentCanBePulledDown(frame, mLvFeedbackList, header);
            }
        });
        loadFeedBacks();
    }

    private void loadFeedBacks() {
        try {
            ApiService.queryFeedback(page, PAGE_SIZE, new ProgressCallback<FeedBackBean>(this) {
                @Override
                public void onResponse(FeedBackBean response, int id) {
                    // The old rows are only cleared once the fresh first page arrives, so they
                    // stay visible while the refresh request is in flight.
                    if (refreshing) {
                        refreshing = false;
                        mPtrFrame.refreshComplete();
                        feedBacks.clear();
                    }
                    // Clears the list's loading state so the user can trigger another load-more.
                    mLvFeedbackList.setLoadState(false);
                    feedBacks.addAll(response.List);
                    Log.i("hrcf", "数量:" + feedBacks.size());
                    Log.i("hrcf", "Count:" + response.Count);
                    // Example: Count is 23, so after pages 1 to 3 the list holds 10 + 10 + 3 = 23
                    // entries and allLoaded becomes true.
                    allLoaded = feedBacks.size() == response.Count;
                    adapter.setData(feedBacks);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    if (refreshing) {
                        refreshing = false;
                        mPtrFrame.refreshComplete();
                    }
                    // Rolls page back to the number of full pages held. Example: 20 entries are
                    // held and the request for page 3 fails, so page becomes 20 / 10 = 2 and the
                    // next load-more asks for page 3 again. With no entries held, page stays 1.
                    page = Math.max(1, feedBacks.size() / PAGE_SIZE);
                    mLvFeedbackList.setLoadState(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs as soon as queryFeedback returns, whatever the callbacks do, so the adapter is
        // given the current list even when the call throws.
        adapter.setData(feedBacks);
    }


    @OnClick(R.id.ivLeft_title_bar)
    public void onClick() {
        finish();
    }

    @Override
    public void onLoadMore() {
        if (!allLoaded) {
            page++;
            loadFeedBacks();
        } else {
            mLvFeedbackList.setLoadState(false);
            ToastUtils.showToast(this, "全部数据都已加载完成");
        }
    }
}
