/*
 * Connects MyCouponFragment to its layout: bind looks up the list, empty-state container, empty
 * icon, empty hint and pull-to-refresh frame by resource id in source and stores each in the
 * matching field, and unbind clears those fields so the fragment holds no views after teardown.
 * bind must run after the layout is inflated, because the fragment's setup code reads these
 * fields.
 */
package com.sellavan.stock.view.fragment;

import android.view.View;

public class MyCouponFragment$$ViewBinder<T extends com.sellavan.stock.view.fragment.MyCouponFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so all five
    // of these views must exist in the layout.
    view = finder.findRequiredView(source, com.sellavan.stock.R.id.lv_money_detail, "field 'mLvMoneyDetail'");
    target.mLvMoneyDetail = finder.castView(view, com.sellavan.stock.R.id.lv_money_detail, "field 'mLvMoneyDetail'");
    view = finder.findRequiredView(source, com.sellavan.stock.R.id.ll_empty, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, com.sellavan.stock.R.id.ll_empty, "field 'mEmptyView'");
    view = finder.findRequiredView(source, com.sellavan.stock.R.id.iv_empty_icon, "field 'mIvEmptyIcon'");
    target.mIvEmptyIcon = finder.castView(view, com.sellavan.stock.R.id.iv_empty_icon, "field 'mIvEmptyIcon'");
    view = finder.findRequiredView(source, com.sellavan.stock.R.id.tv_empty_hint, "field 'mTvEmptyHint'");
    target.mTvEmptyHint = finder.castView(view, com.sellavan.stock.R.id.tv_empty_hint, "field 'mTvEmptyHint'");
    view = finder.findRequiredView(source, com.sellavan.stock.R.id.ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, com.sellavan.stock.R.id.ptr_frame, "field 'mPtrFrame'");
  }

  @Override public void unbind(T target) {
    target.mLvMoneyDetail = null;
    target.mEmptyView = null;
    target.mIvEmptyIcon = null;
    target.mTvEmptyHint = null;
    target.mPtrFrame = null;
  }
}
