/*
 * Shows coupons to choose from, each row with a checkbox, amount, name and expiry date. Rows are
 * recycled through a ViewHolder stored in the row's tag. The checkbox reflects each coupon's
 * isChecked flag, so selection lives in the list passed to the constructor. The adapter keeps that
 * list and reads it again on every bind.
 */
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

public class SelectCouponAdapter extends BaseAdapter {
    private Context context;
    private List<CouponBean.ListBean> coupons;

    public SelectCouponAdapter(Context context, List<CouponBean.ListBean> coupons) {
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
        ViewHolder holder;
        if (view == null) {
            //加载item的布局
            view = View.inflate(context, R.layout.item_select_coupon, null);
            //new一个holder对象
            holder = new ViewHolder();

            //找到id
            holder.checkBox = ViewUtils.findViewCached(view, R.id.cbx_item_select_coupon);
            holder.moneyView = ViewUtils.findViewCached(view, R.id.tv_coupon_money_item_select_coupon);
            holder.nameView = ViewUtils.findViewCached(view, R.id.tv_coupon_name_item_select_coupon);
            holder.expirationDateView = ViewUtils.findViewCached(view, R.id.tv_expiration_date_item_select_coupon);
            //设置tag，用于复用
            view.setTag(holder);
        } else {
            //把缓存的holder拿出来
            holder = (ViewHolder)view.getTag();
        }
        CouponBean.ListBean coupon = coupons.get(position);
        // The state is set in both branches because a recycled row would otherwise keep the
        // previous coupon's check.
        if(coupon.isChecked)
            holder.checkBox.setChecked(true);
        else
            holder.checkBox.setChecked(false);
        // Money arrives as text; it is parsed and rounded to the nearest whole number, so "12.5"
        // shows 13 and "12.4" shows 12.
        holder.moneyView.setText(""+Math.round(Double.parseDouble(coupon.Money)));
        holder.nameView.setText(coupon.CashName);
        holder.expirationDateView.setText(coupon.ExpiredTime);
        return view;
    }

    /**
     * Holds the row's four views so a recycled row skips the lookups; it is attached with setTag
     * when the row is first inflated.
     */
    public class ViewHolder {
        CheckBox checkBox;
        TextView moneyView;
        TextView nameView;
        TextView expirationDateView;
    }
}
