/*
 * Shows a paged list of crash reports fetched from the server, with pull-to-refresh reloading from
 * the first page and reaching the list's end fetching the next one. pageIndex, refreshing and
 * noMoreData are shared between the refresh handler, onLoadMore and the request callbacks. A
 * refresh sets refreshing so the next successful response replaces the list, while a load-more
 * response appends to it. Both success and error reset the list's loading state.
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
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.adapter.CrashReportAdapter;
import com.sellavan.stock.bean.CrashReportBean;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ProgressCallback;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.ToastUtils;
import com.sellavan.stock.view.customview.PullUpLoadMoreListView;
import com.sellavan.stock.widget.PtrClassicFrameLayout;
import com.sellavan.stock.widget.PtrFrame;
import com.sellavan.stock.widget.PtrHandler;
import com.sellavan.stock.widget.PtrHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CrashReportActivity extends BaseActivity implements PullUpLoadMoreListView.OnLoadMoreListener {

    private static final int PAGE_SIZE = 10;
    /**
     * One-based page number sent to queryAppLog. It is advanced only in onLoadMore, and is set
     * back by a refresh or an error.
     */
    private Integer pageIndex = 1;
    private boolean noMoreData;
    @Bind(R.id.ivLeft_title_bar)
    ImageView mIvLeftTitleBar;
    @Bind(R.id.tvTitle_title_bar)
    TextView mTvTitleTitleBar;
    @Bind(R.id.lv_feedback_list)
    PullUpLoadMoreListView mLvFeedbackList;
    @Bind(R.id.tv_empty_hint)
    TextView mEmptyView;
    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    /**
     * Holds every report received so far, and the adapter is handed this same list after each
     * response.
     */
    private List<CrashReportBean.ListBean> crashReports = new ArrayList<>();
    private CrashReportAdapter adapter;
    private boolean refreshing;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback_list);
    }

    @Override
    protected void initViews() {
        mIvLeftTitleBar.setVisibility(View.VISIBLE);
        mTvTitleTitleBar.setText(getString(R.string.crash_report));
        adapter = new CrashReportAdapter(this);
        mLvFeedbackList.setAdapter(adapter);
        mLvFeedbackList.setOnLoadMoreListener(this);
        mLvFeedbackList.setEmptyView(mEmptyView);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrame frame) {
                refreshing = true;
                pageIndex = 1;
                loadCrashReports();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrame frame, View content, View header) {
                return PtrHelper.checkContentCanBePulledDown(frame, mLvFeedbackList, header);
            }
        });
        loadCrashReports();
    }

    @OnClick(R.id.ivLeft_title_bar)
    public void onClick() {
        finish();
    }

    private void loadCrashReports() {
        try {
            ApiService.queryAppLog(pageIndex, PAGE_SIZE, new ProgressCallback<CrashReportBean>(this) {
                @Override
                public void onResponse(CrashReportBean response, int id) {
                    handleReports(response, id);
                }

                public void handleReports(CrashReportBean reportBean, int id) {
                    // Old items are cleared only once the refreshed page has arrived, so they stay
                    // visible while the refresh request runs.
                    if (refreshing) {
                        refreshing = false;
                        mPtrFrame.refreshComplete();
                        crashReports.clear();
                    }
                    mLvFeedbackList.setLoadState(false);
                    crashReports.addAll(reportBean.List);
                    Log.i("acme", "数量:" + crashReports.size());
                    Log.i("acme", "Count:" + reportBean.Count);
                    // Loading is done once the accumulated count equals the server's total. With
                    // Count 23, pages of 10, 10 and 3 give 23 after the third load.
                    noMoreData = crashReports.size() == reportBean.Count;
                    adapter.setReports(crashReports);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    if (refreshing) {
                        refreshing = false;
                        mPtrFrame.refreshComplete();
                    }
                    // Rewinds to the last fully loaded page so the next onLoadMore retries the one
                    // that failed. With 30 reports loaded and page 4 failing, this gives 30/10 =
                    // 3, and onLoadMore then asks for 4 again; with no reports, max keeps it at 1.
                    pageIndex = Math.max(1, crashReports.size() / PAGE_SIZE);
                    mLvFeedbackList.setLoadState(false);
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public void onLoadMore() {
        // When everything is loaded no request is made, but the footer's loading state is still
        // reset and a toast tells the user.
        if (!noMoreData) {
            pageIndex++;
            loadCrashReports();
        } else {
            mLvFeedbackList.setLoadState(false);
            ToastUtils.showToast(this, "全部数据都已加载完成");
        }
    }
}
