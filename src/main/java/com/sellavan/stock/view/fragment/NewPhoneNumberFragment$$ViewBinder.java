/*
 * Wires NewPhoneNumberFragment to its layout: bind finds the phone and code inputs and the
 * get-code and submit buttons by id in source and stores them in the fragment's fields. It also
 * attaches click listeners to both buttons that forward to the fragment's onClick, where the view
 * id picks the action. unbind clears the four fields; it does not remove the click listeners.
 */
package com.sellavan.stock.view.fragment;

import android.view.View;

public class NewPhoneNumberFragment$$ViewBinder<T extends com.sellavan.stock.view.fragment.NewPhoneNumberFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.sellavan.stock.R.id.et_input_new_phone_number, "field 'mEtNewPhoneNumber'");
    target.mEtNewPhoneNumber = finder.castView(view, com.sellavan.stock.R.id.et_input_new_phone_number, "field 'mEtNewPhoneNumber'");
    view = finder.findRequiredView(source, com.sellavan.stock.R.id.et_input_verify_code, "field 'mEtVerifyCode'");
    target.mEtVerifyCode = finder.castView(view, com.sellavan.stock.R.id.et_input_verify_code, "field 'mEtVerifyCode'");
    view = finder.findRequiredView(source, com.sellavan.stock.R.id.tv_get_verify_code, "field 'mTvGetVerifyCode' and method 'onClick'");
    target.mTvGetVerifyCode = finder.castView(view, com.sellavan.stock.R.id.tv_get_verify_code, "field 'mTvGetVerifyCode'");
    // DebouncingOnClickListener drops clicks that follow too quickly after one it has just
    // handled, so a double tap does not trigger the action twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, com.sellavan.stock.R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = finder.castView(view, com.sellavan.stock.R.id.tv_submit, "field 'mTvSubmit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mEtNewPhoneNumber = null;
    target.mEtVerifyCode = null;
    target.mTvGetVerifyCode = null;
    target.mTvSubmit = null;
  }
}
