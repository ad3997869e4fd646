/*
 * Binds the add-bank-card screen's views to fields of an AddBankCardActivity and wires five of
 * them to its onClick. bind looks up each id in source through the ButterKnife Finder, casts the
 * view to the field's type and stores it on target. unbind clears the same eleven fields. Clicks
 * on the back arrow, bank name, province, city and submit views all reach the single
 * target.onClick, which must tell them apart by view id.
 */
package com.sellavan.stock.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.stock.R;

public class AddBankCardActivity$$ViewBinder<T extends AddBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source; the description string names the
    // field and method in that error message.
    view = finder.findRequiredView(source, R.id.ivLeft_title_bar, "field 'ivLeftTitleBar' and method 'onClick'");
    // castView casts to the declared field type and reports the field description if the view has
    // a different type.
    target.ivLeftTitleBar = finder.castView(view, R.id.ivLeft_title_bar, "field 'ivLeftTitleBar'");
    // DebouncingOnClickListener ignores further clicks on any view that uses it until a re-enable
    // posted to the main thread has run, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitle_title_bar, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tvTitle_title_bar, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_bank_name_activity_add_bankcard, "field 'tv_bank_name' and method 'onClick'");
    target.tv_bank_name = finder.castView(view, R.id.tv_bank_name_activity_add_bankcard, "field 'tv_bank_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_open_subbranch, "field 'etOpenSubbranch'");
    target.etOpenSubbranch = finder.castView(view, R.id.et_open_subbranch, "field 'etOpenSubbranch'");
    view = finder.findRequiredView(source, R.id.tv_province, "field 'tv_province' and method 'onClick'");
    target.tv_province = finder.castView(view, R.id.tv_province, "field 'tv_province'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'onClick'");
    target.tv_city = finder.castView(view, R.id.tv_city, "field 'tv_city'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_card_holder_activity_add_bankcard, "field 'et_card_holder'");
    target.et_card_holder = finder.castView(view, R.id.et_card_holder_activity_add_bankcard, "field 'et_card_holder'");
    view = finder.findRequiredView(source, R.id.et_bankcard_number_activity_add_bankcard, "field 'et_bankcard_number'");
    target.et_bankcard_number = finder.castView(view, R.id.et_bankcard_number_activity_add_bankcard, "field 'et_bankcard_number'");
    view = finder.findRequiredView(source, R.id.et_id_number_activity_add_bankcard, "field 'et_id_number'");
    target.et_id_number = finder.castView(view, R.id.et_id_number_activity_add_bankcard, "field 'et_id_number'");
    view = finder.findRequiredView(source, R.id.et_phone_number_activity_add_bankcard, "field 'et_phone_number'");
    target.et_phone_number = finder.castView(view, R.id.et_phone_number_activity_add_bankcard, "field 'et_phone_number'");
    view = finder.findRequiredView(source, R.id.tv_submit_activity_add_bankcard, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = finder.castView(view, R.id.tv_submit_activity_add_bankcard, "field 'tv_submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views. The click listeners set in
    // bind stay attached to the views.
    target.ivLeftTitleBar = null;
    target.tv_title = null;
    target.tv_bank_name = null;
    target.etOpenSubbranch = null;
    target.tv_province = null;
    target.tv_city = null;
    target.et_card_holder = null;
    target.et_bankcard_number = null;
    target.et_id_number = null;
    target.et_phone_number = null;
    target.tv_submit = null;
  }
}
