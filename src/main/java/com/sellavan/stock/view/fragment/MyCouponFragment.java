/*
 * Shows a paged list of the user's coupons for one status, with pull-to-refresh and pull-up
 * loading. newInstance maps a tab position to a status code stored in the arguments, and initViews
 * reads it back to configure the adapter and empty-state hint and to install the refresh handler.
 * loadCoupons is the single request path: the first load, a refresh (pageIndex reset to 1) and
 * each load-more (pageIndex advanced) all call it. Its callback appends results to the shared
 * coupons list, and clears the list first only when a refresh is pending.
 */
package com.sellavan.stock.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.sellavan.stock.R;
import com.sellavan.stock.adapter.CouponAdapter;
import com.sellavan.stock.base.fragment.BaseFragment;
import com.sellavan.stock.bean.CouponBean;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.util.DensityUtil;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.ToastUtils;
import com.sellavan.stock.view.customview.PullUpLoadMoreListView;
import com.sellavan.stock.widget.PtrClassicFrameLayout;
import com.sellavan.stock.widget.PtrFrame;
import com.sellavan.stock.widget.PtrHandler;
import com.sellavan.stock.widget.PtrHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券Fragment
 */

public class MyCouponFragment extends BaseFragment implements PullUpLoadMoreListView.OnLoadMoreListener {

    @Bind(R.id.lv_money_detail)
    PullUpLoadMoreListView mLvMoneyDetail;
    @Bind(R.id.ll_empty)
    LinearLayout mEmptyView;
    @Bind(R.id.iv_empty_icon)
    ImageView mIvEmptyIcon;
    @Bind(R.id.tv_empty_hint)
    TextView mTvEmptyHint;
    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;

    /**
     * Items requested per page; with a Total of 23, pages 1, 2 and 3 bring the list to 10, 20 and
     * 23 items.
     */
    private static final int PAGE_SIZE = 10;
    private int pageIndex = 1;
    private List<CouponBean.ListBean> coupons = new ArrayList<>();
    private CouponAdapter adapter;
    private int couponStatus;
    /**
     * Recomputed after every response, true once the accumulated list size equals the server
     * total; onLoadMore sends no more requests while it holds.
     */
    private boolean allLoaded;
    /**
     * Set by the refresh handler so the next response replaces the list instead of appending to
     * it, and ends the refresh animation.
     */
    private boolean refreshing;

    public static MyCouponFragment newInstance(int couponStatus) {
        MyCouponFragment myCouponFragment = new MyCouponFragment();
        Bundle args = new Bundle();
        // Example: position 1 becomes 1 + 2 = 3, which initViews matches to the used-coupon hint;
        // any value other than 0, 1 or 2 yields a code with no hint case.
        couponStatus = couponStatus == 0 ? couponStatus + 1 : couponStatus + 2;//将传入的 0、1、2 映射为 1、3、4
        args.putInt("couponStatus", couponStatus);
        myCouponFragment.setArguments(args);
        return myCouponFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_money_detail;
    }

    @Override
    protected void initViews(View rootView) {
        mLvMoneyDetail.setDivider(null);
        mLvMoneyDetail.setDividerHeight(DensityUtil.dpToPx(getActivity(), 10.0F));
        mLvMoneyDetail.setPadding(DensityUtil.dpToPx(getActivity(), 20.0F), DensityUtil.dpToPx(getActivity(), 10.0F), DensityUtil.dpToPx(getActivity(), 20.0F), 0);
        Bundle arguments = getArguments();
        // Requires the fragment to have been created through newInstance, which supplies this key.
        couponStatus = arguments.getInt("couponStatus");
        adapter = new CouponAdapter(getActivity(), couponStatus);
        mLvMoneyDetail.setAdapter(adapter);
        mLvMoneyDetail.setOnLoadMoreListener(this);
        mIvEmptyIcon.setImageResource(R.drawable.icon_coupon_empty_image);
        switch (couponStatus) {
            case 1:
                mTvEmptyHint.setText("暂无可用的优惠券哦");
                break;
            case 3:
                mTvEmptyHint.setText("暂无已使用的优惠券哦");
                break;
            case 4:
                mTvEmptyHint.setText("暂无已过期的优惠券哦");
                break;
        }
        mLvMoneyDetail.setEmptyView(mEmptyView);

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrame frame) {
                refreshing = true;
                // Refresh restarts from the first page; the list is not cleared here, so the
                // current items stay shown until the response arrives.
                pageIndex = 1;
                loadCoupons();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrame frame, View content, View header) {
                // Delegates to PtrHelper with the list as the content view, so the pull decision
                // depends on the list rather than on the frame's own content.
                return PtrHelper.checkContentCanBePulledDown(frame, mLvMoneyDetail, header);
            }
        });
    }

    @Override
    protected void loadData() {
        loadCoupons();
    }

    private void loadCoupons() {
        try {
            ApiService.queryCashCouponList(couponStatus, null, pageIndex, PAGE_SIZE, new ResponseCallback<CouponBean>() {
                @Override
                public void onResponse(CouponBean response, int errorCode) {
                    handleCoupons(response, errorCode);
                }

                public void handleCoupons(CouponBean bean, int errorCode) {
                    if (refreshing) {
                        refreshing = false;
                        mPtrFrame.refreshComplete();
                        // Clearing happens only when the first page arrives, so a refresh shows no
                        // empty list in between.
                        coupons.clear();
                    }
                    mLvMoneyDetail.setLoadState(false);
                    coupons.addAll(bean.List);
                    allLoaded = coupons.size() == bean.Total;
                    adapter.setCoupons(coupons);
                }
            });
        } catch (Exception e) {
            // Errors raised while issuing the request are only logged; no callback runs for them.
            Logger.logException(e);
        }
    }

    @Override
    public void onLoadMore() {
        if (!allLoaded) {
            pageIndex++;
            loadCoupons();
        } else {
            // Resets the list's load state even though no request is made, then tells the user
            // that everything is loaded.
            mLvMoneyDetail.setLoadState(false);
            ToastUtils.showToast(getActivity(), "全部数据都已加载完成");
        }
    }

}
