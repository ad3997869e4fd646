package com.sellavan.stock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sellavan.stock.R;
import com.sellavan.stock.bean.CouponBean;
import com.sellavan.stock.util2.ViewUtils;

import java.util.List;

public class CouponAdapter2 extends BaseAdapter {
    private Context context;
    private List<CouponBean.ListBean> coupons;

    public CouponAdapter2(Context context, List<CouponBean.ListBean> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder modeHolder;
        if (view == null) {
            //加载item的布局
            view = View.inflate(context, R.layout.item_select_coupon, null);
            //new一个holder对象
            modeHolder = new ViewHolder();

            //找到id
            modeHolder.checkBox = ViewUtils.findViewCached(view, R.id.cbx_item_select_coupon);
            modeHolder.moneyView = ViewUtils.findViewCached(view, R.id.tv_coupon_money_item_select_coupon);
            modeHolder.nameView = ViewUtils.findViewCached(view, R.id.tv_coupon_name_item_select_coupon);
            modeHolder.expirationDateView = ViewUtils.findViewCached(view, R.id.tv_expiration_date_item_select_coupon);
            //设置tag，用于复用
            view.setTag(modeHolder);
        } else {
            //把缓存的holder拿出来
            modeHolder = (ViewHolder)view.getTag();
        }
        CouponBean.ListBean coupon = coupons.get(position);
        if(coupon.isChecked)
            modeHolder.checkBox.setChecked(true);
        else
            modeHolder.checkBox.setChecked(false);
        modeHolder.moneyView.setText(""+Math.round(Double.parseDouble(coupon.Money)));
        modeHolder.nameView.setText(coupon.CashName);
        modeHolder.expirationDateView.setText(coupon.ExpiredTime);
        return view;
    }

    public class ViewHolder {
        CheckBox checkBox;
        TextView moneyView;
        TextView nameView;
        TextView expirationDateView;
    }
}
