/*
 * Binds the recharge screen's six fields from the source to the target, and attaches click
 * listeners to the confirm view and the back icon. Both listeners call the target's onClick(View),
 * which tells the two apart by view id. unbind nulls the same six fields and leaves the listeners
 * in place.
 */
package com.sellavan.stock.view.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.stock.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        // A view missing from the layout, or of the wrong type, fails at the first required
        // lookup. The message passed here names the field involved.
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tvTitle_title_bar, "field 'tvTitle'"), R.id.tvTitle_title_bar, "field 'tvTitle'");
        target.pbLoading = finder.castView(finder.findRequiredView(source, R.id.pb_loading_balance_hf_recharge, "field 'pbLoading'"), R.id.pb_loading_balance_hf_recharge, "field 'pbLoading'");
        target.tvBalance = finder.castView(finder.findRequiredView(source, R.id.tv_available_balance_hf_recharge, "field 'tvBalance'"), R.id.tv_available_balance_hf_recharge, "field 'tvBalance'");
        target.etAmount = finder.castView(finder.findRequiredView(source, R.id.et_amount_hf_recharge, "field 'etAmount'"), R.id.et_amount_hf_recharge, "field 'etAmount'");
        target.tvBankNameAndNo = finder.castView(finder.findRequiredView(source, R.id.tv_bankName_bind_activity_recharge, "field 'tvBankNameAndNo'"), R.id.tv_bankName_bind_activity_recharge, "field 'tvBankNameAndNo'");
        // The confirm view is found once and serves two roles. It is the tvConfirm field and also
        // a click source, so a missing view reports both uses.
        view = finder.findRequiredView(source, R.id.tv_confirm_activity_recharge, "field 'tvConfirm' and method 'onClick'");
        target.tvConfirm = finder.castView(view, R.id.tv_confirm_activity_recharge, "field 'tvConfirm'");
        // Clicks go through the debouncing listener, so rapid double taps submit only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The back icon has a listener but no field. That is why unbind has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.ivLeft_title_bar, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears exactly the fields set in bind. The click listeners still reference the target
     * through their closures.
     */
    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.pbLoading = null;
        target.tvBalance = null;
        target.etAmount = null;
        target.tvBankNameAndNo = null;
        target.tvConfirm = null;
    }
}
