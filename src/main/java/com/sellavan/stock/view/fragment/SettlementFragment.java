/*
 * Shows a paged list of settlement records with pull-down refresh and pull-up load-more.
 * loadSettlements asks StockApi.querySchemes for one page of PAGE_SIZE records at currentPage. The
 * callback appends the results to items, sorts them, and either feeds the adapter or shows the
 * empty layout. A refresh sets refreshing and resets to page 1, so the next response clears the
 * old items; load-more advances currentPage until allLoaded. setPageIndex must be called before
 * initViews, because the adapter captures pageIndex when it is built.
 */
package com.sellavan.stock.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.sellavan.stock.R;
import com.sellavan.stock.adapter.SettlementListAdapter;
import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.base.fragment.BaseFragment;
import com.sellavan.stock.bean.SettlementBean;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.network.StockApi;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.ToastUtils;
import com.sellavan.stock.view.customview.PullUpLoadMoreListView;
import com.sellavan.stock.widget.PtrClassicFrameLayout;
import com.sellavan.stock.widget.PtrFrame;
import com.sellavan.stock.widget.PtrHandler;
import com.sellavan.stock.widget.PtrHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SettlementFragment extends BaseFragment implements PullUpLoadMoreListView.OnLoadMoreListener {

    @Bind(R.id.lv_fragment_settlement)
    PullUpLoadMoreListView lvFragmentSettlement;
    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @Bind(R.id.ll_fragment_settlement)
    LinearLayout llFragmentSettlement;
    /**
     * Set through setPageIndex and sent to the query as pageIndex + 1, so 0 is sent as 1.
     */
    private int pageIndex;

    private SettlementListAdapter adapter;
    private List<SettlementBean.ListBean> items = new ArrayList<>();
    private boolean refreshing;
    private boolean allLoaded;
    /**
     * One-based page number of the next request; the error path recomputes it from the loaded item
     * count.
     */
    private Integer currentPage = 1;
    private static final int PAGE_SIZE = 10;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settlement;
    }

    @Override
    protected PtrClassicFrameLayout getRefreshLayout() {
        return ptrFrame;
    }

    @Override
    protected void initViews(View v) {
        adapter = new SettlementListAdapter(pageIndex);
        lvFragmentSettlement.setAdapter(adapter);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrame frame, View content, View header) {
                // Refresh may start only when the list can be pulled down, as judged by PtrHelper.
                return PtrHelper.checkContentCanBePulledDown(frame, lvFragmentSettlement, header);
            }

            @Override
            public void onRefreshBegin(PtrFrame frame) {
                // The flag makes the callback clear old items before adding the fresh first page,
                // so the list stays visible until data arrives.
                refreshing = true;
                currentPage = 1;
                loadSettlements();
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadSettlements();
    }

    @Override
    protected void initView() {
        lvFragmentSettlement.setOnLoadMoreListener(this);
    }

    private void loadSettlements() {


        try {
            // The token, business type and serial number are sent as null.
            String accessToken = null;
            String businessType = null;
            String serialNo = null;
            Integer pageSize =PAGE_SIZE;

            StockApi.querySchemes(2,pageIndex + 1, accessToken, businessType, serialNo,pageSize, currentPage,
                    new ResponseCallback<SettlementBean>() {

                        @Override
                        public void onResponse(SettlementBean response, int id) {
                            onSuccess(response, id);
                        }

                        public void onSuccess(SettlementBean result, int id) {

                            // Clearing happens on arrival, so a refresh replaces rather than
                            // appends.
                            if (refreshing) {
                                refreshing = false;
                                ptrFrame.refreshComplete();
                                items.clear();
                            }
                            // When the list field is null, as after unbind, all view updates are
                            // skipped and the response's records are not added.
                            if (lvFragmentSettlement != null) {

                                lvFragmentSettlement.setLoadState(false);
                                if (result != null) {
                                    items.addAll(result.List);
                                }
                                if (items.size() == 0) {
                                    llFragmentSettlement.setVisibility(View.VISIBLE);
                                    lvFragmentSettlement.setVisibility(View.GONE);
                                } else {
                                    llFragmentSettlement.setVisibility(View.GONE);
                                    lvFragmentSettlement.setVisibility(View.VISIBLE);
                                    // Done when the accumulated count equals Total, for example 10
                                    // + 10 + 3 = 23 against Total 23; a null result also marks
                                    // everything loaded.
                                    allLoaded = (result == null || items.size() == result.Total);
                                    // Re-sorts the whole accumulated list on every page using
                                    // ListBean's natural ordering.
                                    Collections.sort(items);
                                    adapter.setSettlements(items);
                                    adapter.notifyDataSetChanged();

                                }

                            }

                        }

                        @Override
                        public void showErrorMessage(String message) {
                            super.showErrorMessage(message);
                            refreshing = false;
                            // Rewinds the page to the number of whole pages already held, for
                            // example 25 items gives 2 and 5 items gives max(1, 0) = 1, so the
                            // next load-more asks for the following page again.
                            currentPage = Math.max(1, items.size() / PAGE_SIZE);
                            ptrFrame.refreshComplete();
                            lvFragmentSettlement.setLoadState(false);
                            ToastUtils.showToast(MyApp.instance, message);
                        }


                    });
        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public void onLoadMore() {
        if (!allLoaded) {
            currentPage++;
            loadSettlements();
        } else {
            // Ends the footer's loading state and tells the user there is nothing more to load.
            lvFragmentSettlement.setLoadState(false);
            ToastUtils.showToast(this.getActivity(), "全部数据都已加载完成");
        }
    }
}
