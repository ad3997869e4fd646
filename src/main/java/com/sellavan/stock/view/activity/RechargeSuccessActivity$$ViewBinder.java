/*
 * Binds RechargeSuccessActivity's three view fields and sends clicks from four views (back arrow,
 * service number, home-page button and recharge-record link) to the activity's single
 * onClick(View). Each listener passes the clicked view through, so the id switch in the activity
 * decides what happens. unbind clears only the three fields, since the other two views are wired
 * for clicks alone.
 */
package com.sellavan.stock.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.stock.R;

public class RechargeSuccessActivity$$ViewBinder<T extends RechargeSuccessActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view = finder.findRequiredView(source, R.id.ivLeft_title_bar, "field 'mIvLeftTitleBar' and method 'onClick'");
        target.mIvLeftTitleBar = finder.castView(view, R.id.ivLeft_title_bar, "field 'mIvLeftTitleBar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mTvTitleTitleBar = finder.castView(finder.findRequiredView(source, R.id.tvTitle_title_bar, "field 'mTvTitleTitleBar'"), R.id.tvTitle_title_bar, "field 'mTvTitleTitleBar'");
        // The view variable is reused for each click-wired lookup; the previous view already has
        // its listener attached, so reassigning the variable loses nothing.
        view = finder.findRequiredView(source, R.id.tv_call_service_number, "field 'mTvCallServiceNumber' and method 'onClick'");
        target.mTvCallServiceNumber = finder.castView(view, R.id.tv_call_service_number, "field 'mTvCallServiceNumber'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Only a listener is attached here; no field holds this button, so it does not appear in
        // unbind.
        view = finder.findRequiredView(source, R.id.btn_home_page, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_recharge_record, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mIvLeftTitleBar = null;
        target.mTvTitleTitleBar = null;
        target.mTvCallServiceNumber = null;
    }
}
