/*
 * ButterKnife view binder for MoneyDetailFragment. bind finds the pull-to-refresh frame, the
 * detail list and the empty layout by id, casts them and stores them on the fragment. It fails
 * with the quoted field name if a view is missing or has the wrong type. unbind sets the three
 * fields back to null.
 */
package com.sellavan.stock.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sellavan.stock.R;
import com.sellavan.stock.view.customview.PullUpLoadMoreListView;
import com.sellavan.stock.widget.PtrClassicFrameLayout;

public class MoneyDetailFragment$$ViewBinder<T extends com.sellavan.stock.view.fragment.MoneyDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = (PtrClassicFrameLayout) finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.lv_money_detail, "field 'mLvMoneyDetail'");
    target.mLvMoneyDetail = (PullUpLoadMoreListView) finder.castView(view, R.id.lv_money_detail, "field 'mLvMoneyDetail'");
    // The ll_empty id is bound here under the field name mEmptyView.
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'mEmptyView'");
    target.mEmptyView = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'mEmptyView'");
  }

  @Override public void unbind(T target) {
    target.mPtrFrame = null;
    target.mLvMoneyDetail = null;
    target.mEmptyView = null;
  }
}
