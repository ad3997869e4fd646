/*
 * Binds InputAccountWhenForgetPwdFragment's two input fields and two buttons to the views with
 * matching ids in the given source, and nulls them on unbind. bind finds each required view and
 * casts it to its field's type, and a missing view makes findRequiredView throw with the field
 * named in the message string. No listener is set here, because the fragment's initView wires its
 * own click handling on the two buttons. unbind clears the fields so no view references outlive
 * the view.
 */
package com.sellavan.stock.view.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.sellavan.stock.R;
import com.sellavan.stock.view.customview.CleanableEditText;

public class InputAccountWhenForgetPwdFragment$$ViewBinder<T extends com.sellavan.stock.view.fragment.InputAccountWhenForgetPwdFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_account_fragment_input_account_forget_pwd, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.et_account_fragment_input_account_forget_pwd, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.bt_next_step_fragment_input_account_forget_pwd, "field 'bt_next_step'");
    target.bt_next_step = finder.castView(view, R.id.bt_next_step_fragment_input_account_forget_pwd, "field 'bt_next_step'");
    view = finder.findRequiredView(source, R.id.et_verify_code_fragment_input_account_forget_pwd, "field 'et_verify_code'");
    target.et_verify_code = finder.castView(view, R.id.et_verify_code_fragment_input_account_forget_pwd, "field 'et_verify_code'");
    view = finder.findRequiredView(source, R.id.bt_get_verify_code_fragment_input_account_forget_pwd, "field 'bt_get_verify_code'");
    target.bt_get_verify_code = finder.castView(view, R.id.bt_get_verify_code_fragment_input_account_forget_pwd, "field 'bt_get_verify_code'");
  }

  @Override
  public void unbind(T target) {
    target.etAccount = null;
    target.bt_next_step = null;
    target.et_verify_code = null;
    target.bt_get_verify_code = null;
  }
}
