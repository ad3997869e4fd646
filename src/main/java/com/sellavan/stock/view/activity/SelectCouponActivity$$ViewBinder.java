/*
 * Binds SelectCouponActivity's six view fields and routes taps on the back arrow and the no-coupon
 * option to onClick(View), which branches on the view id. Views are looked up in the given source,
 * so bind must follow setContentView. unbind clears the six fields; the no-coupon view has no
 * field and needs nothing cleared.
 */
package com.sellavan.stock.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.stock.R;

public class SelectCouponActivity$$ViewBinder<T extends SelectCouponActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.lvSelectCoupon = finder.castView(finder.findRequiredView(source, R.id.lv_select_coupon, "field 'lvSelectCoupon'"), R.id.lv_select_coupon, "field 'lvSelectCoupon'");
        target.ptrFrame = finder.castView(finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrame'"), R.id.ptr_frame, "field 'ptrFrame'");
        target.rlNoDataActivitySelectCoupon = finder.castView(finder.findRequiredView(source, R.id.rl_no_data_activity_select_coupon, "field 'rlNoDataActivitySelectCoupon'"), R.id.rl_no_data_activity_select_coupon, "field 'rlNoDataActivitySelectCoupon'");
        // One lookup both stores the back arrow and wires its click, so the field and the listener
        // refer to the same view instance.
        View view = finder.findRequiredView(source, R.id.ivLeft_title_bar, "field 'ivLeftTitleBar' and method 'onClick'");
        target.ivLeftTitleBar = finder.castView(view, R.id.ivLeft_title_bar, "field 'ivLeftTitleBar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.tvTitleTitleBar = finder.castView(finder.findRequiredView(source, R.id.tvTitle_title_bar, "field 'tvTitleTitleBar'"), R.id.tvTitle_title_bar, "field 'tvTitleTitleBar'");
        // ivRightBar gets only a field here; its click handler is set by the activity's
        // initListeners.
        target.ivRightBar = finder.castView(finder.findRequiredView(source, R.id.ivRight_bar, "field 'ivRightBar'"), R.id.ivRight_bar, "field 'ivRightBar'");
        // The no-coupon option is wired for clicks only and has no field.
        view = finder.findRequiredView(source, R.id.unselect_coupon_activity_select_coupon, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing lets the views be freed once the activity is gone; reading these fields
        // afterwards yields null.
        target.lvSelectCoupon = null;
        target.ptrFrame = null;
        target.rlNoDataActivitySelectCoupon = null;
        target.ivLeftTitleBar = null;
        target.tvTitleTitleBar = null;
        target.ivRightBar = null;
    }
}
