/*
 * Binds the funding-detail screen's back icon, title, tab indicator and pager to the activity's
 * fields, and sends back-icon clicks to the activity's no-argument onClick. Every lookup is
 * required, so ButterKnife throws at bind time if the layout lacks any of the four ids. unbind
 * clears the four fields.
 */
package com.sellavan.stock.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.stock.R;

public class MoneyDetailActivity$$ViewBinder<T extends com.sellavan.stock.view.activity.MoneyDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivLeft_title_bar, "field 'mIvLeftTitleBar' and method 'onClick'");
    target.mIvLeftTitleBar = finder.castView(view, R.id.ivLeft_title_bar, "field 'mIvLeftTitleBar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The activity's onClick takes no view, which matches its single-id @OnClick.
        target.onClick();
      }
    });
    target.mTvTitleTitleBar = finder.castView(finder.findRequiredView(source, R.id.tvTitle_title_bar, "field 'mTvTitleTitleBar'"), R.id.tvTitle_title_bar, "field 'mTvTitleTitleBar'");
    // The indicator and pager are only stored here; the activity links them in initData.
    target.mTabPageIndicator = finder.castView(finder.findRequiredView(source, R.id.tab_page_indicator, "field 'mTabPageIndicator'"), R.id.tab_page_indicator, "field 'mTabPageIndicator'");
    target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.mIvLeftTitleBar = null;
    target.mTvTitleTitleBar = null;
    target.mTabPageIndicator = null;
    target.mViewPager = null;
  }
}
