/*
 * Pages through money detail records of one trade type, 20 per request, into a pull-to-refresh
 * list. A pull sets refreshing and resets page to 1, so the next response replaces the collected
 * rows; load-more raises page, so its response is appended. allLoaded is recomputed from each
 * response's Total and stops further paging. An error rolls page back to match the rows already
 * held.
 */
package com.sellavan.stock.view.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.sellavan.stock.R;
import com.sellavan.stock.adapter.MoneyDetailAdapter;
import com.sellavan.stock.base.fragment.BaseFragment;
import com.sellavan.stock.bean.MoneyDetailBean;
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

public class MoneyDetailFragment extends BaseFragment implements PullUpLoadMoreListView.OnLoadMoreListener {
    private static final int PAGE_SIZE = 20;

    private MoneyDetailAdapter adapter;
    private List<MoneyDetailBean.ListBean> dataList = new ArrayList<>();
    private Integer page = 1;
    private Integer tradeType;
    private boolean refreshing;
    private boolean allLoaded;

    
    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    @Bind(R.id.ll_empty)
    LinearLayout mEmptyView;
    @Bind(R.id.lv_money_detail)
    PullUpLoadMoreListView mLvMoneyDetail;

    public static MoneyDetailFragment newInstance(int tradeType) {
        MoneyDetailFragment fragment = new MoneyDetailFragment();
        Bundle args = new Bundle();
        // A trade type of 0 is stored as -1; any other value is passed through unchanged.
        args.putInt("tradeType", tradeType == 0 ? -1 : tradeType);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_money_detail;
    }

    @Override
    protected void initViews(View rootView) {
        // Relies on newInstance having set the arguments.
        tradeType = getArguments().getInt("tradeType");

        adapter = new MoneyDetailAdapter();
        mLvMoneyDetail.setAdapter(adapter);
        mLvMoneyDetail.setOnLoadMoreListener(this);
        // The ListView shows mEmptyView in place of the list whenever the adapter has no rows.
        mLvMoneyDetail.setEmptyView(mEmptyView);

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrame frame) {
            	refreshing = true;
            	page = 1;
            	loadMoneyDetails();
            }
            
            @Override
            public boolean checkCanDoRefresh(PtrFrame frame, View content, View header) {
                // A pull may start only when PtrHelper judges that the list, rather than the
                // content view passed in, can be pulled down.
                return PtrHelper.checkContentCanBePulledDown(frame, mLvMoneyDetail, header);
            }
        });
    }

    @Override
    protected void loadData() {
        loadMoneyDetails();
    }
    
    private void loadMoneyDetails() {
    	try {
            ApiService.queryMoneyDetail(null, null, null, tradeType, page, PAGE_SIZE, new ResponseCallback<MoneyDetailBean>() {               
    			@Override
                public void onResponse(MoneyDetailBean response, int code) {
    				handleResponse(response, code);
    			}
    			
    			public void handleResponse(MoneyDetailBean response, int resultCode) {
                    // Clearing here, not when the pull starts, keeps the old rows on screen until
                    // new ones arrive.
                    if(refreshing) {  //刷新数据
                        refreshing = false;
                        mPtrFrame.refreshComplete();
                        dataList.clear();
                    }

                    mLvMoneyDetail.setLoadState(false);  
                    dataList.addAll(response.List);
                    
                    Log.i("stockapp", "数量:" + dataList.size());
                    Log.i("stockapp", "total:" + response.Total);
                    
                    // Example with Total 45: pages of 20, 20 and 5 bring dataList to 45, which
                    // equals Total, so allLoaded becomes true and onLoadMore stops requesting.
                    allLoaded = dataList.size() == response.Total ? true : false;
                    adapter.setDetails(dataList);
                }
    			
    			@Override
    			public void showErrorMessage(String message) {
                    super.showErrorMessage(message);
                    refreshing = false;
                    // Rolls page back to the number of full pages held, so the next load-more asks
                    // for the failed page again. For example, with 40 rows and page 3 failing,
                    // page becomes 2, and load-more raises it back to 3.
                    page = Math.max(1, dataList.size() / PAGE_SIZE);
                    mPtrFrame.refreshComplete();
                    mLvMoneyDetail.setLoadState(false);
                    DialogUtils.showMessageDialog(getActivity(), message);
                }
    		});
    		
    	}catch(Exception e) {
    		Logger.logException(e);
    	}
    }

    @Override
    public void onLoadMore() {
        // Once everything is loaded, the footer is reset and a toast is shown instead of another
        // request.
        if(!allLoaded) {
            page++;
            loadMoneyDetails();
        }else {
            mLvMoneyDetail.setLoadState(false);
            ToastUtils.showToast(getActivity(), "全部数据都已加载完成");
        }
    }
}
