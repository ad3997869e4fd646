/*
 * Binds SettlementFragment's list, pull-to-refresh frame and empty-state layout by id from the
 * inflated layout into the fragment's fields. Every lookup is required, and no click listeners are
 * attached. unbind clears the three references.
 */
package com.sellavan.stock.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.sellavan.stock.R;

public class SettlementFragment$$ViewBinder<T extends SettlementFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_fragment_settlement, "field 'lvFragmentSettlement'");
    target.lvFragmentSettlement = finder.castView(view, R.id.lv_fragment_settlement, "field 'lvFragmentSettlement'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrame'");
    target.ptrFrame = finder.castView(view, R.id.ptr_frame, "field 'ptrFrame'");
    view = finder.findRequiredView(source, R.id.ll_fragment_settlement, "field 'llFragmentSettlement'");
    target.llFragmentSettlement = finder.castView(view, R.id.ll_fragment_settlement, "field 'llFragmentSettlement'");
  }

  @Override public void unbind(T target) {
    target.lvFragmentSettlement = null;
    target.ptrFrame = null;
    target.llFragmentSettlement = null;
  }
}
