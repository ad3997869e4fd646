/*
 * Binds coupon records to expandable list rows: each row shows the amount as a large number with a
 * small one-character suffix, plus the name, the expiry and a description panel that a tap on the
 * row opens or closes. The status given at construction picks one look for every row, colored when
 * it is 1 and gray otherwise. Open rows are remembered in a position-keyed SparseBooleanArray,
 * which getView reads to restore a recycled row and the click listener writes when the row is
 * toggled.
 */
package com.sellavan.stock.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavan.stock.R;
import com.sellavan.stock.bean.CouponBean;
import com.sellavan.stock.util.StringUtils;
import com.sellavan.stock.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount works before setCoupons; setCoupons then keeps the caller's list
     * itself rather than a copy.
     */
    private List<CouponBean.ListBean> coupons = new ArrayList<>();
    private Context context;
    /**
     * Compared with 1 on every bind; 1 selects the primary color, the red arrows and the
     * icon_unused_coupon_background drawable, and any other value selects the gray versions.
     */
    private Integer status;
    private int grayColor;
    private int primaryColor;
    /**
     * Keyed by list position, not by coupon, and setCoupons does not clear it, so a position keeps
     * its open state when the list is replaced.
     */
    private SparseBooleanArray expandedStates;


    public CouponAdapter(Context context, Integer status) {
        this.context = context;
        this.status = status;
        expandedStates = new SparseBooleanArray();
        // Both colors are resolved once here, while the name color used for status 1 is looked up
        // again on every bind.
        grayColor = ContextCompat.getColor(context, R.color.text_color_999999);
        primaryColor = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    public void setCoupons(List<CouponBean.ListBean> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_coupon_list, null);
        }
        final LinearLayout couponBackground = ViewUtils.findViewCached(convertView, R.id.ll_item_coupon);
        final ImageView arrow = ViewUtils.findViewCached(convertView, R.id.iv_coupon_arrow);
        final LinearLayout couponDetail = ViewUtils.findViewCached(convertView, R.id.ll_item_coupon_detail);
        TextView couponMoney = ViewUtils.findViewCached(convertView, R.id.tv_coupon_money);
        TextView couponName = ViewUtils.findViewCached(convertView, R.id.tv_coupon_name);
        TextView couponExpiredTime = ViewUtils.findViewCached(convertView, R.id.tv_expiration_date);
        TextView couponDescription = ViewUtils.findViewCached(convertView, R.id.tv_coupon_description);
        CouponBean.ListBean bean = coupons.get(position);
        String moneyStr = StringUtils.trimTrailingZeros(bean.Money);
        SpannableString spannableString = new SpannableString(moneyStr + "元");
        // The bold 32sp span covers every character but the last, and the 16sp span covers only
        // the last one, the suffix; for moneyStr "20" the text has three characters, bold on [0,2)
        // and normal on [2,3).
        spannableString.setSpan(new TextAppearanceSpan(context, R.style.text_style_bold_32sp), 0, spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(context, R.style.text_style_normal_16sp), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        couponMoney.setText(spannableString);
        if (status == 1) {
            couponMoney.setTextColor(primaryColor);
            couponName.setTextColor(ContextCompat.getColor(context, R.color.text_color_333333));
        } else {
            couponMoney.setTextColor(grayColor);
            couponName.setTextColor(grayColor);
        }
        couponName.setText(bean.CashName);
        couponExpiredTime.setText("过期时间：" + bean.ExpiredTime);
        couponDescription.setText(bean.CouponProfile);
        // A recycled row still carries the previous row's panel visibility and arrow, so both are
        // set again from the saved state for this position; the background depends only on status.
        if (expandedStates.get(position, false)) {
            if (status == 1) {
                arrow.setImageResource(R.drawable.icon_arrow_up_red_bg);
                couponBackground.setBackgroundResource(R.drawable.icon_unused_coupon_background);
            } else {
                arrow.setImageResource(R.drawable.icon_arrow_up_gray_bg);
                couponBackground.setBackgroundResource(R.drawable.icon_used_coupon_background);
            }
            if (couponDetail.getVisibility() == View.GONE)
                couponDetail.setVisibility(View.VISIBLE);
        } else {
            if (status == 1) {
                arrow.setImageResource(R.drawable.icon_arrow_down_red_bg);
                couponBackground.setBackgroundResource(R.drawable.icon_unused_coupon_background);
            } else {
                arrow.setImageResource(R.drawable.icon_arrow_down_gray_bg);
                couponBackground.setBackgroundResource(R.drawable.icon_used_coupon_background);
            }
            if (couponDetail.getVisibility() == View.VISIBLE)
                couponDetail.setVisibility(View.GONE);
        }
        // A new listener is attached on each bind, so the captured position is the row currently
        // shown; a click flips the panel and arrow in place and records the new state without
        // asking the adapter to redraw.
        couponBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (couponDetail.getVisibility() == View.GONE) {
                    couponDetail.setVisibility(View.VISIBLE);
                    if (status == 1) {
                        arrow.setImageResource(R.drawable.icon_arrow_up_red_bg);
                    } else {
                        arrow.setImageResource(R.drawable.icon_arrow_up_gray_bg);
                    }
                    expandedStates.put(position, true);
                } else {
                    couponDetail.setVisibility(View.GONE);
                    if (status == 1) {
                        arrow.setImageResource(R.drawable.icon_arrow_down_red_bg);
                    } else {
                        arrow.setImageResource(R.drawable.icon_arrow_down_gray_bg);
                    }
                    expandedStates.put(position, false);
                }
            }
        });

        return convertView;
    }


}
