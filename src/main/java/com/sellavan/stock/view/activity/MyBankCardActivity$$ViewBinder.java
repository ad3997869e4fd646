/*
 * Binds the bank-card screen's title, bank name, card number, status text, card row, add-card row
 * and back icon to the activity's fields. Debounced click listeners on the last three all call the
 * activity's onClick(View). Every lookup is required, so ButterKnife throws at bind time if an id
 * is missing, and unbind nulls all seven fields.
 */
package com.sellavan.stock.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.stock.R;

public class MyBankCardActivity$$ViewBinder<T extends com.sellavan.stock.view.activity.MyBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.tv_title = finder.castView(finder.findRequiredView(source, R.id.tvTitle_title_bar, "field 'tv_title'"), R.id.tvTitle_title_bar, "field 'tv_title'");
    target.tvBankName = finder.castView(finder.findRequiredView(source, R.id.tvBankName, "field 'tvBankName'"), R.id.tvBankName, "field 'tvBankName'");
    target.tvCardNo = finder.castView(finder.findRequiredView(source, R.id.tvCardNo, "field 'tvCardNo'"), R.id.tvCardNo, "field 'tvCardNo'");
    target.tvCardStatus = finder.castView(finder.findRequiredView(source, R.id.tv_cardStatus, "field 'tvCardStatus'"), R.id.tv_cardStatus, "field 'tvCardStatus'");
    // The card row, the add-card row and the back icon share one handler, which tells them apart
    // by view id.
    view = finder.findRequiredView(source, R.id.rl_cardInfo, "field 'rlCardInfo' and method 'onClick'");
    target.rlCardInfo = finder.castView(view, R.id.rl_cardInfo, "field 'rlCardInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_add_bankcard_activity_myBankcard, "field 'rlAddCard' and method 'onClick'");
    target.rlAddCard = finder.castView(view, R.id.rl_add_bankcard_activity_myBankcard, "field 'rlAddCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ivLeft_title_bar, "field 'ivLeftTitleBar' and method 'onClick'");
    target.ivLeftTitleBar = finder.castView(view, R.id.ivLeft_title_bar, "field 'ivLeftTitleBar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears only the fields; the listeners set in bind remain on the views.
   */
  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.tvBankName = null;
    target.tvCardNo = null;
    target.tvCardStatus = null;
    target.rlCardInfo = null;
    target.rlAddCard = null;
    target.ivLeftTitleBar = null;
  }
}
