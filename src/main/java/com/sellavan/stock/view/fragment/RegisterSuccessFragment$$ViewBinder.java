/*
 * Binds the register-success button into its field, and its debounced clicks go to the fragment's
 * argument-free onClick.
 */
package com.sellavan.stock.view.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.stock.R;

public class RegisterSuccessFragment$$ViewBinder<T extends RegisterSuccessFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_register_success_fragment, "field 'btRegisterSuccessFragment' and method 'onClick'");
    target.btRegisterSuccessFragment = finder.castView(view, R.id.bt_register_success_fragment, "field 'btRegisterSuccessFragment'");
    // Debouncing keeps a double tap from starting two login calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the field leaves the listener on the view.
    target.btRegisterSuccessFragment = null;
  }
}
