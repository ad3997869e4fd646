/*
 * Connects BankcardActivity's annotated fields to the views of its layout and wires its two
 * clickable views to its onClick handler. bind runs first: for each id it finds the view under
 * source, casts it to the field's declared type and stores it on target; unbind later clears those
 * same eight fields.
 */
package com.sellavan.stock.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.stock.R;

public class BankcardActivity$$ViewBinder<T extends BankcardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so each of these
    // ids must exist in the view hierarchy passed as source.
    view = finder.findRequiredView(source, R.id.ivLeft_title_bar, "field 'mIvLeftTitleBar' and method 'onClick'");
    target.mIvLeftTitleBar = finder.castView(view, R.id.ivLeft_title_bar, "field 'mIvLeftTitleBar'");
    // Clicks pass through a debouncing listener before reaching target.onClick, so the back arrow
    // and the add-card frame share one handler that switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitle_title_bar, "field 'mTvTitleTitleBar'");
    target.mTvTitleTitleBar = finder.castView(view, R.id.tvTitle_title_bar, "field 'mTvTitleTitleBar'");
    view = finder.findRequiredView(source, R.id.fl_add_bankcard, "field 'mFlAddBankcard' and method 'onClick'");
    target.mFlAddBankcard = finder.castView(view, R.id.fl_add_bankcard, "field 'mFlAddBankcard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bank_logo, "field 'mIvBankLogo'");
    target.mIvBankLogo = finder.castView(view, R.id.iv_bank_logo, "field 'mIvBankLogo'");
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'mTvBankName'");
    target.mTvBankName = finder.castView(view, R.id.tv_bank_name, "field 'mTvBankName'");
    view = finder.findRequiredView(source, R.id.tv_bankcard_type, "field 'mTvBankcardType'");
    target.mTvBankcardType = finder.castView(view, R.id.tv_bankcard_type, "field 'mTvBankcardType'");
    view = finder.findRequiredView(source, R.id.tv_bankcard_number, "field 'mTvBankcardNumber'");
    target.mTvBankcardNumber = finder.castView(view, R.id.tv_bankcard_number, "field 'mTvBankcardNumber'");
    // The field is declared as a RelativeLayout, so castView needs the view with this id to be
    // one.
    view = finder.findRequiredView(source, R.id.fl_bankcard_info, "field 'mFlBankcardInfo'");
    target.mFlBankcardInfo = finder.castView(view, R.id.fl_bankcard_info, "field 'mFlBankcardInfo'");
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mIvLeftTitleBar = null;
    target.mTvTitleTitleBar = null;
    target.mFlAddBankcard = null;
    target.mIvBankLogo = null;
    target.mTvBankName = null;
    target.mTvBankcardType = null;
    target.mTvBankcardNumber = null;
    target.mFlBankcardInfo = null;
  }
}
