/*
 * Looks up the trade screen's radio group, the international and national radio buttons and a
 * linear layout by id, and stores them in the target's bound fields. Each lookup fails if its view
 * is absent from the source.
 */
package com.sellavan.stock.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.sellavan.stock.R;

public class TradeFragment$$ViewBinder<T extends TradeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found as required and then cast to its field's type.
    view = finder.findRequiredView(source, R.id.rg_tab_fragment_trade, "field 'rgTabFragmentTrade'");
    target.rgTabFragmentTrade = finder.castView(view, R.id.rg_tab_fragment_trade, "field 'rgTabFragmentTrade'");
    view = finder.findRequiredView(source, R.id.rb_international_fragment_trade, "field 'rbInternationalFragmentTrade'");
    target.rbInternationalFragmentTrade = finder.castView(view, R.id.rb_international_fragment_trade, "field 'rbInternationalFragmentTrade'");
    view = finder.findRequiredView(source, R.id.rb_national_fragment_trade, "field 'rbNationalFragmentTrade'");
    target.rbNationalFragmentTrade = finder.castView(view, R.id.rb_national_fragment_trade, "field 'rbNationalFragmentTrade'");
    view = finder.findRequiredView(source, R.id.ll_trade_fragment, "field 'llTradeFragment'");
    target.llTradeFragment = finder.castView(view, R.id.ll_trade_fragment, "field 'llTradeFragment'");
  }

  @Override
  public void unbind(T target) {
    // Unbinding nulls every bound field so the target no longer holds the views.
    target.rgTabFragmentTrade = null;
    target.rbInternationalFragmentTrade = null;
    target.rbNationalFragmentTrade = null;
    target.llTradeFragment = null;
  }
}
