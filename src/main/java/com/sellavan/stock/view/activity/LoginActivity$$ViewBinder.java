/*
 * Binds LoginActivity's phone and password fields by id. Clicks on those two fields and on four
 * more views (the exit arrow, the login button, and the forgot-password and register links) are
 * all routed to the single onClick(View). Each listener is debounced, so a burst of taps produces
 * one call. unbind clears only the two fields, because the other four views are never stored.
 */
package com.sellavan.stock.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.stock.R;
import com.sellavan.stock.view.customview.CleanableEditText;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone_number_activity_login, "field 'etPhoneNumberActivityLogin' and method 'onClick'");
    target.etPhoneNumberActivityLogin = finder.castView(view, R.id.et_phone_number_activity_login, "field 'etPhoneNumberActivityLogin'");
    // The two edit fields get click listeners because onClick lists their ids. onClick's switch
    // has no case for either id, so a tap on them falls through without any action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_password_activity_login, "field 'etPasswordActivityLogin' and method 'onClick'");
    target.etPasswordActivityLogin = finder.castView(view, R.id.et_password_activity_login, "field 'etPasswordActivityLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views bound only to a method pass just the method name for the failure message, since no
    // field stores them.
    view = finder.findRequiredView(source, R.id.iv_arrow_exit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_password, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * The click listeners are left on the views; only the two stored fields are cleared.
   */
  @Override public void unbind(T target) {
    target.etPhoneNumberActivityLogin = null;
    target.etPasswordActivityLogin = null;
  }
}
