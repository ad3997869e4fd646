/*
 * Attaches NewsFragment's web view, title text and title bar container, looked up by id in source,
 * to the fragment's fields in bind, and nulls them again in unbind; each lookup fails with the
 * quoted field name if the id is missing from the layout.
 */
package com.sellavan.stock.view.fragment;

import android.view.View;

public class NewsFragment$$ViewBinder<T extends com.sellavan.stock.view.fragment.NewsFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.sellavan.stock.R.id.wb_fragment_news, "field 'wbFragmentNews'");
    target.wbFragmentNews = finder.castView(view, com.sellavan.stock.R.id.wb_fragment_news, "field 'wbFragmentNews'");
    view = finder.findRequiredView(source, com.sellavan.stock.R.id.tvTitle_title_bar, "field 'tvTitleTitleBar'");
    target.tvTitleTitleBar = finder.castView(view, com.sellavan.stock.R.id.tvTitle_title_bar, "field 'tvTitleTitleBar'");
    view = finder.findRequiredView(source, com.sellavan.stock.R.id.rl_title_bar, "field 'rlTitleBar'");
    target.rlTitleBar = finder.castView(view, com.sellavan.stock.R.id.rl_title_bar, "field 'rlTitleBar'");
  }

  @Override public void unbind(T target) {
    target.wbFragmentNews = null;
    target.tvTitleTitleBar = null;
    target.rlTitleBar = null;
  }
}
