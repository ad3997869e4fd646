/*
 * Binds the reset-password fragment's views from its inflated layout. It finds the password field,
 * eye icon and confirm button by id, stores them in the fragment's fields, and sends clicks on the
 * icon and button to the fragment's doClick. The clicks go through ButterKnife's debouncing
 * listener, which suppresses rapid repeat taps. Each lookup is required, so a missing id fails at
 * bind time. unbind nulls all three fields so the fragment stops holding the views.
 */
package com.sellavan.stock.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.stock.R;

public class ResetLoginPwdWhenForgetFragment$$ViewBinder<T extends com.sellavan.stock.view.fragment.ResetLoginPwdWhenForgetFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_pwd_fragment_set_pwd_register, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd_fragment_set_pwd_register, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.img_eye_fragment_set_pwd_register, "field 'ivEye' and method 'doClick'");
    target.ivEye = finder.castView(view, R.id.img_eye_fragment_set_pwd_register, "field 'ivEye'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_confirm_fragment_set_pwd_register, "field 'btConfirm' and method 'doClick'");
    target.btConfirm = finder.castView(view, R.id.bt_confirm_fragment_set_pwd_register, "field 'btConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etPwd = null;
    target.ivEye = null;
    target.btConfirm = null;
  }
}
