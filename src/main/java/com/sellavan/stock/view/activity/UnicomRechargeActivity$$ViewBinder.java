/*
 * Connects UnicomRechargeActivity to its inflated layout. bind looks up views by resource id,
 * stores the four that the activity keeps as fields, and gives six views a click listener that
 * forwards to the activity's single onClick. unbind later clears those four fields. Every lookup
 * is required, so the layout must already hold each id when bind runs.
 */
package com.sellavan.stock.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.stock.R;

public class UnicomRechargeActivity$$ViewBinder<T extends UnicomRechargeActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * source is the object the Finder searches for views. Each description string only shapes the
     * error message thrown when a required id is missing.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // This variable is reused so that a clickable view can be cast into its field and also get
        // a listener, without a second lookup.
        View view;
        view = finder.findRequiredView(source, R.id.ivLeft_title_bar, "field 'ivLeftTitleBar' and method 'onClick'");
        target.ivLeftTitleBar = finder.castView(view, R.id.ivLeft_title_bar, "field 'ivLeftTitleBar'");
        // DebouncingOnClickListener drops a click that arrives too soon after the previous one, so
        // a quick double tap runs onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }

        });
        target.tvTitleTitleBar = finder.castView(finder.findRequiredView(source, R.id.tvTitle_title_bar, "field 'tvTitleTitleBar'"), R.id.tvTitle_title_bar, "field 'tvTitleTitleBar'");
        target.etRechargeAmount = finder.castView(finder.findRequiredView(source, R.id.et_recharge_amount, "field 'etRechargeAmount'"), R.id.et_recharge_amount, "field 'etRechargeAmount'");
        view = finder.findRequiredView(source, R.id.tvRight_title_bar, "field 'tvRightTitleBar' and method 'onClick'");
        target.tvRightTitleBar = finder.castView(view, R.id.tvRight_title_bar, "field 'tvRightTitleBar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }

        });
        // The next four views are bound only for clicks and have no field, so unbind has nothing
        // to clear for them.
        view = finder.findRequiredView(source, R.id.tv_ensure_recharge, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }

        });
        view = finder.findRequiredView(source, R.id.tv_other_recharge, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }

        });
        view = finder.findRequiredView(source, R.id.tv_ali_pay_recharge, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }

        });
        view = finder.findRequiredView(source, R.id.tv_hf_recharge, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }

        });
    }

    /**
     * Only the fields are nulled. The listeners stay on their views and still point at the target.
     */
    @Override
    public void unbind(T target) {
        target.ivLeftTitleBar = null;
        target.tvTitleTitleBar = null;
        target.etRechargeAmount = null;
        target.tvRightTitleBar = null;
    }

}
