/*
 * Binds the trade-password screen's views to the activity's fields and sends clicks on the back
 * icon, the get-code text and the submit text to the activity's single onClick(View). Every lookup
 * is required, so ButterKnife throws at bind time if the layout lacks any of the seven ids. unbind
 * later clears the same seven fields.
 */
package com.sellavan.stock.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.stock.R;

public class ModifyTradePasswordActivity$$ViewBinder<T extends com.sellavan.stock.view.activity.ModifyTradePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the exception message thrown when the view is absent
    // or has the wrong type.
    view = finder.findRequiredView(source, R.id.ivLeft_title_bar, "field 'mIvLeftTitleBar' and method 'onClick'");
    target.mIvLeftTitleBar = finder.castView(view, R.id.ivLeft_title_bar, "field 'mIvLeftTitleBar'");
    // DebouncingOnClickListener ignores a second click that arrives right after the first, so a
    // fast double tap on back, get-code or submit reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTitleTitleBar = finder.castView(finder.findRequiredView(source, R.id.tvTitle_title_bar, "field 'mTvTitleTitleBar'"), R.id.tvTitle_title_bar, "field 'mTvTitleTitleBar'");
    target.mTvPhoneNumber = finder.castView(finder.findRequiredView(source, R.id.tv_phone_number, "field 'mTvPhoneNumber'"), R.id.tv_phone_number, "field 'mTvPhoneNumber'");
    target.mEtVerifyCode = finder.castView(finder.findRequiredView(source, R.id.et_input_verify_code, "field 'mEtVerifyCode'"), R.id.et_input_verify_code, "field 'mEtVerifyCode'");
    // The get-code and submit views share the activity's one handler, which tells them apart by
    // view id.
    view = finder.findRequiredView(source, R.id.tv_get_verify_code, "field 'mTvGetVerifyCode' and method 'onClick'");
    target.mTvGetVerifyCode = finder.castView(view, R.id.tv_get_verify_code, "field 'mTvGetVerifyCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtTradePassword = finder.castView(finder.findRequiredView(source, R.id.et_input_new_trade_password, "field 'mEtTradePassword'"), R.id.et_input_new_trade_password, "field 'mEtTradePassword'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears only the fields set in bind; the click listeners attached to the views stay in place.
   */
  @Override
  public void unbind(T target) {
    target.mIvLeftTitleBar = null;
    target.mTvTitleTitleBar = null;
    target.mTvPhoneNumber = null;
    target.mEtVerifyCode = null;
    target.mTvGetVerifyCode = null;
    target.mEtTradePassword = null;
    target.mTvSubmit = null;
  }
}
