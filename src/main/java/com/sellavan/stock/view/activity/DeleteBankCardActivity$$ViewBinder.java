/*
 * Binds the delete-bank-card screen's views into DeleteBankCardActivity fields and sends clicks on
 * three of them to its onClick. bind looks up each view by resource id in source and casts it into
 * the matching field, so it must run after the layout is set. unbind clears the same eight fields
 * so the activity no longer holds the views.
 */
package com.sellavan.stock.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.stock.R;

public class DeleteBankCardActivity$$ViewBinder<T extends DeleteBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // every id bound here must exist in the screen's layout.
    view = finder.findRequiredView(source, R.id.ivLeft_title_bar, "field 'img_left_arrow' and method 'onClick'");
    target.img_left_arrow = finder.castView(view, R.id.ivLeft_title_bar, "field 'img_left_arrow'");
    // ButterKnife's debouncing listener drops repeat taps that arrive in the same frame, then
    // forwards the view to the activity's single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitle_title_bar, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle_title_bar, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_bankNameAndCardNo_hf_deletel, "field 'tvBankNameAndCardNo'");
    target.tvBankNameAndCardNo = finder.castView(view, R.id.tv_bankNameAndCardNo_hf_deletel, "field 'tvBankNameAndCardNo'");
    view = finder.findRequiredView(source, R.id.tv_province_hf_delete, "field 'tvProvince'");
    target.tvProvince = finder.castView(view, R.id.tv_province_hf_delete, "field 'tvProvince'");
    view = finder.findRequiredView(source, R.id.tv_city_hf_delete, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city_hf_delete, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tv_update_phone_hf_delete, "field 'tvUpdate' and method 'onClick'");
    target.tvUpdate = finder.castView(view, R.id.tv_update_phone_hf_delete, "field 'tvUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_phoneNumber_hf_delete, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.et_phoneNumber_hf_delete, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.tv_delete_bankcard_hf_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = finder.castView(view, R.id.tv_delete_bankcard_hf_delete, "field 'tvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields set in bind; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.img_left_arrow = null;
    target.tvTitle = null;
    target.tvBankNameAndCardNo = null;
    target.tvProvince = null;
    target.tvCity = null;
    target.tvUpdate = null;
    target.etPhoneNumber = null;
    target.tvDelete = null;
  }
}
