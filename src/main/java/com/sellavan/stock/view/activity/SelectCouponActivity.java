/*
 * Lets the user pick one cash coupon and returns its details to the calling screen as an activity
 * result. During setup it reads the coupon code and the currently chosen cashId from the launching
 * intent, fetches one page of up to pageSize coupons, marks the coupon whose Id matches cashId as
 * checked and shows the list through SelectCouponAdapter. Tapping a row unchecks every other row,
 * checks that one and finishes with RESULT_OK and the coupon's fields as extras. The no-coupon
 * option finishes with RESULT_CANCELED and no data. Pull-to-refresh is enabled but only closes the
 * header.
 */
package com.sellavan.stock.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sellavan.stock.R;
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.adapter.SelectCouponAdapter;
import com.sellavan.stock.bean.CouponBean;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.util.DialogUtils;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.widget.PtrClassicFrameLayout;
import com.sellavan.stock.widget.PtrFrame;

import java.util.List;

public class SelectCouponActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    @Bind(R.id.lv_select_coupon)
    ListView lvSelectCoupon;
    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @Bind(R.id.rl_no_data_activity_select_coupon)
    RelativeLayout rlNoDataActivitySelectCoupon;
    @Bind(R.id.ivLeft_title_bar)
    ImageView ivLeftTitleBar;
    @Bind(R.id.tvTitle_title_bar)
    TextView tvTitleTitleBar;
    @Bind(R.id.ivRight_bar)
    ImageView ivRightBar;
    private SelectCouponAdapter couponAdapter;
    /**
     * Sent as the page number in the single request made by initViews; with pageSize 100 that
     * request covers the first hundred coupons.
     */
    public int pageIndex =1;
    private int pageSize = 100;
    /**
     * Holds the list from the last response; it stays null until a response arrives, and row
     * clicks index into it by position.
     */
    private List<CouponBean.ListBean> coupons;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_coupon);
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected void onRefreshBegin(PtrFrame frame) {
        // The refresh header is dismissed at once; nothing is reloaded on pull-down.
        frame.refreshComplete();
    }

    @Override
    protected PtrClassicFrameLayout getPtrFrame() {
        return ptrFrame;
    }

    @Override
    protected void initViews() {
        ivLeftTitleBar.setVisibility(View.VISIBLE);
        tvTitleTitleBar.setText("选择优惠券");

        Intent intent = getIntent();
        String code = intent.getStringExtra("code");
        // Defaults to -1 when the extra is absent; it is compared as text against each coupon Id,
        // e.g. cashId 12 matches Id "12".
        final int cashId = intent.getIntExtra("cashId", -1);
        // The no-data layout shows whenever the list has no adapter or an empty one, which
        // includes the time before the response arrives.
        lvSelectCoupon.setEmptyView(rlNoDataActivitySelectCoupon);
        try {
            // The first argument is fixed at 1; the code extra, page and size come from this
            // activity.
            ApiService.queryCashCouponList(1, code, pageIndex, pageSize, new ResponseCallback<CouponBean>() {
                @Override
                public void onResponse(CouponBean response, int id) {
                    onCouponsReceived(response, id);

                }

                public void onCouponsReceived(CouponBean couponBean, int code) {
                    if (couponBean != null) {
                        coupons = couponBean.List;
                        if(coupons != null && coupons.size() != 0) {
                            //判断从上一个界面传递过来的id，遍历此时的优惠券集合，让相应的行程使用状态
                            for (CouponBean.ListBean coupon : coupons) {
                                // Id is a string, so cashId is turned into text for equals; each
                                // Id must be non-null for this comparison.
                                if (coupon.Id.equals(cashId + "")){
                                    coupon.isChecked = true;
                                }else {
                                    coupon.isChecked = false;
                                }
                            }
                        }
                        // The adapter is created whenever the response object is non-null,
                        // including when its list is empty; a null response leaves the list
                        // without an adapter.
                        couponAdapter = new SelectCouponAdapter(SelectCouponActivity.this, coupons);
                        lvSelectCoupon.setAdapter(couponAdapter);
                    }
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
    @Override
    protected void initListeners() {
        lvSelectCoupon.setOnItemClickListener(this);

        ivRightBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showCouponDialog(SelectCouponActivity.this);
            }
        });

    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clearing every flag first keeps at most one coupon checked, so the adapter shows a
        // single selection.
        for (CouponBean.ListBean listBean : coupons) {
            listBean.isChecked = false;
        }
        // position is used as a direct index into coupons, the same list that was passed to the
        // adapter.
        CouponBean.ListBean listBean = coupons.get(position);
        listBean.isChecked = true;
        // Redraws the check marks, although the screen finishes right after.
        couponAdapter.notifyDataSetChanged();
        //回传被点中优惠券的id和cashName等信息
        Intent intent = new Intent();
        intent.putExtra("CouponId", listBean.Id);
        intent.putExtra("CashName", listBean.CashName);
        intent.putExtra("CouponType", listBean.CouponType);
        intent.putExtra("money", listBean.Money);
        intent.putExtra("Volume", listBean.Volume);
        intent.putExtra("StopLoss", listBean.StopLoss);
        intent.putExtra("StopProfit", listBean.StopProfit);
        // The caller reads the picked coupon from these extras under the exact keys above, e.g.
        // "CouponId" and "money".
        setResult(RESULT_OK, intent);
        //销毁选择优惠券界面
        finish();
    }



    @Override
    @OnClick({R.id.ivLeft_title_bar, R.id.unselect_coupon_activity_select_coupon})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft_title_bar:
                // The back arrow finishes without setting a result, so the caller receives the
                // default canceled result with no data.
                this.finish();
                break;

            case R.id.unselect_coupon_activity_select_coupon:
                //不使用优惠券，不回传数据
                setResult(RESULT_CANCELED, null);
                finish();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


}
