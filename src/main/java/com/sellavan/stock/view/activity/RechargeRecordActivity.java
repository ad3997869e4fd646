/*
 * Shows the user's recharge history as a paged list with pull-to-refresh and pull-up load-more.
 * Pages of PAGE_SIZE records come from ApiService.queryRechargeLog and are collected in the shared
 * records list, which the adapter renders. The page counter, isRefreshing and isLastPage carry
 * state between the refresh handler, the load-more callback and the network response. loadData
 * starts from page 1; a pull-down resets the page to 1 and clears the list once its response
 * arrives; onLoadMore advances the page until the loaded count equals the server's total.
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
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.adapter.RecordAdapter;
import com.sellavan.stock.bean.RecordBean;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.util.DialogUtils;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.ToastUtils;
import com.sellavan.stock.view.customview.PullUpLoadMoreListView;
import com.sellavan.stock.widget.PtrClassicFrameLayout;
import com.sellavan.stock.widget.PtrFrame;
import com.sellavan.stock.widget.PtrHandler;
import com.sellavan.stock.widget.PtrHelper;

import java.util.ArrayList;
import java.util.List;

public class RechargeRecordActivity extends BaseActivity implements PullUpLoadMoreListView.OnLoadMoreListener {
    /**
     * Records requested per page; the error handler also divides the loaded count by it to work
     * out which page to resume from.
     */
    private static final int PAGE_SIZE = 20;

    @Bind(R.id.ll_empty)
    LinearLayout mEmptyView;
    @Bind(R.id.iv_empty_icon)
    ImageView mIvEmptyIcon;
    @Bind(R.id.ivLeft_title_bar)
    ImageView mIvLeftTitleBar;
    @Bind(R.id.tvTitle_title_bar)
    TextView mTvTitleBar;
    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    @Bind(R.id.lv_record_list)
    PullUpLoadMoreListView mLvRecordList;

    /**
     * One-based page number sent with the next request; advanced by onLoadMore and reset by a
     * refresh or by the error handler.
     */
    private Integer page = 1;
    /**
     * Set when a pull-down starts so the next response replaces the list instead of appending to
     * it.
     */
    private boolean isRefreshing;
    /**
     * True once records.size() equals the server-reported Total; while true, onLoadMore stops
     * advancing the page.
     */
    private boolean isLastPage;
    private RecordAdapter recordAdapter;
    private List<RecordBean.ListBean> records = new ArrayList<>();

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_withdraw_or_recharge_record);
    }

    @Override
    protected void initViews() {
        mIvLeftTitleBar.setVisibility(View.VISIBLE);
        mTvTitleBar.setText("充值记录");
        recordAdapter = new RecordAdapter();
        mLvRecordList.setAdapter(recordAdapter);
        mLvRecordList.setOnLoadMoreListener(this);
        mIvEmptyIcon.setImageResource(R.drawable.icon_empty_page);
        // While the adapter is empty the list hides itself and shows mEmptyView with the icon set
        // above.
        mLvRecordList.setEmptyView(mEmptyView);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrame frame) {
                isRefreshing = true;
                // The list is not cleared here; the old rows stay visible until the response
                // arrives and clears them.
                page = 1;
                loadRecords();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrame frame, View content, View header) {
                // Refresh is allowed only while the list is scrolled to its top, so pulling down
                // mid-list scrolls the list instead.
                return PtrHelper.checkContentCanBePulledDown(frame, mLvRecordList, header);
            }
        });
    }

    @Override
    protected void loadData() {
        loadRecords();
    }

    private void loadRecords() {
        try {
            // The first three arguments are passed as null; only the page number changes between
            // calls.
            ApiService.queryRechargeLog(null, null, null, page, PAGE_SIZE, new ResponseCallback<RecordBean>() {
                @Override
                public void onResponse(RecordBean response, int id) {
                    onRecordsReceived(response, id);
                }

                public void onRecordsReceived(RecordBean recordBean, int code) {
                    // Clearing happens only on the refresh path and only after the new page is in
                    // hand, so a failed refresh keeps the rows already shown.
                    if (isRefreshing) {
                        isRefreshing = false;
                        mPtrFrame.refreshComplete();
                        records.clear();
                    }

                    mLvRecordList.setLoadState(false);
                    records.addAll(recordBean.List);
                    // Example: Total 45 with 20 per page gives 20, 40, then 45 after page 3
                    // (20+20+5), so isLastPage turns true and further pull-ups only show the
                    // toast.
                    isLastPage = records.size() == recordBean.Total;
                    recordAdapter.setRecords(records);
                }

                @Override
                public void showErrorMessage(String errorMsg) {
                    if (isRefreshing) {
                        isRefreshing = false;
                        mPtrFrame.refreshComplete();
                    }
                    // 回到已加载的页，下次加载从其后一页开始
                    page = Math.max(1, records.size() / PAGE_SIZE);
                    // Resetting the load state lets the list fire onLoadMore again on the next
                    // pull-up.
                    mLvRecordList.setLoadState(false);
                    DialogUtils.showMessageDialog(RechargeRecordActivity.this, errorMsg);
                }
            });
        } catch (Exception e) {
            // Exceptions raised while starting the request are logged and otherwise swallowed.
            Logger.logException(e);
        }
    }

    @Override
    public void onLoadMore() {
        // On the last page the counter is left alone; the footer is closed and a toast tells the
        // user everything is loaded.
        if (!isLastPage) {
            page++;
            loadRecords();
        } else {
            mLvRecordList.setLoadState(false);
            ToastUtils.showToast(this, "全部数据都已加载完成");
        }
    }

    @OnClick(R.id.ivLeft_title_bar)
    public void onClick() {
        finish();
    }
}
