/*
 * Shows a paged, pull-to-refresh list of withdrawal records. initData requests the first page, and
 * loadRecords fetches pageNumber at PAGE_SIZE records per page; its callback appends the results
 * to records, which the adapter displays. A pull-down resets to page 1 and sets refreshing, so the
 * next success clears the list first. Reaching the list's end calls onLoadMore, which advances the
 * page until allLoaded is set. The refreshing, allLoaded, pageNumber and records fields are shared
 * between these paths and the network callback.
 */
package com.sellavan.stock.view.activity;

import android.os.Bundle;
import android.util.Log;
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

public class WithdrawRecordActivity extends BaseActivity implements PullUpLoadMoreListView.OnLoadMoreListener {

    @Bind(R.id.ivLeft_title_bar)
    ImageView mIvLeftTitleBar;
    @Bind(R.id.tvTitle_title_bar)
    TextView mTvTitleBar;
    @Bind(R.id.lv_record_list)
    PullUpLoadMoreListView mLvRecordList;
    @Bind(R.id.ll_empty)
    LinearLayout mEmptyView;
    @Bind(R.id.iv_empty_icon)
    ImageView mIvEmptyIcon;
    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;

    /**
     * The page size sent to the server; the error path also divides records.size() by it to
     * recover pageNumber.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Set by a pull-down; tells the next callback to end the refresh animation and, on success, to
     * replace the rows rather than append to them.
     */
    private boolean refreshing;
    /**
     * True once the number of loaded records equals the server's Total; it stops onLoadMore from
     * requesting further pages.
     */
    private boolean allLoaded;
    /**
     * One-based page requested by the next loadRecords call.
     */
    private Integer pageNumber = 1;
    private RecordAdapter adapter;
    private List<RecordBean.ListBean> records = new ArrayList<>();

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_withdraw_or_recharge_record);
    }

    @Override
    protected void initViews() {
        mIvLeftTitleBar.setVisibility(View.VISIBLE);
        mTvTitleBar.setText("提现记录");

        adapter = new RecordAdapter();
        mLvRecordList.setAdapter(adapter);
        mLvRecordList.setOnLoadMoreListener(this);
        mIvEmptyIcon.setImageResource(R.drawable.icon_empty_page);
        mLvRecordList.setEmptyView(mEmptyView);

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrame frame) {
                refreshing = true;
                pageNumber = 1;
                loadRecords();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrame frame, View content, View header) {
                // A pull may start a refresh only when PtrHelper reports that mLvRecordList can be
                // pulled down.
                return PtrHelper.checkContentCanBePulledDown(frame, mLvRecordList, header);
            }
        });
    }

    @Override
    protected void initData() {
        loadRecords();
    }

    private void loadRecords() {
        try {
            // Only the page number and page size vary between calls; the first three arguments are
            // always null here.
            ApiService.queryFetchMoneyLog(null, null, null, pageNumber, PAGE_SIZE, new ResponseCallback<RecordBean>() {
                @Override
                public void showErrorMessage(String errorMsg) {
                    if (refreshing) {
                        refreshing = false;
                        mPtrFrame.refreshComplete();
                    }
                    // 回到已加载的页，下次加载从其后一页开始
                    pageNumber = Math.max(1, records.size() / PAGE_SIZE);
                    mLvRecordList.setLoadState(false);
                    DialogUtils.showMessageDialog(WithdrawRecordActivity.this, errorMsg);
                }

                @Override
                public void onResponse(RecordBean bean, int id) {
                    Log.d("WithdrawRecordActivity", "onResponse: =" + bean);
                    if (refreshing) {
                        refreshing = false;
                        mPtrFrame.refreshComplete();
                        // The list is emptied only when the new page arrives, so the old rows stay
                        // visible during a refresh and after a failed one.
                        records.clear();
                    }
                    mLvRecordList.setLoadState(false);
                    records.addAll(bean.List);
                    // Completion needs an exact match: with Total 45, pages of 20, 20 and 5 set it
                    // true only after the third page.
                    allLoaded = records.size() == bean.Total;
                    // The same records list is handed to the adapter after every page.
                    adapter.setRecords(records);
                }
            });
        } catch (Exception e) {
            // Exceptions raised while starting the request are logged and otherwise ignored.
            Logger.logException(e);
        }
    }

    @Override
    public void onLoadMore() {
        if (!allLoaded) {
            // The page advances before the request; showErrorMessage moves it back if that page
            // fails.
            pageNumber++;
            loadRecords();
        } else {
            // No request is made, but the list's load state is still cleared, just as after a
            // response.
            mLvRecordList.setLoadState(false);
            ToastUtils.showToast(this, "全部数据都已加载完成");
        }
    }

    /**
     * The back arrow closes the screen; WithdrawRecordActivity$$ViewBinder attaches this handler.
     */
    @OnClick(R.id.ivLeft_title_bar)
    public void onClick() {
        finish();
    }
}
