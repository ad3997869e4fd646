/*
 * Binds the nickname and vcode fields of the second registration step. The register button's
 * debounced clicks go to the fragment's argument-free onClick.
 */
package com.sellavan.stock.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.stock.R;
import com.sellavan.stock.view.customview.CleanableEditText;

public class RegisterSecondStepFragment$$ViewBinder<T extends RegisterSecondStepFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_setting_nick_name_fragment_register_second_step, "field 'mEtNickname'");
    target.mEtNickname = finder.castView(view, R.id.et_setting_nick_name_fragment_register_second_step, "field 'mEtNickname'");
    view = finder.findRequiredView(source, R.id.et_vcode_step_fragment_register_second, "field 'mEtVcode'");
    target.mEtVcode = finder.castView(view, R.id.et_vcode_step_fragment_register_second, "field 'mEtVcode'");
    // The register button is not stored in a field; it only gets the click listener.
    view = finder.findRequiredView(source, R.id.bt_register_fragment_register_second_step, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two input fields are cleared, and the button's listener stays attached.
    target.mEtNickname = null;
    target.mEtVcode = null;
  }
}
