/*
 * Binds the first registration step's three input fields and two text views into the fragment.
 * Clicks on the get-code view, the service-agreement text and the next-step button are all routed
 * to one onClick through debouncing listeners. The next-step button gets a listener only, with no
 * field.
 */
package com.sellavan.stock.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.stock.R;
import com.sellavan.stock.view.customview.CleanableEditText;

public class RegisterFirstStepFragment$$ViewBinder<T extends RegisterFirstStepFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required view must exist under its id, or binding fails with the quoted field
    // description.
    view = finder.findRequiredView(source, R.id.et_phone_number_fragment_register_first_step, "field 'mEtPhoneNumber'");
    target.mEtPhoneNumber = finder.castView(view, R.id.et_phone_number_fragment_register_first_step, "field 'mEtPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_verify_code_fragment_register_first_step, "field 'mEtVerifyCode'");
    target.mEtVerifyCode = finder.castView(view, R.id.et_verify_code_fragment_register_first_step, "field 'mEtVerifyCode'");
    view = finder.findRequiredView(source, R.id.et_password_fragment_register_first_step, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_password_fragment_register_first_step, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.tv_get_verify_code_fragment_register_first_step, "field 'mTvGetVerifyCode' and method 'onClick'");
    target.mTvGetVerifyCode = finder.castView(view, R.id.tv_get_verify_code_fragment_register_first_step, "field 'mTvGetVerifyCode'");
    // Debouncing stops a double tap from sending two verify-code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_service_agreement_fragment_register_first_step, "field 'mTvServiceAgreement' and method 'onClick'");
    target.mTvServiceAgreement = finder.castView(view, R.id.tv_service_agreement_fragment_register_first_step, "field 'mTvServiceAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The next-step button is looked up only to attach the listener; the fragment keeps no
    // reference to it.
    view = finder.findRequiredView(source, R.id.bt_next_step_fragment_register_first_step, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The five bound fields are cleared; the next-step button has no field, so there is nothing to
    // clear for it.
    target.mEtPhoneNumber = null;
    target.mEtVerifyCode = null;
    target.mEtPassword = null;
    target.mTvGetVerifyCode = null;
    target.mTvServiceAgreement = null;
  }
}
