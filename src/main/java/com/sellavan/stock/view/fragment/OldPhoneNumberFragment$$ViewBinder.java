/*
 * Binds the old-phone-number fragment's four views into its fields. Clicks on the get-code and
 * next-step views go to the fragment's single onClick through debouncing listeners. bind has to
 * run before the fragment touches those fields, and unbind clears the same four fields.
 */
package com.sellavan.stock.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.stock.R;

public class OldPhoneNumberFragment$$ViewBinder<T extends OldPhoneNumberFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is not in the layout, so
    // renaming a view id breaks binding at once.
    view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'mTvPhoneNumber'");
    target.mTvPhoneNumber = finder.castView(view, R.id.tv_phone_number, "field 'mTvPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_input_verify_code, "field 'mEtVerifyCode'");
    target.mEtVerifyCode = finder.castView(view, R.id.et_input_verify_code, "field 'mEtVerifyCode'");
    view = finder.findRequiredView(source, R.id.tv_get_verify_code, "field 'mTvGetVerifyCode' and method 'onClick'");
    target.mTvGetVerifyCode = finder.castView(view, R.id.tv_get_verify_code, "field 'mTvGetVerifyCode'");
    // The debouncing listener drops rapid repeat taps, so a double tap does not send two code
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next_step, "field 'mTvNextStep' and method 'onClick'");
    target.mTvNextStep = finder.castView(view, R.id.tv_next_step, "field 'mTvNextStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views.
    target.mTvPhoneNumber = null;
    target.mEtVerifyCode = null;
    target.mTvGetVerifyCode = null;
    target.mTvNextStep = null;
  }
}
